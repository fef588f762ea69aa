/*
 * Lets the user pick an action on one bookmark, whose id arrives as a navigation argument. Delete
 * and edit each navigate onward with that id. Copy hands the id back to the opener as a fragment
 * result and closes the sheet. The header shows the bookmark's title, loaded from the bookmark
 * data source in a coroutine tied to the view lifecycle.
 */
package de.obdatro.ftpclient.ui.bookmarks

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.obdatro.ftpclient.databinding.BottomSheetBookmarkActionsBinding
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.foundation.extensions.launchAndCatch
import de.obdatro.ftpclient.foundation.extensions.navigateSafely
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Bottom sheet for management actions (delete, edit or copy a bookmark)
 */
class BookmarkActionsBottomSheet : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "BookmarkActionsBottomSheet"

        /**
         * Bundle key of the bookmark id inside the copy result; the bookmarks list reads the id
         * back under this same key.
         */
        const val BOOKMARK_ARGUMENT_NAME = "bookmarkId"

        /**
         * Request key of the copy result; only a listener registered under this exact key receives
         * the id.
         */
        const val COPY_ACTION_NAME = "COPY_BOOKMARK_ACTION"
    }

    private var _binding: BottomSheetBookmarkActionsBinding? = null

    private val args: BookmarkActionsBottomSheetArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetBookmarkActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = args.bookmarkId

        binding.deleteBookmark.setOnClickListener {
            findNavController().navigateSafely(
                BookmarkActionsBottomSheetDirections.actionBookmarkActionsBottomSheetToDeleteBookmarkDialog(id)
            )
        }
        binding.editBookmark.setOnClickListener {
            findNavController().navigateSafely(
                BookmarkActionsBottomSheetDirections.actionBookmarkActionsBottomSheetToAddBookmarkFragment(id)
            )
        }
        // Nothing is copied here: the id goes back to the opener and the sheet dismisses, so the
        // copy itself happens in the listener.
        binding.copyBookmark.setOnClickListener {
            setFragmentResult(COPY_ACTION_NAME, bundleOf(BOOKMARK_ARGUMENT_NAME to id))
            dismiss()
        }

        val dataSource = dataModule.getBookmarkDataSource(requireContext())
        viewLifecycleOwner.lifecycleScope.launchAndCatch(
            EmptyCoroutineContext,
            onError = { Log.d(TAG, Log.getStackTraceString(it)) }
        ) {
            // Read through _binding because the view may be destroyed before the lookup returns. A
            // failing lookup is only logged and the title view is left unchanged.
            _binding?.bookmarkName?.text = dataSource.get(id).title
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Throws outside the view's lifetime, which is why the coroutine above uses _binding instead.
     */
    private val binding
        get() = _binding!!
}
