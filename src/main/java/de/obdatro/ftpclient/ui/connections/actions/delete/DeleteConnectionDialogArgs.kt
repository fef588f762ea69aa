/*
 * Holds the single required connection number for the delete-connection dialog and converts it to
 * and from a Bundle or a SavedStateHandle, both keyed "connection". The readers throw
 * IllegalArgumentException when the key is absent, so a missing value never turns silently into 0.
 */
package de.obdatro.ftpclient.ui.connections.actions.delete

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DeleteConnectionDialogArgs(
  val connection: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("connection", this.connection)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("connection", this.connection)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DeleteConnectionDialogArgs {
      // Setting the class loader before any read lets the bundle unparcel its contents with this
      // module's classes.
      bundle.setClassLoader(DeleteConnectionDialogArgs::class.java.classLoader)
      val __connection : Int
      if (bundle.containsKey("connection")) {
        __connection = bundle.getInt("connection")
      } else {
        throw IllegalArgumentException("Required argument \"connection\" is missing and does not have an android:defaultValue")
      }
      return DeleteConnectionDialogArgs(__connection)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeleteConnectionDialogArgs {
      val __connection : Int?
      if (savedStateHandle.contains("connection")) {
        __connection = savedStateHandle["connection"]
        // Unlike the Bundle reader, the handle can hold an explicit null under the key. That null
        // is rejected because the property is a non-null Int.
        if (__connection == null) {
          throw IllegalArgumentException("Argument \"connection\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"connection\" is missing and does not have an android:defaultValue")
      }
      return DeleteConnectionDialogArgs(__connection)
    }
  }
}
