/*
 * Exercises the connections screens of MainActivity under Robolectric: the add and edit form,
 * copying and deleting through a row's sheet or a multi-selection, the password prompt, and the
 * security menu that forgets stored TLS certificates and SSH host keys. start() inserts SFTP
 * connections with private-key login and writes a key file for each id. That lets tests check that
 * a copy gets its own key file and that deleting a connection removes its file. Helpers look up
 * views in the topmost navigation destination and poll the adapter list, the store and the latest
 * dialog through waitFor.
 */
package de.obdatro.ftpclient.ui.connections

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.textfield.TextInputLayout
import de.obdatro.ftpclient.MainActivity
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.providers.Provider
import de.obdatro.ftpclient.providers.ftps.MemorizingTrustManager
import de.obdatro.ftpclient.providers.sftp.KeyFileManager
import de.obdatro.ftpclient.providers.sftp.KeyVerifier
import de.obdatro.ftpclient.testing.FtpTestServer
import de.obdatro.ftpclient.testing.PASSWORD
import de.obdatro.ftpclient.testing.SftpTestServer
import de.obdatro.ftpclient.testing.Tls
import de.obdatro.ftpclient.testing.testConnection
import de.obdatro.ftpclient.testing.waitFor
import de.obdatro.ftpclient.ui.FragmentUtils
import de.obdatro.ftpclient.ui.connections.adapter.ConnectionListAdapter
import de.obdatro.ftpclient.ui.files.FilesFragment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ConnectionsFragmentTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val dataSource = dataModule.getConnectionDataSource(context)
    /**
     * Maps a connection id to its key file; the tests read and check files by id.
     */
    private val keyFiles = KeyFileManager.createInstance(context)
    private lateinit var activity: MainActivity

    @Test
    fun addsConnectionThroughFormAndRefusesEmptyServer() {
        start()
        find<View>(R.id.fab_add_connection)!!.performClick()
        waitFor { find<View>(R.id.mutate_connection) != null }
        type(R.id.title, "Home")
        type(R.id.port, "2121")
        find<View>(R.id.type_sftp)!!.performClick()
        // Choosing SFTP hides the passive-mode switch and shows the private-key field.
        assertEquals(View.GONE, find<View>(R.id.passive)!!.visibility)
        assertEquals(View.VISIBLE, find<View>(R.id.private_key_layout)!!.visibility)
        find<View>(R.id.mutate_connection)!!.performClick()
        // Saving without a server marks that field with its label as the error and keeps the form
        // open.
        assertEquals(context.getString(R.string.server), find<TextInputLayout>(R.id.server_layout)!!.error)
        assertEquals(R.id.AddConnectionFragment, navController().currentDestination?.id)

        type(R.id.server, "127.0.0.1")
        find<View>(R.id.mutate_connection)!!.performClick()
        // The row's url is built from the chosen type, the server and the typed port.
        waitFor { rows() == listOf("Home" to "sftp://127.0.0.1:2121") }
        assertEquals(Provider.SFTP, stored().single().type)
    }

    @Test
    fun editsCopiesAndDeletesThroughTheSheet() {
        start("Home")
        sheetAction(0, R.id.edit_connection)
        waitFor { text(R.id.title) == "Home" }
        type(R.id.title, "Work")
        find<View>(R.id.mutate_connection)!!.performClick()
        waitFor { rows()?.map { it.first } == listOf("Work") }
        // Editing updates the row in place: the id stays 1 and its key file keeps its content.
        assertEquals(listOf(1), stored().map { it.id })
        assertEquals("key", keyFiles.get(1).readText())

        sheetAction(0, R.id.copy_connection)
        val copy = context.getString(R.string.file_name_copy_name, "Work")
        // The copy gets the next id, 2, and a key file of its own.
        waitFor { rows()?.map { it.first } == listOf("Work", copy) && keyFiles.get(2).exists() }

        sheetAction(0, R.id.delete_connection)
        confirm()
        // Row 0 is still Work with id 1, so deleting it removes key file 1 while the copy and its
        // file remain.
        waitFor { rows()?.map { it.first } == listOf(copy) && !keyFiles.get(1).exists() }
        assertEquals(listOf(copy), stored().map { it.title })
    }

    @Test
    fun deletesTwoSelectedConnections() {
        start("a", "b", "c")
        item(0).performLongClick()
        // The long press selected a; ticking c's checkbox makes two selected, and the count text
        // comes from the plural resource.
        item(2).findViewById<View>(R.id.connection_checkbox).performClick()
        waitFor { text(R.id.selection_count) == context.resources.getQuantityString(R.plurals.selection_count, 2, 2) }
        find<View>(R.id.selection_delete)!!.performClick()
        confirm()
        // Ids follow the insert order (a = 1, b = 2, c = 3), so the key files of both deleted rows
        // must be gone.
        waitFor { rows()?.map { it.first } == listOf("b") && !keyFiles.get(1).exists() && !keyFiles.get(3).exists() }
        assertEquals(listOf("b"), stored().map { it.title })
        assertEquals(View.GONE, find<View>(R.id.selection_bar)!!.visibility)
    }

    @Test
    fun securityDialogDeletesStoredCertificatesAndHostKeys() {
        start()
        val store = FragmentUtils.getStore(navFragments().first())
        FtpTestServer(tls = Tls.EXPLICIT).use { server ->
            val job = CoroutineScope(Dispatchers.IO).async { store.setupClient(server.connection(id = 1), null) }
            confirm()
            waitFor { job.isCompleted }
            // await rethrows any failure of the setup.
            runBlocking { job.await() }
        }
        val trustManager = MemorizingTrustManager(context)
        // Confirming stored the server's certificate in the trust manager.
        assertEquals(1, trustManager.certificates.size)
        val knownHosts = KeyVerifier(context).file.apply { writeText("host") }

        // Option 0 clears the certificates but leaves the known-hosts file; option 1 deletes that
        // file.
        choose(0)
        waitFor { trustManager.certificates.isEmpty() }
        assertTrue(knownHosts.exists())
        choose(1)
        waitFor { !knownHosts.exists() }
    }

    @Test
    fun asksForThePasswordBeforeOpening() = FtpTestServer().use { server ->
        File(server.root, "a.txt").writeText("a")
        // An empty stored password with askPassword set makes opening the row prompt for a
        // password.
        runBlocking { dataSource.insert(server.connection(password = "").copy(askPassword = true)) }
        start()
        item(0).performClick()
        waitFor { dialog()?.findViewById<View>(R.id.password) != null }
        dialog()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Cancelling the prompt closes it and stays on the connections list.
        waitFor { navController().currentDestination?.id == R.id.ConnectionsFragment && dialog() == null }

        item(0).performClick()
        waitFor { dialog()?.findViewById<View>(R.id.password) != null }
        // Confirming with the field still empty must keep the dialog open and mark the field.
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(
            context.getString(R.string.password_required),
            dialog()!!.findViewById<TextInputLayout>(R.id.password_container)!!.error
        )
        dialog()!!.findViewById<EditText>(R.id.password)!!.setText(PASSWORD)
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { files() == listOf("a.txt") }
    }

    @Test
    fun asksForTheHostKeyAgainAfterForgettingIt() = SftpTestServer().use { server ->
        File(server.root, "a.txt").writeText("a")
        runBlocking { dataSource.insert(server.connection()) }
        start()
        item(0).performClick()
        // The first open asks whether to trust the server's host key.
        confirm()
        waitFor { files() == listOf("a.txt") }
        activity.onBackPressedDispatcher.onBackPressed()
        // Back returns to the connections list. There, option 1 forgets the host keys, so the next
        // open must ask again.
        choose(1)
        item(0).performClick()
        confirm()
        waitFor { files() == listOf("a.txt") }
    }

    @Test
    fun closesTheSheetOfADeletedConnection() {
        start("a", "b")
        sheetAction(0, R.id.delete_connection)
        confirm()
        // Deleting the connection whose sheet is open also dismisses that sheet.
        waitFor { rows()?.map { it.first } == listOf("b") && dialog() == null }
        assertEquals(R.id.ConnectionsFragment, navController().currentDestination?.id)
    }

    @Test
    fun savesAnEmptyPortAsTheDefaultPortOfTheType() {
        start()
        find<View>(R.id.fab_add_connection)!!.performClick()
        waitFor { find<View>(R.id.mutate_connection) != null }
        type(R.id.title, "Home")
        type(R.id.server, "127.0.0.1")
        find<View>(R.id.type_ftps)!!.performClick()
        find<View>(R.id.implicit)!!.performClick()
        type(R.id.port, "65536")
        find<View>(R.id.mutate_connection)!!.performClick()
        // 65536 is above the largest TCP port, so it is refused with the field's label as the
        // error.
        assertEquals(context.getString(R.string.port), find<TextInputLayout>(R.id.port_layout)!!.error)
        type(R.id.port, "")
        find<View>(R.id.mutate_connection)!!.performClick()
        // An empty port saves as 990, the implicit FTPS default.
        waitFor { rows() == listOf("Home" to "ftps://127.0.0.1:990") }
    }

    @Test
    fun offersKeyLoginOnlyForSftp() {
        start()
        find<View>(R.id.fab_add_connection)!!.performClick()
        waitFor { find<View>(R.id.mutate_connection) != null }
        assertEquals(View.GONE, find<View>(R.id.private_key)!!.visibility)
        find<View>(R.id.type_sftp)!!.performClick()
        assertEquals(View.VISIBLE, find<View>(R.id.private_key)!!.visibility)
    }

    /**
     * Starts the app with private-key connections of these titles, each with its key file.
     */
    private fun start(vararg titles: String) {
        runBlocking {
            titles.forEach {
                // insert returns the new row id, which names that connection's key file.
                val id = dataSource.insert(testConnection(Provider.SFTP, 2121, privateKey = true).copy(title = it)).toInt()
                keyFiles.get(id).writeText("key")
            }
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the list shows the stored titles in order. With no titles, rows() is null
        // until the list exists and empty after that.
        waitFor { rows()?.map { it.first } == stored().map { it.title } }
    }

    private fun stored() = runBlocking { dataSource.observeAll().first() }

    private fun navController() = activity.findNavController(R.id.nav_host_fragment_content_main)

    private fun navFragments() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        .childFragmentManager.fragments

    /** The view [id] of the topmost destination that has one. */
    private fun <T : View> find(id: Int): T? = navFragments().mapNotNull { it.view?.findViewById<T>(id) }.lastOrNull()

    /**
     * Null unless the topmost destination is a FilesFragment.
     */
    private fun files() = (navFragments().last() as? FilesFragment)?.filesListAdapter?.currentList?.map { it.name }

    private fun rows() = (find<RecyclerView>(R.id.recyclerview_main)?.adapter as ConnectionListAdapter?)
        ?.currentList?.map { it.title to it.url }

    private fun text(id: Int) = find<TextView>(id)?.text?.toString()

    private fun type(id: Int, text: String) = find<EditText>(id)!!.setText(text)

    private fun item(position: Int): View {
        // Rows have no view holder until the list has bound them, so the lookup waits first.
        waitFor { find<RecyclerView>(R.id.recyclerview_main)?.findViewHolderForAdapterPosition(position) != null }
        return find<RecyclerView>(R.id.recyclerview_main)!!.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun sheetAction(position: Int, action: Int) {
        item(position).findViewById<View>(R.id.connection_actions).performClick()
        // A filled connection_name shows the sheet is bound before its action is pressed.
        waitFor { !text(R.id.connection_name).isNullOrEmpty() }
        find<View>(action)!!.performClick()
    }

    /**
     * A dismissed dialog counts as none, so waits on dialog() == null see it close.
     */
    private fun dialog() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    private fun confirm() {
        waitFor { dialog() != null }
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** Picks the security option at [position] from the menu's dialog. */
    private fun choose(position: Int) {
        // The security item appears only once the current destination has filled the menu.
        waitFor { activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.security_menu) != null }
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.security_menu, 0)
        waitFor { dialog()?.listView != null }
        dialog()!!.listView.performItemClick(null, position, 0)
        waitFor { dialog() == null }
        // Asserts that the security dialog's destination has been left after the choice.
        assertFalse(navController().currentDestination?.id == R.id.ConnectionsSecurityDialog)
    }
}
