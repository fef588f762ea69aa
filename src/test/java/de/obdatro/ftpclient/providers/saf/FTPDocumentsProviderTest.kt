package de.obdatro.ftpclient.providers.saf

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import androidx.test.core.app.ApplicationProvider
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.obdatro.ftpclient.MainActivity
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.testing.FtpTestServer
import de.obdatro.ftpclient.testing.waitFor
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class FTPDocumentsProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = FtpTestServer()
    private val resolver get() = context.contentResolver

    @Before
    fun setUp() {
        File(server.root, "docs/sub").mkdirs()
        File(server.root, "docs/readme.txt").writeText("hello")
        Robolectric.buildContentProvider(FTPDocumentsProvider::class.java).create()
    }

    @After
    fun tearDown() = server.close()

    private fun insert(title: String, saf: Boolean) = runBlocking {
        dataModule.getConnectionDataSource(context)
            .insert(server.connection().copy(title = title, safIntegration = saf, startDirectory = "/docs"))
    }

    private fun Cursor.strings(column: String) = use { c ->
        generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow(column)) else null }.toList()
    }

    private fun query(uri: android.net.Uri, column: String) = resolver.query(uri, null, null as Bundle?, null)!!.strings(column)

    @Test
    fun safConnectionIsRootWhoseFilesAreListedAndRead() {
        val id = insert("Shown", true)
        insert("Hidden", false)

        val roots = DocumentsContract.buildRootsUri(AUTHORITY)
        assertEquals(listOf("Shown"), query(roots, Root.COLUMN_TITLE))
        val rootDocument = query(roots, Root.COLUMN_DOCUMENT_ID).single()
        assertEquals("$id:/docs", rootDocument)

        val children = DocumentsContract.buildChildDocumentsUri(AUTHORITY, rootDocument)
        assertEquals(setOf("readme.txt", "sub"), query(children, Document.COLUMN_DISPLAY_NAME).toSet())
        assertEquals(setOf("text/plain", Document.MIME_TYPE_DIR), query(children, Document.COLUMN_MIME_TYPE).toSet())

        val file = DocumentsContract.buildDocumentUri(AUTHORITY, "$id:/docs/readme.txt")
        assertEquals(listOf("5"), query(file, Document.COLUMN_SIZE))
        assertEquals("hello", resolver.openInputStream(file)!!.use { it.readBytes().decodeToString() })
    }

    @Test
    fun missingRemoteFileIsNotFound() {
        val id = insert("Shown", true)
        val missing = DocumentsContract.buildDocumentUri(AUTHORITY, "$id:/docs/gone.txt")
        assertThrows(FileNotFoundException::class.java) { resolver.openInputStream(missing) }
    }

    @Test
    fun deletingConnectionInAppNotifiesRootsOnce() {
        insert("Shown", true)
        val roots = DocumentsContract.buildRootsUri(AUTHORITY)
        val changes = AtomicInteger()
        resolver.registerContentObserver(roots, false, object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) { changes.incrementAndGet() }
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_main)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.connection_actions).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.delete_connection) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_connection).performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The row is gone a moment before the change is notified.
        waitFor { query(roots, Root.COLUMN_TITLE).isEmpty() && changes.get() > 0 }
        assertEquals(1, changes.get())
    }

    private companion object {
        const val AUTHORITY = "de.obdatro.ftpclient.documents"
    }
}
