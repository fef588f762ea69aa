package de.obdatro.ftpclient.stubs

/*
 * Stand-in for the device's document storage, which the system document pickers hand out and
 * which Robolectric lacks: a content provider over one folder that answers the document calls the
 * app makes (create a document, query it, open it). A document id is the path below that folder;
 * the picked folder ("tree") is ROOT_ID. It is a plain ContentProvider because Robolectric hands
 * a ContentProviderClient query to the old query form, which DocumentsProvider refuses.
 */

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import java.io.File
import org.robolectric.Robolectric

class FolderDocumentsProvider : ContentProvider() {

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val file = file(uri)
        if (!file.exists()) return null
        return MatrixCursor(projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_SIZE)).apply {
            newRow().add(Document.COLUMN_DOCUMENT_ID, DocumentsContract.getDocumentId(uri))
                .add(Document.COLUMN_DISPLAY_NAME, file.name)
                .add(Document.COLUMN_SIZE, file.length())
        }
    }

    /**
     * Only createDocument is answered and the MIME type in extras is ignored; a DocumentsProvider
     * also serves other calls such as renaming and deleting.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        check(method == "android:createDocument") { method }
        val parent = requireNotNull(extras?.getParcelable(DocumentsContract.EXTRA_URI, Uri::class.java))
        val documentId = DocumentsContract.getDocumentId(parent) + "/" + extras!!.getString(Document.COLUMN_DISPLAY_NAME)
        val uri = DocumentsContract.buildDocumentUriUsingTree(parent, documentId)
        file(uri).createNewFile()
        return Bundle().apply { putParcelable(DocumentsContract.EXTRA_URI, uri) }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))

    /**
     * Every document reports application/octet-stream, whereas DocumentsProvider.getType returns
     * the document's own MIME type.
     */
    override fun getType(uri: Uri) = "application/octet-stream"

    /**
     * insert, delete and update quietly return null or 0; DocumentsProvider throws
     * UnsupportedOperationException for them.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    private fun file(uri: Uri) = File(folder(context!!), DocumentsContract.getDocumentId(uri))

    companion object {
        const val AUTHORITY = "de.obdatro.ftpclient.stubs.documents"
        const val ROOT_ID = "root"

        private fun folder(context: Context) = File(context.filesDir, "documents")

        /** The tree URI the folder picker returns. */
        val treeUri: Uri get() = DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT_ID)

        /** A document URI as the create-document picker returns it. */
        fun documentUri(name: String): Uri = DocumentsContract.buildDocumentUri(AUTHORITY, "$ROOT_ID/$name")

        /** Registers the provider with Robolectric and returns the folder behind ROOT_ID. */
        fun register(context: Context): File {
            Robolectric.setupContentProvider(FolderDocumentsProvider::class.java, AUTHORITY)
            return File(folder(context), ROOT_ID).apply { mkdirs() }
        }
    }
}
