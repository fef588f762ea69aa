/*
 * Removes a remote file or directory under the fragment's current path, clears the file content
 * cache, then reports the outcome in a snackbar and reloads the listing.
 */
package de.obdatro.ftpclient.ui.files

import android.util.Log
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.providers.File
import de.obdatro.ftpclient.ui.FragmentUtils
import de.obdatro.ftpclient.ui.files.view.FileContentCache

suspend fun deleteAndRefresh(fragment: FilesFragment, file: File?) {
    // Counts as success unless removal throws; a null file is a no-op
    val result = try {
        // Entries flagged isFile go through removeFile; any other non-null entry goes through
        // removeDirectory.
        if (file?.isFile == true) {
            FragmentUtils.getStore(fragment).removeFile(fragment.getAbsoluteFilePath(file.name))
        } else if (file != null) {
            FragmentUtils.getStore(fragment).removeDirectory(fragment.getAbsoluteFilePath(file.name))
        }
        true
    } catch (e: Exception) {
        Log.d("FileActionsBottomSheet", Log.getStackTraceString(e))
        false
    }
    // The cache is cleared even when removal threw, before the message and reload.
    FileContentCache.clear()
    fragment.showSnackBar(result, R.string.delete_completed, R.string.deletion_failed)
    fragment.refreshLayout()
}
