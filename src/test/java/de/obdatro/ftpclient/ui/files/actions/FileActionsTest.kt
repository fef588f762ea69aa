/*
 * Robolectric tests of the actions on single files. setUp stores the server connection, launches
 * MainActivity and opens the first connection, which lists the served folder with a.txt, b.txt,
 * big.bin, dir and pic.png. A test clicks a file row to open its action sheet, presses an action
 * in the latest dialog through sheet, then checks the served folder on disk or the shown views.
 * Preview tests read views only inside current_item of a MotionLayout carousel and move it with
 * touch events while drawing it by hand, since Robolectric draws nothing on its own.
 */
package de.obdatro.ftpclient.ui.files.actions

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.obdatro.ftpclient.MainActivity
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.testing.FtpTestServer
import de.obdatro.ftpclient.testing.idle
import de.obdatro.ftpclient.testing.pickedDocument
import de.obdatro.ftpclient.testing.tempDir
import de.obdatro.ftpclient.testing.waitFor
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class FileActionsTest {

    /**
     * big.bin has 1536 bytes, 1.5 times 1024, which the properties screen shows as 1.5 KB; pic.png
     * is a real 4 by 4 PNG so the preview can decode it as an image.
     */
    private val root = tempDir("actions").apply {
        File(this, "a.txt").writeText("alpha")
        File(this, "b.txt").writeText("beta")
        File(this, "big.bin").writeBytes(ByteArray(1536))
        File(this, "dir").mkdir()
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", File(this, "pic.png"))
    }
    private val server = FtpTestServer(root)
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        runBlocking { dataModule.getConnectionDataSource(ApplicationProvider.getApplicationContext()).insert(server.connection()) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A null name takes the first row, the only stored connection.
        rowOf(R.id.recyclerview_main, null).performClick()
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun renamesFile() {
        sheet("a.txt", R.id.rename_file)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val entry = dialog.findViewById<EditText>(R.id.edittext_dialog)!!
        // The rename dialog comes filled with the current name.
        assertEquals("a.txt", entry.text.toString())
        entry.setText("c.txt")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { File(root, "c.txt").exists() && !File(root, "a.txt").exists() }
    }

    @Test
    fun deletesFileAndDirectoryAfterConfirmation() {
        sheet("b.txt", R.id.delete_file)
        confirm()
        waitFor { !File(root, "b.txt").exists() }

        // A long click on dir opens its sheet, which hides preview and download for a directory.
        rowOf(R.id.recyclerview_files, "dir").performLongClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.preview_file).visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.download_file).visibility)
        sheet.findViewById<View>(R.id.delete_file).performClick()
        confirm()
        waitFor { !File(root, "dir").exists() }
    }

    @Test
    fun showsProperties() {
        sheet("big.bin", R.id.file_properties)
        // Size, owner and group come from the server's listing; 1536 / 1024 gives the 1.5 KB
        // waited for.
        waitFor { activity.findViewById<TextView>(R.id.file_size)?.text?.toString() == "1.5 KB" }
        assertEquals("big.bin", activity.findViewById<TextView>(R.id.filename).text.toString())
        assertEquals("user", activity.findViewById<TextView>(R.id.file_owner).text.toString())
        assertEquals("group", activity.findViewById<TextView>(R.id.file_group).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.file_symbolic_link_layout).visibility)
    }

    @Test
    fun previewsStepsEditsAndSavesText() {
        sheet("a.txt", R.id.preview_file)
        waitFor { currentItem<TextView>(R.id.text_view)?.text?.toString() == "alpha" }
        // next_file steps from a.txt to b.txt.
        activity.findViewById<View>(R.id.next_file).performClick()
        waitFor { currentItem<TextView>(R.id.text_view)?.text?.toString() == "beta" }
        // Dragging right, 100 to 300, goes back to alpha; dragging left, 300 to 100, returns to
        // beta.
        swipe(100f, 300f, "alpha")
        swipe(300f, 100f, "beta")

        menu(R.id.edit_menu)
        val content = activity.findViewById<EditText>(R.id.file_content)
        assertEquals("beta", content.text.toString())
        content.setText("gamma")
        // Saving writes the edited text to the server and leaves edit mode, so the text view shows
        // gamma and the edit layout hides.
        menu(R.id.save_menu)
        waitFor { currentItem<TextView>(R.id.text_view)?.text?.toString() == "gamma" && activity.findViewById<View>(R.id.file_content_layout).visibility == View.GONE }
        assertEquals("gamma", File(root, "b.txt").readText())
    }

    @Test
    fun previewShowsUploadedContent() {
        sheet("a.txt", R.id.preview_file)
        waitFor { currentItem<TextView>(R.id.text_view)?.text?.toString() == "alpha" }
        activity.onBackPressedDispatcher.onBackPressed()
        // The upload below replaces a.txt on the server after a preview of it has already been
        // loaded once.
        val uri = pickedDocument("a.txt", "alpha version two")
        // Waiting for the a.txt row makes sure the file list is shown again before its add button
        // is pressed.
        rowOf(R.id.recyclerview_files, "a.txt")
        activity.findViewById<View>(R.id.fab_add_file).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitFor { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == activity.getString(R.string.upload_completed) }
        sheet("a.txt", R.id.preview_file)
        // The second preview must show the uploaded text, not the text the first preview loaded.
        waitFor { currentItem<TextView>(R.id.text_view)?.text?.toString() == "alpha version two" }
    }

    @Test
    fun showsImageAsImage() {
        sheet("pic.png", R.id.preview_file)
        waitFor { currentItem<ImageView>(R.id.image_view)?.run { visibility == View.VISIBLE && drawable != null } == true }
        assertEquals(View.GONE, currentItem<View>(R.id.text_scroll)!!.visibility)
    }

    @Test
    fun failedPreviewShowsErrorDialog() {
        // The listing must show a.txt before it is deleted on disk, so the row still exists while
        // fetching its content fails.
        rowOf(R.id.recyclerview_files, "a.txt")
        File(root, "a.txt").delete()
        sheet("a.txt", R.id.preview_file)
        waitFor { activity.findNavController(R.id.nav_host_fragment_content_main).currentDestination?.id == R.id.ErrorDialog }
    }

    private fun sheet(name: String, action: Int) {
        rowOf(R.id.recyclerview_files, name).performClick()
        // idle() lets the sheet open so getLatestDialog returns it.
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(action).performClick()
        idle()
    }

    private fun confirm() {
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * Searching inside current_item keeps views with the same id elsewhere in the activity from
     * being matched.
     */
    private fun <T : View> currentItem(id: Int): T? = activity.findViewById<View>(R.id.current_item)?.findViewById(id)

    private fun menu(id: Int) {
        idle()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
    }

    /** The row of [list] showing [name], or its first row. */
    private fun rowOf(list: Int, name: String?): View {
        var row: View? = null
        waitFor {
            // Only attached child views are looked at, and a row matches a name only when the row
            // view itself is a TextView with that text.
            val items = activity.findViewById<RecyclerView>(list)?.let { recycler -> (0 until recycler.childCount).map { recycler.getChildAt(it) } }.orEmpty()
            row = items.firstOrNull { name == null || (it as? TextView)?.text?.toString() == name }
            row != null
        }
        return row!!
    }

    /** Swipes over the shown text from [fromX] to [toX] until [expected] is shown. */
    private fun swipe(fromX: Float, toX: Float, expected: String) {
        val layout = activity.findViewById<View>(R.id.current_item).parent as MotionLayout
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // A step still running takes no swipe: draw until the carousel rests in its start state.
        var draws = 0
        // At most 500 draws with 4 ms sleeps, about 2 seconds, are spent reaching rest.
        while (draws++ < 500 && !(layout.currentState == R.id.start && layout.progress == 0f)) {
            layout.draw(canvas)
            Thread.sleep(4)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val time = SystemClock.uptimeMillis()
        // Four events 10 ms apart at y 150: down at fromX, a move halfway, a move to toX and up
        // there; for 100 to 300 the x values are 100, 200, 300, 300.
        listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to (fromX + toX) / 2, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)
            .forEachIndexed { i, (action, x) -> layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10L, action, x, 150f, 0)) }
        // MotionLayout advances a transition by the wall clock while drawing; Robolectric draws nothing.
        repeat(1500) {
            layout.draw(canvas)
            Thread.sleep(4)
            shadowOf(Looper.getMainLooper()).idle()
            // Up to 1500 rounds of about 4 ms, some 6 seconds, return as soon as expected shows,
            // else the test fails.
            if (currentItem<TextView>(R.id.text_view)?.text?.toString() == expected) return
        }
        fail("Not swiped to $expected")
    }
}
