/*
 * Holds the four navigation arguments of the file actions sheet and rebuilds them from a Bundle.
 * Every argument is required. fromBundle sets the class loader so that the stored File can be
 * restored, then reads each key in turn. It throws IllegalArgumentException when a key is missing
 * or a non-null value is null.
 */
package de.obdatro.ftpclient.ui.files.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.obdatro.ftpclient.providers.File
import java.io.Serializable

/**
 * As a data class with an array property, its equality and hash code compare files by reference,
 * not by content.
 */
data class FileActionsBottomSheetArgs(
  val file: File,
  val directory: String,
  val connection: Int,
  val files: Array<String>,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FileActionsBottomSheetArgs {
      // Without this class loader, the Bundle could not restore the File class stored in it.
      bundle.setClassLoader(FileActionsBottomSheetArgs::class.java.classLoader)
      val __file : File?
      if (bundle.containsKey("file")) {
        // File must be Parcelable or Serializable; any other type throws
        // UnsupportedOperationException, even when the key is present.
        if (Parcelable::class.java.isAssignableFrom(File::class.java) ||
            Serializable::class.java.isAssignableFrom(File::class.java)) {
          // A value of another type makes the cast throw ClassCastException.
          __file = bundle.get("file") as File?
          if (__file == null) {
            throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(File::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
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
      val __connection : Int
      if (bundle.containsKey("connection")) {
        // An int cannot be null, so only the key's presence is checked.
        __connection = bundle.getInt("connection")
      } else {
        throw IllegalArgumentException("Required argument \"connection\" is missing and does not have an android:defaultValue")
      }
      val __files : Array<String>?
      if (bundle.containsKey("files")) {
        // getStringArray gives null for a value that is not a string array, and that case throws
        // below.
        __files = bundle.getStringArray("files")
        if (__files == null) {
          throw IllegalArgumentException("Argument \"files\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"files\" is missing and does not have an android:defaultValue")
      }
      return FileActionsBottomSheetArgs(__file, __directory, __connection, __files)
    }
  }
}
