/*
 * Reloads the directory listing on the IO dispatcher and updates the files screen, showing either
 * the list or the empty-directory text.
 */
package de.obdatro.ftpclient.ui.files

import android.util.Log
import android.view.View
import de.obdatro.ftpclient.databinding.FragmentFilesBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshFilesList(binding: FragmentFilesBinding, fragment: FilesFragment) {
    binding.swipeRefresh.isRefreshing = true
    try {
        // Only the loading runs on IO; the view updates below run back on the caller's context.
        fragment.files = withContext(Dispatchers.IO) {
            loadFiles(fragment)
        }
        // The download-multiple action is shown only when at least one entry is a file rather than
        // a directory.
        fragment.downloadMultipleMenuItem.isVisible = fragment.files.any { it.isFile }
        if (fragment.files.isEmpty()) {
            binding.textviewEmptyDir.visibility = View.VISIBLE
            binding.recyclerviewFiles.visibility = View.GONE
        } else {
            binding.textviewEmptyDir.visibility = View.GONE
            binding.recyclerviewFiles.visibility = View.VISIBLE
            fragment.filesListAdapter.submitList(fragment.files)
        }
        binding.swipeRefresh.isRefreshing = false
    } catch (e: Exception) {
        Log.d("FilesFragment", Log.getStackTraceString(e))
        // No row of the previous directory stays under the path that failed to list.
        fragment.files = emptyList()
        fragment.filesListAdapter.submitList(fragment.files)
        // The error dialog comes after the list is cleared, so it shows over an empty list.
        fragment.showErrorDialog(e)
    }
}
