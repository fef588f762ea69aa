/*
 * Carries the navigation arguments of the file view screen: the selected file, its directory and
 * the list of file names. toBundle and toSavedStateHandle write the three values under the keys
 * file, directory and files. fromBundle and fromSavedStateHandle read them back under the same
 * keys, so a key renamed in one place must also be renamed in its counterpart. Both readers reject
 * missing or null values with IllegalArgumentException rather than returning defaults.
 */
package de.obdatro.ftpclient.ui.files.view

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class FileViewFragmentArgs(
	val file: String,
	val directory: String,
	val files: Array<String>,
) : NavArgs {
	fun toBundle(): Bundle {
		val result = Bundle()
		result.putString("file", this.file)
		result.putString("directory", this.directory)
		result.putStringArray("files", this.files)
		return result
	}

	fun toSavedStateHandle(): SavedStateHandle {
		val result = SavedStateHandle()
		result.set("file", this.file)
		result.set("directory", this.directory)
		result.set("files", this.files)
		return result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): FileViewFragmentArgs {
			// The bundle's class loader is set to this class's loader before any value is read.
			bundle.classLoader = FileViewFragmentArgs::class.java.classLoader
			// Each argument is checked in two steps: containsKey separates an absent key, which
			// throws the missing-argument error, from a key stored with a null value, which throws
			// the null-value error.
			val __file : String?
			if (bundle.containsKey("file")) {
				__file = bundle.getString("file")
				if (__file == null) {
					throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
			}
			val __directory : String?
			if (bundle.containsKey("directory")) {
				__directory = bundle.getString("directory")
				if (__directory == null) {
					throw IllegalArgumentException("Argument \"directory\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"directory\" is missing and does not have an android:defaultValue")
			}
			val __files : Array<String>?
			if (bundle.containsKey("files")) {
				__files = bundle.getStringArray("files")
				if (__files == null) {
					throw IllegalArgumentException("Argument \"files\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"files\" is missing and does not have an android:defaultValue")
			}
			// Reached only when all three values were present and non-null; arguments are checked
			// in the order file, directory, files, so the first failure is the one reported.
			return FileViewFragmentArgs(__file, __directory, __files)
		}

		@JvmStatic
		fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
				FileViewFragmentArgs {
			val __file : String?
			if (savedStateHandle.contains("file")) {
				// The value's type is taken from the declared type of __file; the checks below
				// mirror fromBundle.
				__file = savedStateHandle["file"]
				if (__file == null) {
					throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value")
				}
			} else {
				throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
			}
			val __directory : String?
			if (savedStateHandle.contains("directory")) {
				__directory = savedStateHandle["directory"]
				if (__directory == null) {
					throw IllegalArgumentException("Argument \"directory\" is marked as non-null but was passed a null value")
				}
			} else {
				throw IllegalArgumentException("Required argument \"directory\" is missing and does not have an android:defaultValue")
			}
			val __files : Array<String>?
			if (savedStateHandle.contains("files")) {
				__files = savedStateHandle["files"]
				if (__files == null) {
					throw IllegalArgumentException("Argument \"files\" is marked as non-null but was passed a null value")
				}
			} else {
				throw IllegalArgumentException("Required argument \"files\" is missing and does not have an android:defaultValue")
			}
			return FileViewFragmentArgs(__file, __directory, __files)
		}
	}
}
