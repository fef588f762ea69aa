/*
 * Robolectric tests of sharing into the app. share launches MainActivity with an ACTION_SEND or
 * ACTION_SEND_MULTIPLE intent, stores and clicks the server connection, and the tests then read
 * the files that appear in the server's root folder. Shared streams are files written into the
 * folder FolderDocumentsProvider serves and are passed as its document URIs.
 */
package de.obdatro.ftpclient.ui.upload

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.obdatro.ftpclient.MainActivity
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.stubs.FolderDocumentsProvider
import de.obdatro.ftpclient.testing.FtpTestServer
import de.obdatro.ftpclient.testing.idle
import de.obdatro.ftpclient.testing.waitFor
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

@RunWith(AndroidJUnit4::class)
class UploadFileFragmentTest {

    private val server = FtpTestServer()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * register makes the provider answer URIs under its authority and gives the folder whose files
     * document() writes.
     */
    private val documents = FolderDocumentsProvider.register(context)

    @After
    fun tearDown() = server.close()

    @Test
    fun uploadsSharedFileOnce() {
        val controller = share(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, document("a.txt", "one")))
        waitFor { contents("a.txt") == listOf("one") }
        // A rotation does not upload it again.
        File(server.root, "a.txt").delete()
        controller.recreate()
        // After recreation the test waits until the fragment shows the now empty folder and stops
        // refreshing, then allows some 200 ms more before the check.
        waitFor {
            controller.get().findViewById<View>(R.id.textview_empty_dir)?.isShown == true &&
                !controller.get().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing
        }
        repeat(20) { idle(); Thread.sleep(10) }
        assertFalse(File(server.root, "a.txt").exists())
    }

    @Test
    fun uploadsSharedFiles() {
        share(
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(
                Intent.EXTRA_STREAM, arrayListOf(document("a.txt", "one"), document("b.bin", "two"))
            )
        )
        waitFor { contents("a.txt", "b.bin") == listOf("one", "two") }
    }

    @Test
    fun uploadsSharedTextAsFile() {
        // "hello" is 5 bytes, hence the summary "hello (5 B)"; the text must arrive as the only
        // file, ending in .txt.
        share(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "hello"), "hello (5 B)")
        waitFor { server.root.listFiles()?.singleOrNull()?.takeIf { it.name.endsWith(".txt") }?.readText() == "hello" }
    }

    @Test
    fun showsNoConnections() {
        // No connection is stored in this test, so the share screen shows no_connections.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "x"))
            .setup().get()
        waitFor { activity.findViewById<View>(R.id.no_connections)?.visibility == View.VISIBLE }
    }

    /**
     * A missing file gives null, so the list equals the expected contents only once every name has
     * arrived.
     */
    private fun contents(vararg names: String) = names.map { File(server.root, it).takeIf(File::exists)?.readText() }

    private fun document(name: String, content: String): Uri {
        File(documents, name).writeText(content)
        return FolderDocumentsProvider.documentUri(name)
    }

    /** Launches the app with [intent], checks the summary and picks the server's connection. */
    private fun share(intent: Intent, summary: String? = null): ActivityController<MainActivity> {
        runBlocking { dataModule.getConnectionDataSource(context).insert(server.connection()) }
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The row is looked up anew on each call because its view holder exists only after layout.
        val row = { controller.get().findViewById<RecyclerView>(R.id.recyclerview_main)?.findViewHolderForAdapterPosition(0) }
        waitFor { row() != null }
        summary?.let { assertEquals(it, controller.get().findViewById<TextView>(R.id.title).text.toString()) }
        row()!!.itemView.performClick()
        return controller
    }
}
