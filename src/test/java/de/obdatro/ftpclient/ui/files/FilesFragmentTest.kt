/*
 * Robolectric tests that drive MainActivity against an FtpTestServer serving a temporary folder
 * and check the file browser. Each test first calls open, which stores a Connection through
 * dataModule, launches the activity and clicks the first row of the connection list. Unless told
 * to expect nothing, open then waits until the listing shows the given names. The other helpers
 * click list rows, toolbar menu items and dialog buttons, then judge the result by FilesFragment's
 * filesListAdapter.currentList, by files in the served folder or by the nav controller's current
 * destination. open must come first in every test because it sets activity.
 */
package de.obdatro.ftpclient.ui.files

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.obdatro.ftpclient.MainActivity
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.data.Connection
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.testing.FtpTestServer
import de.obdatro.ftpclient.testing.idle
import de.obdatro.ftpclient.testing.pickedDocument
import de.obdatro.ftpclient.testing.tempDir
import de.obdatro.ftpclient.testing.waitFor
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class FilesFragmentTest {

    /**
     * Served tree: root holds .hidden and pub, pub holds readme.txt and sub, and sub holds a.bin
     * of 50 bytes, b.txt of 1 and c.txt of 10. These sizes give the order a.bin, c.txt, b.txt when
     * sorting by size descending.
     */
    private val root = tempDir("files").apply {
        File(this, ".hidden").writeText("h")
        File(this, "pub/sub").mkdirs()
        File(this, "pub/readme.txt").writeText("hi")
        File(this, "pub/sub/a.bin").writeText("a".repeat(50))
        File(this, "pub/sub/b.txt").writeText("b")
        File(this, "pub/sub/c.txt").writeText("c".repeat(10))
    }
    private val server = FtpTestServer(root)
    private lateinit var activity: MainActivity

    @After
    fun tearDown() = server.close()

    @Test
    fun opensStartDirectory() {
        // The unmodified connection starts in the server root, where only pub is listed because
        // .hidden stays out until show_hidden is chosen.
        open(server.connection(), listOf("pub"))
    }

    @Test
    fun opensSubdirectoryAndGoesUpByBreadcrumb() {
        open()
        // Row 1 of the listing readme.txt, sub is the sub directory.
        click(R.id.recyclerview_files, 1)
        waitForFiles("a.bin", "b.txt", "c.txt")
        // Breadcrumb 1 leads back to pub, as the listing that follows shows.
        click(R.id.recyclerview_breadcrumbs, 1, R.id.breadcrumb_item)
        waitForFiles("readme.txt", "sub")
    }

    @Test
    fun goesToTypedPath() {
        open()
        menu(R.id.go_to)
        confirmDialog("/")
        waitForFiles("pub")
    }

    @Test
    fun createsDirectory() {
        open()
        activity.findViewById<View>(R.id.fab_add_dir).performClick()
        confirmDialog("new")
        waitForFiles("new", "readme.txt", "sub")
        assert(File(root, "pub/new").isDirectory)
    }

    @Test
    fun uploadsPickedFile() {
        open()
        val uri = pickedDocument("up.txt", "upload")
        activity.findViewById<View>(R.id.fab_add_file).performClick()
        // The add-file button asks for a document with ACTION_OPEN_DOCUMENT; the test answers that
        // request with the picked URI as the system picker would.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(
            request.intent, Activity.RESULT_OK, Intent().setData(uri)
        )
        waitForFiles("readme.txt", "sub", "up.txt")
        assertEquals("upload", File(root, "pub/up.txt").readText())
    }

    @Test
    fun opensSubdirectoryOfLoginDirectory() {
        FtpTestServer(root, home = "/pub").use {
            // Here the login directory is /pub and the start directory is empty, so the first
            // listing is /pub and its row 1 is sub; the contents of /pub/sub must follow.
            open(it.connection().copy(startDirectory = ""))
            click(R.id.recyclerview_files, 1)
            waitForFiles("a.bin", "b.txt", "c.txt")
        }
    }

    @Test
    fun sortsBySizeDescending() {
        open(server.connection().copy(startDirectory = "/pub/sub"), listOf("a.bin", "b.txt", "c.txt"))
        menu(R.id.sort_size)
        menu(R.id.sort_descending)
        waitForFiles("a.bin", "c.txt", "b.txt")
    }

    @Test
    fun wrongPasswordShowsErrorDialog() {
        // An empty expected list keeps open from waiting on a listing that the wrong password
        // never yields.
        open(server.connection(password = "wrong"), emptyList())
        waitFor { navController().currentDestination?.id == R.id.ErrorDialog }
    }

    @Test
    fun showsHiddenFilesOverFtpOnlyWhenChosen() {
        open(server.connection(), listOf("pub"))
        menu(R.id.show_hidden)
        waitForFiles(".hidden", "pub")
        menu(R.id.show_hidden)
        waitForFiles("pub")
    }

    @Test
    fun failedListingLeavesNoRowsOfThePreviousDirectory() {
        open()
        menu(R.id.go_to)
        confirmDialog("/does/not/exist")
        waitFor { navController().currentDestination?.id == R.id.ErrorDialog }
        // No names means the adapter list must become empty, not keep the rows of /pub.
        waitForFiles()
    }

    @Test
    fun errorArrivingUnderAnotherDialogIsShownAfterIt() {
        open()
        File(root, "pub").deleteRecursively()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // Both actions run without waiting: the reload by size fails because pub is gone while the
        // go-to dialog is already open, so the error must wait until that dialog is cancelled.
        menu.performIdentifierAction(R.id.sort_size, 0)
        menu.performIdentifierAction(R.id.go_to, 0)
        waitForFiles()
        assertEquals(R.id.DirectoryRedirectDialog, navController().currentDestination?.id)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor { navController().currentDestination?.id == R.id.ErrorDialog }
    }

    private fun open(
        connection: Connection = server.connection().copy(startDirectory = "/pub"),
        expected: List<String> = listOf("readme.txt", "sub"),
    ) {
        // The connection is stored before the activity is built, so the connection list shows it
        // at row 0.
        runBlocking { dataModule.getConnectionDataSource(ApplicationProvider.getApplicationContext()).insert(connection) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(R.id.recyclerview_main, 0)
        if (expected.isNotEmpty()) waitForFiles(*expected.toTypedArray())
    }

    private fun fragment() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        .childFragmentManager.fragments.first { it is FilesFragment } as FilesFragment

    private fun navController() = activity.findNavController(R.id.nav_host_fragment_content_main)

    private fun waitForFiles(vararg names: String) = waitFor {
        // Until FilesFragment exists, fragment() throws from first or !!, which runCatching turns
        // into null so the condition is simply false.
        runCatching { fragment().filesListAdapter.currentList.map { it.name } }.getOrNull() == names.toList()
    }

    private fun click(list: Int, position: Int, child: Int = View.NO_ID) {
        // Rows are bound only after a layout pass, so the view holder is waited for instead of
        // assumed.
        waitFor { activity.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(position) != null }
        val item = activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
        (if (child == View.NO_ID) item else item.findViewById(child)).performClick()
    }

    private fun menu(id: Int) {
        waitFor { activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id) != null }
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
    }

    private fun confirmDialog(text: String) {
        // idle() runs first so that the dialog opened by the preceding click is the latest one.
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edittext_dialog)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }
}
