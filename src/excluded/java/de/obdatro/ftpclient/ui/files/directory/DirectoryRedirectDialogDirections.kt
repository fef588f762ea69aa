/*
 * Packs the arguments for navigating from the directory redirect dialog to the files fragment. The
 * outer class cannot be instantiated and the action type is private, so the companion factory is
 * the only way to get one, typed as NavDirections. Navigation reads actionId and arguments from
 * it.
 */
package de.obdatro.ftpclient.ui.files.directory

import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavDirections

import de.obdatro.ftpclient.R

class DirectoryRedirectDialogDirections private constructor() {
    private data class ActionDirectoryRedirectDialogToFilesFragment(
        val directory: String?,
        val connection: Int,
        val connectionPassword: String? = null,
        val text: String? = null,
        val uri: String? = null,
        val uris: Array<Uri>? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_DirectoryRedirectDialog_to_FilesFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, and null optional values are still written
                // under their keys rather than left out.
                val result = Bundle()
                result.putString("directory", this.directory)
                result.putString("connectionPassword", this.connectionPassword)
                result.putInt("connection", this.connection)
                result.putString("text", this.text)
                result.putString("uri", this.uri)
                // Uri is Parcelable, so the array fits putParcelableArray.
                result.putParcelableArray("uris", this.uris)
                return result
            }
    }

    companion object {
        fun actionDirectoryRedirectDialogToFilesFragment(
            directory: String?,
            connection: Int,
            connectionPassword: String? = null,
            text: String? = null,
            uri: String? = null,
            uris: Array<Uri>? = null
        ): NavDirections = ActionDirectoryRedirectDialogToFilesFragment(
            directory, connection,
            connectionPassword, text, uri, uris
        )
    }
}
