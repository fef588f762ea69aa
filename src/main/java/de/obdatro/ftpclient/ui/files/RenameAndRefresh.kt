/*
 * Renames a remote entry within the fragment's current path, clears the content cache, reports the
 * outcome and reloads the listing.
 */
package de.obdatro.ftpclient.ui.files

import android.util.Log
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.ui.FragmentUtils
import de.obdatro.ftpclient.ui.files.view.FileContentCache

suspend fun renameAndRefresh(fragment: FilesFragment, oldName: String?, newName: String?) {
    val result = try {
        val store = FragmentUtils.getStore(fragment)
        // A null name throws at the !! assertion and is reported as a failed rename.
        store.rename(fragment.getAbsoluteFilePath(oldName!!), fragment.getAbsoluteFilePath(newName!!))
    } catch (e: Exception) {
        Log.d("FileActionsBottomSheet", Log.getStackTraceString(e))
        false
    }
    FileContentCache.clear()
    fragment.showSnackBar(result, R.string.renaming_completed, R.string.renaming_failed)
    fragment.refreshLayout()
}
