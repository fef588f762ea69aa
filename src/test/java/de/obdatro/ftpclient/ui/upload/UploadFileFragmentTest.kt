package de.obdatro.ftpclient.ui.upload

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.obdatro.ftpclient.MainActivity
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.stubs.FolderDocumentsProvider
import de.obdatro.ftpclient.testing.FtpTestServer
import de.obdatro.ftpclient.ui.files.FilesFragment
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(AndroidJUnit4::class)
class UploadFileFragmentTest {

    init { org.robolectric.shadows.ShadowLog.stream = System.out }
    private val server = FtpTestServer()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val documents = FolderDocumentsProvider.register(context)

    @After
    fun tearDown() = server.close()

    @Test
    fun uploadsSharedFileOnce() {
        val controller = share(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, document("a.txt", "one")))
        waitFor { File(server.root, "a.txt").takeIf { it.exists() }?.readText() == "one" }
        // Neither a rotation nor coming back uploads it again.
        File(server.root, "a.txt").delete()
        controller.recreate()
        waitFor { filesFragment(controller)?.filesListAdapter?.currentList?.isEmpty() == true && !isRefreshing(controller) }
        assertFalse(File(server.root, "a.txt").exists())
    }

    @Test
    fun uploadsSharedFiles() {
        share(
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(
                Intent.EXTRA_STREAM, arrayListOf(document("a.txt", "one"), document("b.bin", "two"))
            )
        )
        waitFor { server.root.list()?.sorted() == listOf("a.txt", "b.bin") }
        waitFor { File(server.root, "b.bin").readText() == "two" }
    }

    @Test
    fun uploadsSharedTextAsFile() {
        share(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "hello"), "hello (5 B)")
        waitFor { server.root.listFiles()?.singleOrNull()?.takeIf { it.name.endsWith(".txt") }?.readText() == "hello" }
    }

    @Test
    fun showsNoConnections() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "x"))
            .setup().get()
        waitFor { activity.findViewById<View>(R.id.no_connections)?.visibility == View.VISIBLE }
    }

    private fun document(name: String, content: String): Uri {
        File(documents, name).writeText(content)
        return FolderDocumentsProvider.documentUri(name)
    }

    /** Launches the app with [intent], checks the summary and picks the server's connection. */
    private fun share(intent: Intent, summary: String? = null): ActivityController<MainActivity> {
        runBlocking { dataModule.getConnectionDataSource(context).insert(server.connection()) }
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val view = { controller.get().findViewById<RecyclerView>(R.id.recyclerview_main)?.findViewHolderForAdapterPosition(0) }
        waitFor { view() != null }
        summary?.let { assertEquals(it, controller.get().findViewById<TextView>(R.id.title).text.toString()) }
        view()!!.itemView.performClick()
        waitFor { filesFragment(controller) != null }
        return controller
    }

    private fun filesFragment(controller: ActivityController<MainActivity>) =
        controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)
            ?.childFragmentManager?.fragments?.firstOrNull { it is FilesFragment } as FilesFragment?

    private fun isRefreshing(controller: ActivityController<MainActivity>) =
        controller.get().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("Timed out")
    }
}
