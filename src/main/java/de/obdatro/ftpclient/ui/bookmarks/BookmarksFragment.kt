/*
 * Shows the saved bookmarks as a list and mirrors the view model's state into it. Each new
 * BookmarksViewState replaces the adapter's list and drives the empty hint and the selection bar.
 * A tap opens the bookmark's directory in the files screen, while long presses and toggles change
 * the selection, and the actions button opens the per-bookmark sheet. Confirmed deletes and copy
 * requests come back as fragment results from the dialogs and the sheet and are forwarded to the
 * view model.
 */
package de.obdatro.ftpclient.ui.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.FragmentBookmarksBinding
import de.obdatro.ftpclient.foundation.extensions.collectWithLifecycle
import de.obdatro.ftpclient.foundation.extensions.navigateSafely
import de.obdatro.ftpclient.ui.bookmarks.actions.delete.DeleteBookmarkDialog
import de.obdatro.ftpclient.ui.bookmarks.actions.delete.DeleteBookmarksDialog
import de.obdatro.ftpclient.ui.bookmarks.adapter.BookmarkListAdapter
import de.obdatro.ftpclient.ui.bookmarks.di.bookmarksModule
import de.obdatro.ftpclient.ui.bookmarks.presentation.BookmarksViewModel
import de.obdatro.ftpclient.ui.bookmarks.presentation.BookmarksViewState

class BookmarksFragment : Fragment() {

    private var _binding: FragmentBookmarksBinding? = null

    /**
     * Built by the factory of bookmarksModule and scoped to this fragment, so it survives the view
     * being recreated.
     */
    private val viewModel: BookmarksViewModel by viewModels { bookmarksModule.factory }

    /**
     * A fragment field, so it outlives each view. Long press and the selection toggle both flip
     * the same id in the view model.
     */
    private val adapter = BookmarkListAdapter(
        onClick = { container ->
            findNavController().navigateSafely(
                BookmarksFragmentDirections.actionBookmarksFragmentToFilesFragment(
                    container.subTitle,
                    container.connection
                )
            )
        },
        onLongClick = { container -> viewModel.onSelectionToggleAction(container.id) },
        onSelectionToggle = { container -> viewModel.onSelectionToggleAction(container.id) },
        onActionsClick = { container ->
            findNavController().navigateSafely(
                BookmarksFragmentDirections.actionBookmarksFragmentToBookmarkActionsBottomSheet(container.id)
            )
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBookmarksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerviewBookmarks.adapter = adapter

        binding.selectionSelectAll.setOnClickListener { viewModel.onSelectionAction() }
        binding.selectionClose.setOnClickListener { viewModel.onExitSelectionAction() }
        // The ids are read at click time, so the dialog receives the selection as it is at that
        // moment.
        binding.selectionDelete.setOnClickListener {
            findNavController().navigateSafely(
                BookmarksFragmentDirections.actionBookmarksFragmentToDeleteBookmarksDialog(viewModel.getSelectedIds())
            )
        }

        // getInt yields 0 when the bundle holds no id.
        setFragmentResultListener(DeleteBookmarkDialog.ACTION_NAME) { _, bundle ->
            viewModel.onDeleteBookmarkAction(bundle.getInt(DeleteBookmarkDialog.ID_ARGUMENT_NAME))
        }
        // A missing id array is forwarded as an empty array rather than null.
        setFragmentResultListener(DeleteBookmarksDialog.ACTION_NAME) { _, bundle ->
            viewModel.onConfirmBulkDeleteAction(bundle.getIntArray(DeleteBookmarksDialog.IDS_ARGUMENT_NAME) ?: intArrayOf())
        }
        setFragmentResultListener(BookmarkActionsBottomSheet.COPY_ACTION_NAME) { _, bundle ->
            viewModel.onCopyAction(bundle.getInt(BookmarkActionsBottomSheet.BOOKMARK_ARGUMENT_NAME))
        }

        viewModel.viewState.collectWithLifecycle(viewLifecycleOwner) { onViewStateReceive(it) }
    }

    private fun onViewStateReceive(viewState: BookmarksViewState) {
        // Returns early when the view is gone, so a late state never touches a released binding.
        val binding = _binding ?: return
        adapter.submitList(viewState.containers)
        binding.noBookmarks.isVisible = viewState.containers.isEmpty()
        binding.selectionBar.isVisible = viewState.isSelectionMode
        // The count both picks the plural form and fills it in: 1 gives the singular text, 3 the
        // plural one showing 3.
        binding.selectionCount.text = resources.getQuantityString(
            R.plurals.selection_count,
            viewState.selectedCount,
            viewState.selectedCount
        )
        binding.selectionSelectAll.text = viewState.selectionLabel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field survives the view, so detaching it lets the destroyed RecyclerView be
        // released.
        binding.recyclerviewBookmarks.adapter = null
        _binding = null
    }

    private val binding
        get() = _binding!!
}
