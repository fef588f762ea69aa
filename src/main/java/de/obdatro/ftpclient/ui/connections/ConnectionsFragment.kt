/*
 * Lists the saved connections and routes the user's actions from there. The view model supplies
 * state (list, selection mode, count, label), which is mirrored into the views. It also emits
 * one-off events that keep each connection's key file in step with the data: deleting a connection
 * removes its file and copying duplicates it under the new id. Copy and delete confirmations come
 * back as fragment results from the actions sheet and the delete dialogs and are forwarded to the
 * view model. The options menu leads to the bookmarks and the security dialog, and tapping a row
 * loads the connection to open its start directory.
 */
package de.obdatro.ftpclient.ui.connections

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.FragmentConnectionsBinding
import de.obdatro.ftpclient.foundation.architecture.Event
import de.obdatro.ftpclient.foundation.di.commonModule
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.foundation.extensions.collectWithLifecycle
import de.obdatro.ftpclient.foundation.extensions.launchAndCatch
import de.obdatro.ftpclient.foundation.extensions.navigateSafely
import de.obdatro.ftpclient.ui.FragmentUtils
import de.obdatro.ftpclient.ui.connections.actions.ConnectionActionsBottomSheet
import de.obdatro.ftpclient.ui.connections.actions.delete.DeleteConnectionDialog
import de.obdatro.ftpclient.ui.connections.actions.delete.DeleteConnectionsDialog
import de.obdatro.ftpclient.ui.connections.adapter.ConnectionListAdapter
import de.obdatro.ftpclient.ui.connections.di.connectionsModule
import de.obdatro.ftpclient.ui.connections.presentation.ConnectionsEvent
import de.obdatro.ftpclient.ui.connections.presentation.ConnectionsViewModel
import de.obdatro.ftpclient.ui.connections.presentation.ConnectionsViewState
import kotlinx.coroutines.launch

/**
 * List of the saved connections, the app's start screen.
 */
class ConnectionsFragment : Fragment() {

    companion object {
        private const val TAG = "ConnectionsFragment"
    }

    private var _binding: FragmentConnectionsBinding? = null

    /**
     * Built by the connections module's factory and scoped to this fragment, so its state survives
     * the view being recreated.
     */
    private val viewModel: ConnectionsViewModel by viewModels { connectionsModule.factory }

    /**
     * Kept as a field so it outlives each view. Long press and the selection toggle both flip the
     * same id in the view model.
     */
    private val adapter = ConnectionListAdapter(
        onClick = { container -> openConnection(container.id) },
        onLongClick = { container -> viewModel.onSelectionToggleAction(container.id) },
        onSelectionToggle = { container -> viewModel.onSelectionToggleAction(container.id) },
        onActionsClick = { container ->
            findNavController().navigateSafely(
                ConnectionsFragmentDirections.actionConnectionsFragmentToConnectionActionsBottomSheet(container.id)
            )
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConnectionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerviewMain.adapter = adapter

        binding.fabAddConnection.setOnClickListener {
            findNavController().navigateSafely(
                ConnectionsFragmentDirections.actionConnectionsFragmentToAddConnectionFragment()
            )
        }
        binding.selectionSelectAll.setOnClickListener { viewModel.onSelectionAction() }
        binding.selectionClose.setOnClickListener { viewModel.onExitSelectionAction() }
        // Passes the ids selected at click time to the bulk delete dialog.
        binding.selectionDelete.setOnClickListener {
            findNavController().navigateSafely(
                ConnectionsFragmentDirections.actionConnectionsFragmentToDeleteConnectionsDialog(viewModel.getSelectedIds())
            )
        }

        // getInt yields 0 when the bundle holds no id.
        setFragmentResultListener(ConnectionActionsBottomSheet.COPY_ACTION_NAME) { _, bundle ->
            viewModel.onCopyAction(bundle.getInt(ConnectionActionsBottomSheet.CONNECTION_ARGUMENT_NAME))
        }
        setFragmentResultListener(DeleteConnectionDialog.ACTION_NAME) { _, bundle ->
            viewModel.onConfirmDeleteAction(bundle.getInt(DeleteConnectionDialog.ID_ARGUMENT_NAME))
        }
        // A missing id array is forwarded as an empty array.
        setFragmentResultListener(DeleteConnectionsDialog.ACTION_NAME) { _, bundle ->
            viewModel.onConfirmBulkDeleteAction(bundle.getIntArray(DeleteConnectionsDialog.IDS_ARGUMENT_NAME) ?: intArrayOf())
        }

        // Bound to the view lifecycle with RESUMED, so the menu items show only while this screen
        // is resumed and are removed with the view.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        viewModel.viewState.collectWithLifecycle(viewLifecycleOwner) { onViewStateReceive(it) }
        viewModel.events.collectWithLifecycle(viewLifecycleOwner, { this }) { onEventReceive(it) }
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.connection_menu, menu)
        }

        // Handles only its two items. Returning false for any other item leaves it to other
        // handlers.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
            R.id.bookmarks_menu -> {
                findNavController().navigateSafely(
                    ConnectionsFragmentDirections.actionConnectionsFragmentToBookmarksFragment()
                )
                true
            }
            R.id.security_menu -> {
                findNavController().navigateSafely(
                    ConnectionsFragmentDirections.actionConnectionsFragmentToConnectionsSecurityDialog()
                )
                true
            }
            else -> false
        }
    }

    /**
     * Opens the connection in its start directory; the files screen asks for the password itself.
     */
    private fun openConnection(id: Int) {
        val dataSource = dataModule.getConnectionDataSource(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            // An unknown id ends the coroutine without navigating.
            val connection = dataSource.get(id) ?: return@launch
            findNavController().navigateSafely(
                ConnectionsFragmentDirections.actionConnectionsFragmentToFilesFragment(connection.startDirectory, connection.id)
            )
        }
    }

    private fun onViewStateReceive(viewState: ConnectionsViewState) {
        // Drops states that arrive after the view is gone.
        val binding = _binding ?: return
        adapter.submitList(viewState.containers)
        binding.noConnections.isVisible = viewState.containers.isEmpty()
        binding.selectionBar.isVisible = viewState.isSelectionMode
        // The same count is the quantity and the argument, so 2 picks the plural form and prints
        // 2.
        binding.selectionCount.text = resources.getQuantityString(
            R.plurals.selection_count,
            viewState.selectedCount,
            viewState.selectedCount
        )
        binding.selectionSelectAll.text = viewState.selectionLabel
    }

    /**
     * Key files of deleted or copied private-key connections follow their connection.
     */
    private fun onEventReceive(event: Event) {
        // The store is taken while the fragment is still attached, before the work moves to
        // another scope.
        val store = FragmentUtils.getStore(this)
        // The activity's scope keeps the file work running even if this view is destroyed right
        // after the event. The work runs on the IO dispatcher, and failures are only logged.
        requireActivity().lifecycleScope.launchAndCatch(
            commonModule.coroutineDispatcherProvider.io,
            onError = { Log.d(TAG, Log.getStackTraceString(it)) }
        ) {
            when (event) {
                is ConnectionsEvent.ConnectionDeleted -> store.deleteKeyFile(event.id)
                is ConnectionsEvent.ConnectionsDeleted -> store.deleteKeyFiles(event.ids)
                is ConnectionsEvent.ConnectionCopied -> store.copyKeyFile(event.id, event.createdId)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field outlives the view, so detaching it lets the old RecyclerView be
        // released.
        binding.recyclerviewMain.adapter = null
        _binding = null
    }

    private val binding
        get() = _binding!!
}
