/*
 * Builds and saves a bookmark from a title field and a directory field. In edit mode the bookmark
 * is loaded by id to fill the fields and keep its connection. In add mode the connection id and
 * directory come from the previous back stack entry's saved state. Saving validates both fields,
 * inserts or updates through the bookmark data source and then returns to the previous screen.
 */
package de.obdatro.ftpclient.ui.bookmarks.add

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.data.Bookmark
import de.obdatro.ftpclient.databinding.FragmentAddBookmarkBinding
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.ui.files.FilesFragment
import kotlinx.coroutines.launch

/**
 * Form of a bookmark. With a bookmark id it edits that bookmark, else it adds one for the
 * connection and directory the files screen left in its back stack entry.
 */
class AddBookmarkFragment : Fragment() {

    companion object {
        private const val TAG = "AddBookmarkFragment"
    }

    private val args: AddBookmarkFragmentArgs by navArgs()

    private var _binding: FragmentAddBookmarkBinding? = null

    /**
     * Connection the bookmark belongs to. It is -1 until it is loaded or read from the previous
     * entry, and it stays -1 if that entry holds no value.
     */
    private var connection: Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddBookmarkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dataSource = dataModule.getBookmarkDataSource(requireContext())
        // Edit mode: the title bar and the save button's description say edit, and the fields fill
        // in once the stored bookmark is read.
        if (args.bookmarkId != -1) {
            (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(R.string.edit_bookmark)
            binding.addBookmark.contentDescription = getString(R.string.edit_bookmark)
            viewLifecycleOwner.lifecycleScope.launch {
                val bookmark = dataSource.get(args.bookmarkId)
                connection = bookmark.connection
                binding.title.setText(bookmark.title)
                binding.directory.setText(bookmark.directory)
            }
        } else {
            // Add mode reads what the previous screen left in its saved state. Without that entry
            // or its keys, the connection is -1 and the directory is empty.
            val state = findNavController().previousBackStackEntry?.savedStateHandle
            connection = state?.get<Int>(FilesFragment.BOOKMARK_CONNECTION_KEY) ?: -1
            val directory = state?.get<String>(FilesFragment.BOOKMARK_DIRECTORY_KEY).orEmpty()
            // The default title is the last path segment, so /pub/docs gives docs. For /pub/docs/
            // or / the segment is empty, so the whole directory becomes the title.
            binding.title.setText(directory.substringAfterLast('/').ifEmpty { directory })
            binding.directory.setText(directory)
        }
        binding.addBookmark.setOnClickListener { saveBookmark() }
    }

    private fun saveBookmark() {
        val binding = _binding ?: return
        val title = binding.title.text.toString()
        val directory = binding.directory.text.toString()

        // Both errors are set before returning, so every empty field is marked at once; each error
        // text is the field's own label.
        binding.titleLayout.error = if (title.isEmpty()) getString(R.string.title) else null
        binding.directoryLayout.error = if (directory.isEmpty()) getString(R.string.directory) else null
        if (title.isEmpty() || directory.isEmpty()) {
            return
        }

        // An id of -1 becomes 0 here, so a new bookmark is built with id 0.
        val bookmark = Bookmark(title, directory, connection, args.bookmarkId.coerceAtLeast(0))
        val dataSource = dataModule.getBookmarkDataSource(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                if (args.bookmarkId == -1) {
                    dataSource.insert(bookmark)
                } else {
                    dataSource.update(bookmark)
                }
                // Only a successful write leaves the form. On failure the exception is logged and
                // the user stays on the form.
                findNavController().popBackStack()
            } catch (e: Exception) {
                Log.d(TAG, Log.getStackTraceString(e))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private val binding
        get() = _binding!!
}
