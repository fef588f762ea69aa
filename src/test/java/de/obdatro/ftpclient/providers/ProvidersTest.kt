package de.obdatro.ftpclient.providers

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.obdatro.ftpclient.MainActivity
import de.obdatro.ftpclient.StateStore
import de.obdatro.ftpclient.data.Connection
import de.obdatro.ftpclient.testing.FtpTestServer
import de.obdatro.ftpclient.testing.SftpTestServer
import de.obdatro.ftpclient.testing.Tls
import de.obdatro.ftpclient.testing.waitFor
import de.obdatro.ftpclient.ui.FragmentUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.security.KeyPairGenerator
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ProvidersTest {
    private lateinit var store: StateStore

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        store = FragmentUtils.getStore(fragment)
    }

    /**
     * Connects on an IO thread while this main thread answers each question with [button].
     * Returns whether the connection was made and how many questions were asked.
     */
    private fun connect(connection: Connection, button: Int = BUTTON_POSITIVE): Pair<Boolean, Int> {
        val job = CoroutineScope(Dispatchers.IO).async { runCatching { store.setupClient(connection, null) } }
        var asked = 0
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            if (dialog?.isShowing == true) {
                asked++
                dialog.getButton(button).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            Thread.sleep(10)
        }
        return runBlocking { job.await() }.isSuccess to asked
    }

    private fun jobs(root: File) = runBlocking {
        assertTrue(store.createDirectory("/dir"))
        assertTrue(store.uploadContent("/dir/a.txt") { "hello".byteInputStream() })
        assertTrue(store.rename("/dir/a.txt", "/dir/b.txt"))
        val out = ByteArrayOutputStream()
        assertTrue(store.downloadContent("/dir/b.txt") { out })
        assertEquals("hello", out.toString())
        val file = store.listContent("/dir").single()
        assertEquals(listOf("b.txt", true, 5L), listOf(file.name, file.isFile, file.size))
        assertTrue(store.listContent("/").single().isDirectory)
        store.removeFile("/dir/b.txt")
        store.removeDirectory("/dir")
        assertFalse(File(root, "dir").exists())
    }

    @Test
    fun ftpJobsWrongPasswordAndDroppedConnection(): Unit = FtpTestServer().use { server ->
        assertEquals(true to 0, connect(server.connection(id = 1)))
        jobs(server.root)

        File(server.root, "x").writeText("x")
        server.disconnectOnNext("LIST")
        assertEquals(listOf("x"), runBlocking { store.listContent("/") }.map { it.name })

        assertThrows(IOException::class.java) {
            runBlocking { store.setupClient(server.connection(id = 1, password = "wrong"), null) }
        }
    }

    @Test
    fun ftpsAsksForUnknownCertificatesAndTrustsAcceptedOnes() {
        FtpTestServer(tls = Tls.EXPLICIT).use { server ->
            val connection = server.connection(id = 1)
            assertEquals(false to 1, connect(connection, BUTTON_NEGATIVE))
            assertEquals(true to 1, connect(connection))
            jobs(server.root)

            runBlocking { store.invalidateClient() }
            assertEquals(true to 0, connect(connection))

            runBlocking {
                store.deleteCertificates()
                store.invalidateClient()
            }
            assertEquals(false to 1, connect(connection, BUTTON_NEGATIVE))
        }
        FtpTestServer(tls = Tls.IMPLICIT).use { server ->
            assertEquals(true to 1, connect(server.connection(id = 2)))
            jobs(server.root)
        }
    }

    @Test
    fun sftpAsksForUnknownHostKeysAndLogsInWithPasswordOrKey() {
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        SftpTestServer(authorizedKey = keyPair.public).use { server ->
            val connection = server.connection(id = 1)
            assertEquals(false to 1, connect(connection, BUTTON_NEGATIVE))
            assertEquals(true to 1, connect(connection))
            jobs(server.root)

            runBlocking { store.invalidateClient() }
            assertEquals(true to 0, connect(connection))
            assertEquals(false to 0, connect(server.connection(id = 1, password = "wrong")))
            // A session whose login failed is closed, not left open.
            waitFor { server.openSessions == 0 }
            assertEquals(0, server.openSessions)

            val key = File.createTempFile("key", ".pem").apply {
                writeText("-----BEGIN PRIVATE KEY-----\n${Base64.getMimeEncoder().encodeToString(keyPair.private.encoded)}\n-----END PRIVATE KEY-----\n")
            }
            store.persistKeyFile(key, 2)
            File(server.root, "x").writeText("x")
            assertEquals(true to 0, connect(server.connection(id = 2, password = "", privateKey = true)))
            assertEquals(listOf("x"), runBlocking { store.listContent() }.map { it.name })
        }
    }
}
