package de.obdatro.ftpclient.testing

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor

/** A device document named [name] holding [content], as the system's "open document" picker returns it. */
fun pickedDocument(name: String, content: String): Uri {
    val uri = Uri.parse("content://picker/$name")
    shadowOf(ApplicationProvider.getApplicationContext<Context>().contentResolver).apply {
        setCursor(uri, RoboCursor().apply {
            setColumnNames(listOf(OpenableColumns.DISPLAY_NAME))
            setResults(arrayOf(arrayOf(name)))
        })
        registerInputStream(uri, content.byteInputStream())
    }
    return uri
}
