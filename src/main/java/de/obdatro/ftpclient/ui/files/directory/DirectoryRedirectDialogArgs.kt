/*
 * Carries the one required "directory" argument of the redirect dialog and converts it to and from
 * a Bundle or a SavedStateHandle. Every conversion uses the key "directory", the same string as
 * DirectoryRedirectDialog.DESTINATION_ARGUMENT_NAME.
 */
package de.obdatro.ftpclient.ui.files.directory

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class DirectoryRedirectDialogArgs(val directory: String) : NavArgs {

  fun toBundle(): Bundle {
    return Bundle().apply { putString("directory", this@DirectoryRedirectDialogArgs.directory) }
  }

  fun toSavedStateHandle(): SavedStateHandle {
    return SavedStateHandle().apply { set("directory", this@DirectoryRedirectDialogArgs.directory) }
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DirectoryRedirectDialogArgs {
      // Set before reading so the bundle unparcels its contents with this app's class loader.
      bundle.setClassLoader(DirectoryRedirectDialogArgs::class.java.classLoader)
      // An absent key and a key holding null are handled apart. The first throws
      // IllegalArgumentException here, and the second fails requireNotNull below, also with
      // IllegalArgumentException.
      if (!bundle.containsKey("directory")) {
        throw IllegalArgumentException("Required argument \"directory\" is missing and does not have an android:defaultValue")
      }

      val directory: String? = bundle.getString("directory")
      requireNotNull(directory) {
        "Argument \"directory\" is marked as non-null but was passed a null value."
      }
      return DirectoryRedirectDialogArgs(directory = directory)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DirectoryRedirectDialogArgs {
      // Same two checks as fromBundle, without the class loader step.
      if (!savedStateHandle.contains("directory")) {
        throw IllegalArgumentException("Required argument \"directory\" is missing and does not have an android:defaultValue")
      }

      val directory: String? = savedStateHandle["directory"]
      requireNotNull(directory) {
        "Argument \"directory\" is marked as non-null but was passed a null value"
      }
      return DirectoryRedirectDialogArgs(directory = directory)
    }
  }
}
