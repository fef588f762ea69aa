/*
 * Creates a remote directory under the fragment's current path, reports the outcome in a snackbar,
 * then reloads the listing.
 */
package de.obdatro.ftpclient.ui.files

import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.ui.FragmentUtils

suspend fun createDirectoryAndRefresh(fragment: FilesFragment, name: String?) {
    val result = try {
        val store = FragmentUtils.getStore(fragment)
        store.setupClient(fragment.connection, fragment.connectionPassword)
        store.createDirectory(fragment.getAbsoluteFilePath(name!!))
    } catch (e: Throwable) {
        // A null name, a client setup failure or any other throwable all show the failure message.
        false
    }
    fragment.showSnackBar(result, R.string.dir_creation_completed, R.string.dir_creation_failed)
    fragment.refreshLayout()
}
