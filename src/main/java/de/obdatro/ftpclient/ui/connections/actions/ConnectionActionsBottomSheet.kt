/*
 * Shows a bottom sheet for one connection and routes the chosen action (delete, edit or copy)
 * onward. The view model is built from creation extras that carry the connection id from the
 * fragment arguments and the application. Each view state it emits fills in the title and stores
 * the id in a field. The click handlers read that field: delete and edit navigate with it, and
 * copy posts it as a fragment result and dismisses the sheet.
 */
package de.obdatro.ftpclient.ui.connections.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.obdatro.ftpclient.databinding.BottomSheetConnectionActionsBinding
import de.obdatro.ftpclient.foundation.extensions.collectWithLifecycle
import de.obdatro.ftpclient.foundation.extensions.navigateSafely
import de.obdatro.ftpclient.ui.connections.actions.di.connectionActionsModule
import de.obdatro.ftpclient.ui.connections.actions.presentation.ConnectionActionsViewModel
import de.obdatro.ftpclient.ui.connections.actions.presentation.ConnectionActionsViewState

/**
 * Bottom sheet for management actions (delete, edit or copy a connection)
 */
class ConnectionActionsBottomSheet : BottomSheetDialogFragment() {

    /**
     * CONNECTION_ARGUMENT_NAME serves as both the argument key read at creation and the key of the
     * id in the copy result bundle.
     */
    companion object {
        const val CONNECTION_ARGUMENT_NAME = "connection"

        const val COPY_ACTION_NAME = "COPY_CONNECTION_ACTION"
    }

    private var _binding: BottomSheetConnectionActionsBinding? = null

    /**
     * Bundle.getInt yields 0 when the key is absent, and null is passed only when there are no
     * arguments at all.
     */
    private val viewModel: ConnectionActionsViewModel by viewModels(
        extrasProducer = {
            MutableCreationExtras().apply {
                set(connectionActionsModule.connectionIdKey, arguments?.getInt(CONNECTION_ARGUMENT_NAME))
                set(connectionActionsModule.applicationKey, activity?.application)
            }
        },
        factoryProducer = { connectionActionsModule.factory }
    )

    /**
     * Holds the id from the latest view state, so a click before the first emission sends 0.
     */
    private var id: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetConnectionActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        observeViewModel()
    }

    private fun setupListeners() {
        // Returns early if no view exists, so listeners are never attached to a stale binding.
        val binding = _binding ?: return

        binding.deleteConnection.setOnClickListener {
            findNavController().navigateSafely(
                ConnectionActionsBottomSheetDirections
                    .actionConnectionActionsBottomSheetToDeleteConnectionDialog(id)
            )
        }

        binding.editConnection.setOnClickListener {
            findNavController().navigateSafely(
                ConnectionActionsBottomSheetDirections
                    .actionConnectionActionsBottomSheetToEditConnectionFragment(id)
            )
        }

        binding.copyConnection.setOnClickListener {
            // The receiving side gets the id under the "connection" key of this result, sent with
            // COPY_ACTION_NAME as the request key.
            setFragmentResult(
                COPY_ACTION_NAME,
                Bundle().apply { putInt(CONNECTION_ARGUMENT_NAME, id) }
            )
            // Copy stays in the caller, so the sheet closes itself rather than navigating.
            dismiss()
        }
    }

    private fun observeViewModel() {
        // Each emitted state is applied to the view while the view lifecycle owner allows.
        viewModel.viewState.collectWithLifecycle(viewLifecycleOwner) {
            onViewStateReceive(it)
        }
    }

    private fun onViewStateReceive(viewState: ConnectionActionsViewState) {
        _binding?.connectionName?.setText(viewState.title)
        id = viewState.id
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, so the sheet never keeps destroyed
        // views alive.
        _binding = null
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the non-null
     * assertion throws.
     */
    private val binding
        get() = _binding!!
}
