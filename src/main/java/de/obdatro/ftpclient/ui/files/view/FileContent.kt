/*
 * Result of loading a file for viewing: a decoded image or text.
 */
package de.obdatro.ftpclient.ui.files.view

import android.graphics.Bitmap

sealed interface FileContent {
	data class Image(val bitmap: Bitmap) : FileContent
	data class Text(val text: String) : FileContent
}
