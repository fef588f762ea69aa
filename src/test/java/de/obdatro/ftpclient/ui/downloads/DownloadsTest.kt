/*
 * Runs downloads end to end against a local FTP server and a stub documents provider. The cases
 * are one file from its actions sheet, several files through the multi-download dialog and a
 * folder picker, a failing download, denied notifications, and an activity rebuilt while the
 * picker is open. Every test connects through open(), answers the system pickers itself with
 * pick(), and waits on the downloaded-file store until no row is still running. Checks cover the
 * stored status and byte counts, the written files, notification titles, and the rows, snackbars
 * and view intents of the downloads tab.
 */
package de.obdatro.ftpclient.ui.downloads

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obdatro.ftpclient.FTPClientApplication
import de.obdatro.ftpclient.MainActivity
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.data.DownloadedFile
import de.obdatro.ftpclient.data.DownloadedFile.Status.COMPLETED
import de.obdatro.ftpclient.data.DownloadedFile.Status.FAILED
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.stubs.FolderDocumentsProvider
import de.obdatro.ftpclient.testing.FtpTestServer
import de.obdatro.ftpclient.testing.idle
import de.obdatro.ftpclient.testing.tempDir
import de.obdatro.ftpclient.testing.waitFor
import de.obdatro.ftpclient.ui.files.FilesFragment
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class DownloadsTest {

    private val app = ApplicationProvider.getApplicationContext<FTPClientApplication>()
    /**
     * A 300,000-byte payload, compared byte for byte after download and against the stored byte
     * count.
     */
    private val big = ByteArray(300_000) { (it % 251).toByte() }
    private val root = tempDir("downloads").apply {
        File(this, "a.txt").writeText("alpha")
        File(this, "b.bin").writeBytes(big)
    }
    private val server = FtpTestServer(root)
    private lateinit var storage: File
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller each time, so it yields the new activity after recreate().
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // A WorkManager of this test's application, as its on-demand initialisation makes one.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Registers the stub provider; picked documents are written into the returned folder, so
        // tests read results from it.
        storage = FolderDocumentsProvider.register(app)
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun downloadsOneFileFromActionsSheet() {
        open()
        download("b.bin")
        val row = waitForRows(1).single()
        assertEquals(COMPLETED, row.status)
        assertEquals(big.size.toLong(), row.downloadedBytes)
        assertArrayEquals(big, File(storage, "b.bin").readBytes())
        waitFor { notificationTitles() == listOf(app.getString(R.string.download_completed)) }
    }

    @Test
    fun failedDownloadEndsFailedAndCannotBeOpened() {
        open()
        // The listing already holds a.txt, so removing it from the server makes only the transfer
        // fail.
        File(root, "a.txt").delete()
        download("a.txt")
        assertEquals(FAILED, waitForRows(1).single().status)
        waitFor { notificationTitles() == listOf(app.getString(R.string.download_failed)) }

        showDownloads()
        waitFor { downloadRows().size == 1 }
        downloadRows().single().performClick()
        // A failed row cannot be opened; tapping it shows a snackbar instead.
        idle()
        assertEquals(
            app.getString(R.string.download_open_failed),
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString(),
        )
    }

    @Test
    fun downloadsTwoFilesThroughDialogAndListsThem() {
        open()
        menu(R.id.download_multiple)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        pick(Intent.ACTION_OPEN_DOCUMENT_TREE, FolderDocumentsProvider.treeUri)
        waitFor { rows().run { size == 2 && all { it.status == COMPLETED } } }
        assertEquals("alpha", File(storage, "a.txt").readText())
        assertArrayEquals(big, File(storage, "b.bin").readBytes())

        showDownloads()
        waitFor { downloadRows().size == 2 }
        assertEquals(listOf("100%", "100%"), downloadRows().map { it.findViewById<TextView>(R.id.percentage).text.toString() })

        // A completed download opens with the type of its name.
        downloadRows().first { it.findViewById<TextView>(R.id.title).text == "a.txt" }.performClick()
        // The view intent must point at the uri stored for that row.
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)
        assertEquals(rows().first { it.fileName == "a.txt" }.uri, view.data.toString())

        // A row whose file is gone disappears when the list is shown again.
        File(storage, "a.txt").delete()
        controller.pause().resume()
        waitFor { downloadRows().map { it.findViewById<TextView>(R.id.title).text.toString() } == listOf("b.bin") }
    }

    @Test
    fun refusedNotificationsAreToldAndDownloadsStillRun() {
        // Denied before the activity starts, so setup asks for the permission.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        open()
        // The system's permission screen answers with the state the shadow application holds.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS))))
        idle()
        // The refusal is reported in a snackbar, and downloads still complete without
        // notifications.
        assertEquals(
            app.getString(R.string.local_notifications_unavailable),
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString(),
        )
        download("a.txt")
        assertEquals(COMPLETED, waitForRows(1).single().status)
        assertEquals("alpha", File(storage, "a.txt").readText())
    }

    @Test
    fun checkedFilesAreDownloadedAfterRebuildDuringFolderPicker() {
        open()
        menu(R.id.download_multiple)
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Ticks the a.txt entry, found by its label.
        dialog.listView.performItemClick(null, (0 until dialog.listView.count).first { dialog.listView.getItemAtPosition(it) == "a.txt" }, 0)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The activity is rebuilt while the folder picker is pending, and the picked folder must
        // still receive the file ticked before.
        controller.recreate()
        pick(Intent.ACTION_OPEN_DOCUMENT_TREE, FolderDocumentsProvider.treeUri)
        assertEquals(listOf("a.txt"), waitForRows(1).map { it.fileName })
        assertEquals("alpha", File(storage, "a.txt").readText())
    }

    private fun open() {
        runBlocking { dataModule.getConnectionDataSource(app).insert(server.connection()) }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        click(R.id.recyclerview_main, 0)
        // runCatching covers the time before a FilesFragment exists, when first throws; the two
        // entries are a.txt and b.bin.
        waitFor { runCatching { filesFragment().filesListAdapter.currentList.size == 2 }.getOrDefault(false) }
    }

    /** Downloads [name] through its actions sheet into the document the create-document picker returns. */
    private fun download(name: String) {
        // Tapping the file's row opens its actions sheet, which is then the last fragment in the
        // files fragment's manager.
        click(R.id.recyclerview_files, filesFragment().filesListAdapter.currentList.indexOfFirst { it.name == name })
        idle()
        val sheet = filesFragment().parentFragmentManager.fragments.last()
        sheet.requireView().findViewById<View>(R.id.download_file).performClick()
        // The create-document request is answered with a document of the same name in the stub
        // provider.
        pick(Intent.ACTION_CREATE_DOCUMENT, FolderDocumentsProvider.documentUri(name))
    }

    private fun pick(action: String, uri: android.net.Uri) {
        // Takes the next activity started for a result, checks that it is the expected picker, and
        // returns RESULT_OK with the chosen uri.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun showDownloads() {
        // Selecting the tab in the bottom navigation shows the downloads list.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.DownloadsFragment
    }

    private fun rows() = runBlocking { dataModule.getDownloadedFileDataSource(app).observeAll().first() }

    private fun waitForRows(count: Int): List<DownloadedFile> {
        // Waiting for exactly count rows with none still running lets tests assert final states.
        waitFor { rows().run { size == count && none { it.status == DownloadedFile.Status.RUNNING } } }
        return rows()
    }

    /**
     * Titles of all notifications the app posted, read from the shadow NotificationManager.
     */
    private fun notificationTitles() = shadowOf(app.getSystemService(NotificationManager::class.java))
        .allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }

    /**
     * The bound row views of the downloads list, or an empty list while that tab isn't shown.
     */
    private fun downloadRows(): List<View> = activity.findViewById<RecyclerView>(R.id.recyclerview_downloads)
        ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty()

    private fun filesFragment() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        .childFragmentManager.fragments.first { it is FilesFragment } as FilesFragment

    private fun click(list: Int, position: Int) {
        waitFor { activity.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(position) != null }
        activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun menu(id: Int) {
        // Waits for the item to be visible, not merely present in the menu.
        waitFor { activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)?.isVisible == true }
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
    }
}
