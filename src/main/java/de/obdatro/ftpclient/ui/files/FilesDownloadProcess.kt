/*
 * Creates one document per selected file in the directory tree the user picked and enqueues a
 * download into each, passing the connection, password and current directory taken from the
 * fragment.
 */
package de.obdatro.ftpclient.ui.files

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import de.obdatro.ftpclient.foundation.extensions.toMimeType
import de.obdatro.ftpclient.ui.downloads.workers.DownloadsScheduler
import de.obdatro.ftpclient.ui.files.download.DownloadMultipleDialogNavArgs

class FilesDownloadProcess(private val context: Context, private val treeUri: Uri, private val selectedFiles: List<DownloadMultipleDialogNavArgs.File>, private val fragment: FilesFragment) {
    suspend operator fun invoke() {
        val directory = DocumentFile.fromTreeUri(context, treeUri)

        selectedFiles.forEach { (name, _, size) ->
            val file = directory?.createFile(name.toMimeType(), name)
            file?.uri?.let {
                DownloadsScheduler.enqueue(context, fragment.connectionId, fragment.connectionPassword, fragment.directory, name, size, it, treeUri)
            }
        }
    }
}
