package de.obdatro.ftpclient.stubs

/*
 * Stand-in for the device's document storage, which the system document pickers hand out and
 * which Robolectric lacks: a DocumentsProvider over one folder. A document id is the path below
 * that folder; the picked folder ("tree") is ROOT_ID.
 */

import android.Manifest
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import android.provider.DocumentsProvider
import java.io.File
import java.io.FileNotFoundException
import org.robolectric.Robolectric

class FolderDocumentsProvider : DocumentsProvider() {

    override fun onCreate() = true

    override fun queryRoots(projection: Array<String>?): Cursor =
        MatrixCursor(projection ?: arrayOf(Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_FLAGS)).apply {
            newRow().add(Root.COLUMN_ROOT_ID, ROOT_ID).add(Root.COLUMN_DOCUMENT_ID, ROOT_ID)
                .add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_CREATE)
        }

    override fun queryDocument(documentId: String, projection: Array<String>?): Cursor =
        MatrixCursor(projection ?: DOCUMENT_PROJECTION).apply { addDocument(documentId) }

    override fun queryChildDocuments(parentDocumentId: String, projection: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(projection ?: DOCUMENT_PROJECTION).apply {
            file(parentDocumentId).list()?.forEach { addDocument("$parentDocumentId/$it") }
        }

    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode))

    override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String {
        val documentId = "$parentDocumentId/$displayName"
        if (mimeType == Document.MIME_TYPE_DIR) file(documentId).mkdirs() else file(documentId).createNewFile()
        return documentId
    }

    override fun isChildDocument(parentDocumentId: String, documentId: String) =
        documentId.startsWith("$parentDocumentId/")

    private fun MatrixCursor.addDocument(documentId: String) {
        val file = file(documentId)
        if (!file.exists()) throw FileNotFoundException(documentId)
        newRow().add(Document.COLUMN_DOCUMENT_ID, documentId)
            .add(Document.COLUMN_DISPLAY_NAME, file.name)
            .add(Document.COLUMN_MIME_TYPE, if (file.isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream")
            .add(Document.COLUMN_SIZE, file.length())
            .add(Document.COLUMN_FLAGS, if (file.isDirectory) Document.FLAG_DIR_SUPPORTS_CREATE else Document.FLAG_SUPPORTS_WRITE)
    }

    private fun file(documentId: String) = File(folder(context!!), documentId)

    companion object {
        const val AUTHORITY = "de.obdatro.ftpclient.stubs.documents"
        const val ROOT_ID = "root"

        private val DOCUMENT_PROJECTION = arrayOf(
            Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE,
            Document.COLUMN_SIZE, Document.COLUMN_FLAGS,
        )

        /** The folder standing in for the storage; ROOT_ID names its subfolder the pickers return. */
        fun folder(context: Context) = File(context.filesDir, "documents")

        /** The tree URI the folder picker returns. */
        val treeUri get() = DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT_ID)

        /** A document URI as the create-document picker returns it. */
        fun documentUri(name: String) = DocumentsContract.buildDocumentUri(AUTHORITY, "$ROOT_ID/$name")

        /** Registers the provider with Robolectric, with what the platform demands of a DocumentsProvider. */
        fun register(context: Context): File {
            Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(ProviderInfo().apply {
                authority = AUTHORITY
                exported = true
                grantUriPermissions = true
                readPermission = Manifest.permission.MANAGE_DOCUMENTS
                writePermission = Manifest.permission.MANAGE_DOCUMENTS
            })
            return File(folder(context), ROOT_ID).apply { mkdirs() }
        }
    }
}
