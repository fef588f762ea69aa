package de.obdatro.ftpclient.foundation.extensions

import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log

private const val LOGGER_TAG = "UriExtension"

/**
 * Create an [Intent] to view the folder of this [Uri].
 *
 * @return the [Intent] or `null` if it's no folder URI ([DocumentsContract.getTreeDocumentId] fails)
 */
fun Uri.createFolderIntent(): Intent? {
    // build uri to open
    val folderUri: Uri
    // getTreeDocumentId throws IllegalArgumentException for URIs that are not tree URIs. That case
    // is logged at debug level and returns null.
    try {
        folderUri = DocumentsContract.buildDocumentUriUsingTree(
            this,
            DocumentsContract.getTreeDocumentId(this),
        )
    } catch (iae: IllegalArgumentException) {
        Log.d(LOGGER_TAG, Log.getStackTraceString(iae))
        return null
    }

    // The read grant lets the receiving app open the folder without holding its own permission.
    return Intent(Intent.ACTION_VIEW)
        .setDataAndType(
            folderUri,
            DocumentsContract.Document.MIME_TYPE_DIR,
        ).addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION,
        )
}
