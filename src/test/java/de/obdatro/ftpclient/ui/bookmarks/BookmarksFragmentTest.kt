/*
 * Drives the bookmarks screens of MainActivity under Robolectric: adding a bookmark from a browsed
 * server folder, editing with validation, copying, and deleting one or several bookmarks. start()
 * seeds the bookmark store, builds the activity and opens the bookmarks list. Tests then act on
 * views found through the navigation host's child fragments and poll the adapters' lists with
 * waitFor. stored() reads the store directly, so assertions can compare what the UI shows with
 * what was saved.
 */
package de.obdatro.ftpclient.ui.bookmarks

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
import de.obdatro.ftpclient.data.Bookmark
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.testing.FtpTestServer
import de.obdatro.ftpclient.testing.tempDir
import de.obdatro.ftpclient.testing.waitFor
import de.obdatro.ftpclient.ui.bookmarks.adapter.BookmarkListAdapter
import de.obdatro.ftpclient.ui.files.FilesFragment
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class BookmarksFragmentTest {

    private val dataSource = dataModule.getBookmarkDataSource(ApplicationProvider.getApplicationContext())
    private lateinit var activity: MainActivity

    @Test
    fun addsBookmarkFromDirectoryAndOpensIt() {
        // The server root holds pub/sub, so the first listing is just pub and opening it shows
        // just sub.
        val root = tempDir("bookmarks").apply { File(this, "pub/sub").mkdirs() }
        FtpTestServer(root).use { server ->
            runBlocking { dataModule.getConnectionDataSource(ApplicationProvider.getApplicationContext()).insert(server.connection()) }
            // With no bookmarks, start() stays on the connections list, whose only row is the
            // server just inserted.
            start(emptyList())
            click(R.id.recyclerview_main, 0)
            waitFor { files() == listOf("pub") }
            click(R.id.recyclerview_files, 0)
            waitFor { files() == listOf("sub") }
            menu(R.id.bookmark)
            // The bookmark form opens filled from the current folder: directory /pub and, as
            // title, that folder's name.
            waitFor { text(R.id.directory) == "/pub" }
            assertEquals("pub", text(R.id.title))
            find<View>(R.id.add_bookmark)!!.performClick()
            waitFor { navController().currentDestination?.id == R.id.FilesFragment }

            // Popping back to ConnectionsFragment, which stays on the stack, leaves the files
            // screens before the bookmarks menu is opened.
            navController().popBackStack(R.id.ConnectionsFragment, false)
            menu(R.id.bookmarks_menu)
            waitFor { titles() == listOf("pub") }
            click(R.id.recyclerview_bookmarks, 0)
            waitFor { files() == listOf("sub") }
            assertEquals("/pub", filesFragment().directory)
        }
    }

    @Test
    fun editsTitleAndRejectsEmptyFields() {
        start(listOf("a"))
        sheetAction(R.id.edit_bookmark)
        waitFor { find<View>(R.id.add_bookmark) != null && text(R.id.title) == "a" }
        find<EditText>(R.id.title)!!.setText("")
        find<EditText>(R.id.directory)!!.setText("")
        find<View>(R.id.add_bookmark)!!.performClick()
        // Both fields report an error after one press, so validation checks every field instead of
        // stopping at the first.
        assertNotNull(find<TextInputLayout>(R.id.title_layout)!!.error)
        assertNotNull(find<TextInputLayout>(R.id.directory_layout)!!.error)

        find<EditText>(R.id.title)!!.setText("renamed")
        find<EditText>(R.id.directory)!!.setText("/x")
        find<View>(R.id.add_bookmark)!!.performClick()
        waitFor { titles() == listOf("renamed") }
        // The 7 set by start() is kept and the id is 1, the first row in a fresh store; only title
        // and directory change.
        assertEquals(listOf(Bookmark("renamed", "/x", 7, 1)), stored())
    }

    @Test
    fun copiesBookmark() {
        start(listOf("a"))
        sheetAction(R.id.copy_bookmark)
        waitFor { titles() == listOf("a", "a (copy)") }
        assertEquals(listOf("/a", "/a"), stored().map { it.directory })
    }

    @Test
    fun deletesOneBookmark() {
        start(listOf("a", "b"))
        // Position 1 is b, because start() inserts and lists the titles in the given order.
        sheetAction(R.id.delete_bookmark, position = 1)
        confirm()
        waitFor { titles() == listOf("a") && stored().map { it.title } == listOf("a") }
    }

    @Test
    fun closesTheSheetOfADeletedBookmark() {
        start(listOf("a"))
        sheetAction(R.id.delete_bookmark)
        confirm()
        // The open actions sheet belonged to the deleted bookmark, so it must be dismissed while
        // the list stays the current destination.
        waitFor { titles() == emptyList<String>() && !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(R.id.BookmarksFragment, navController().currentDestination?.id)
    }

    @Test
    fun deletesSelectedBookmarks() {
        start(listOf("a", "b", "c"))
        item(R.id.recyclerview_bookmarks, 0).performLongClick()
        // The rows take a tap as "select" only once the adapter has the selection-mode list.
        waitFor { (find<RecyclerView>(R.id.recyclerview_bookmarks)!!.adapter as BookmarkListAdapter).currentList.all { it.isSelectionModeEnabled } }
        // The long press selected row 0; tapping row 2 adds c, which leaves b unselected.
        click(R.id.recyclerview_bookmarks, 2)
        waitFor { text(R.id.selection_count) == "2 selected" }
        find<View>(R.id.selection_delete)!!.performClick()
        confirm()
        waitFor { titles() == listOf("b") && stored().map { it.title } == listOf("b") }
        assertEquals(View.GONE, find<View>(R.id.selection_bar)!!.visibility)
    }

    private fun start(bookmarks: List<String>) {
        // Each title gets directory /title and the 7 passed as third argument; ids follow the
        // insert order, starting at 1.
        runBlocking { bookmarks.forEach { dataSource.insert(Bookmark(it, "/$it", 7)) } }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Only a seeded store gives a list to wait for; an empty start leaves the app on the
        // connections list.
        if (bookmarks.isNotEmpty()) {
            menu(R.id.bookmarks_menu)
            waitFor { titles() == bookmarks }
        }
    }

    private fun stored() = runBlocking { dataSource.observeAll().first() }

    private fun navController() = activity.findNavController(R.id.nav_host_fragment_content_main)

    private fun navFragments() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        .childFragmentManager.fragments

    private fun filesFragment() = navFragments().first { it is FilesFragment } as FilesFragment

    /**
     * Null until a FilesFragment is attached, because first throws when nothing matches; the null
     * keeps waitFor polling.
     */
    private fun files() = runCatching { filesFragment().filesListAdapter.currentList.map { it.name } }.getOrNull()

    /** The view [id] of the topmost destination that has one. */
    private fun <T : View> find(id: Int): T? = navFragments().mapNotNull { it.view?.findViewById<T>(id) }.lastOrNull()

    private fun titles() = (find<RecyclerView>(R.id.recyclerview_bookmarks)?.adapter as BookmarkListAdapter?)?.currentList?.map { it.title }

    private fun text(id: Int) = find<TextView>(id)?.text?.toString()

    private fun item(list: Int, position: Int): View {
        // A row has no view holder until the list has bound it, so the lookup waits first.
        waitFor { find<RecyclerView>(list)?.findViewHolderForAdapterPosition(position) != null }
        return find<RecyclerView>(list)!!.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun click(list: Int, position: Int) = item(list, position).performClick()

    private fun sheetAction(action: Int, position: Int = 0) {
        // The row's actions button opens a sheet. A filled bookmark_name shows the sheet is bound
        // before the action inside it is pressed, and find picks the sheet as the topmost
        // destination.
        item(R.id.recyclerview_bookmarks, position).findViewById<View>(R.id.actions).performClick()
        waitFor { !text(R.id.bookmark_name).isNullOrEmpty() }
        find<View>(action)!!.performClick()
    }

    private fun confirm() {
        // The delete confirmation appears as an AlertDialog only after the looper has run, and
        // only its positive button is pressed.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun menu(id: Int) {
        // The current destination fills the toolbar menu, so the item can appear a few rounds
        // after navigation.
        waitFor { activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id) != null }
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
    }
}
