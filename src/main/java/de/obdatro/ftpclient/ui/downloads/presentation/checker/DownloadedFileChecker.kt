/*
 * Checks whether a downloaded file's content URI still resolves by querying its provider for only
 * the document ID column. The outcome maps to EXISTS, MISSING or UNKNOWN, and exceptions are
 * caught rather than thrown to the caller.
 */
package de.obdatro.ftpclient.ui.downloads.presentation.checker

import android.content.ContentResolver
import android.net.Uri
import android.provider.DocumentsContract

class DownloadedFileChecker(
    private val contentResolver: ContentResolver
) {

    fun check(uri: String): DownloadedFileState {
        return try {
            val parsedUri = Uri.parse(uri)

            // With no provider client, existence cannot be checked, so the result is UNKNOWN
            // rather than MISSING.
            val provider = contentResolver.acquireUnstableContentProviderClient(parsedUri)
                ?: return DownloadedFileState.UNKNOWN

            provider.use {
                val cursor = it.query(
                    parsedUri,
                    PROJECTION,
                    null,
                    null,
                    null
                ) ?: return DownloadedFileState.MISSING

                // One or more rows means the document exists; an empty or null cursor means
                // missing.
                cursor.use { cursor ->
                    if (cursor.count > 0)
                        DownloadedFileState.EXISTS
                    else
                        DownloadedFileState.MISSING
                }
            }
        } catch (e: SecurityException) {
            DownloadedFileState.MISSING
        } catch (e: IllegalArgumentException) {
            DownloadedFileState.MISSING
        } catch (e: Exception) {
            DownloadedFileState.UNKNOWN
        }
    }

    companion object {
        private val PROJECTION = arrayOf(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID
        )
    }
}
