/*
 * Describes one download job and converts it to and from WorkManager input Data. toData writes
 * every field under fixed string keys, with URIs as strings, and fromData reads the same keys
 * back. fromData returns null when a required value is absent, so a worker can reject bad input
 * instead of crashing.
 */
package de.obdatro.ftpclient.ui.downloads.workers

import android.net.Uri
import androidx.core.net.toUri
import androidx.work.Data
import androidx.work.workDataOf

data class DownloadRequest(
    val notificationId: Int,
    val connectionId: Int,
    val connectionPassword: String,
    val directory: String,
    val fileName: String,
    val fileSize: Long,
    val uri: Uri,
    val parentUri: Uri?
) {
    fun toData() =
        workDataOf(
            KEY_NOTIFICATION_ID to notificationId,
            KEY_CONNECTION_ID to connectionId,
            KEY_PASSWORD to connectionPassword,
            KEY_DIRECTORY to directory,
            KEY_FILE_NAME to fileName,
            KEY_FILE_SIZE to fileSize,
            KEY_URI to uri.toString(),
            KEY_PARENT_URI to parentUri?.toString()
        )

    companion object {

        private const val KEY_NOTIFICATION_ID = "notification_id"
        private const val KEY_CONNECTION_ID = "connection"
        private const val KEY_PASSWORD = "password"
        private const val KEY_DIRECTORY = "directory"
        private const val KEY_FILE_NAME = "filename"
        private const val KEY_FILE_SIZE = "filesize"
        private const val KEY_URI = "uri"
        private const val KEY_PARENT_URI = "parent_uri"

        fun fromData(data: Data): DownloadRequest? {
            val connectionId = data.getInt(KEY_CONNECTION_ID, -1)
            val notificationId = data.getInt(KEY_NOTIFICATION_ID, -1)
            val fileSize = data.getLong(KEY_FILE_SIZE, -1)

            // -1 is the default for a missing numeric key, so a stored -1 is rejected as well; for
            // example, fileSize -1 yields null.
            if (connectionId == -1 || notificationId == -1 || fileSize == -1L) {
                return null
            }
            return DownloadRequest(
                notificationId = notificationId,
                connectionId = connectionId,
                connectionPassword = data.getString(KEY_PASSWORD) ?: return null,
                directory = data.getString(KEY_DIRECTORY) ?: return null,
                fileName = data.getString(KEY_FILE_NAME) ?: return null,
                fileSize = fileSize,
                uri = data.getString(KEY_URI)?.toUri() ?: return null,
                parentUri = data.getString(KEY_PARENT_URI)?.toUri()
            )
        }
    }
}
