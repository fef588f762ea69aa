/*
 * Wraps the one required Int argument "connection" and converts it to and from a Bundle or
 * SavedStateHandle. This is the same key that the sheet reads as CONNECTION_ARGUMENT_NAME. Both
 * readers throw IllegalArgumentException when the key is missing, and the handle reader also
 * rejects a stored null.
 */
package de.obdatro.ftpclient.ui.connections.actions

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ConnectionActionsBottomSheetArgs(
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
    fun fromBundle(bundle: Bundle): ConnectionActionsBottomSheetArgs {
      bundle.setClassLoader(ConnectionActionsBottomSheetArgs::class.java.classLoader)
      val __connection : Int
      // The presence check is needed because getInt returns 0 for a missing key, which would hide
      // an absent argument.
      if (bundle.containsKey("connection")) {
        __connection = bundle.getInt("connection")
      } else {
        throw IllegalArgumentException("Required argument \"connection\" is missing and does not have an android:defaultValue")
      }
      return ConnectionActionsBottomSheetArgs(__connection)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ConnectionActionsBottomSheetArgs {
      val __connection : Int?
      if (savedStateHandle.contains("connection")) {
        // A key can be present with a null value in the handle, so the nullable read is checked
        // before building the args.
        __connection = savedStateHandle["connection"]
        if (__connection == null) {
          throw IllegalArgumentException("Argument \"connection\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"connection\" is missing and does not have an android:defaultValue")
      }
      return ConnectionActionsBottomSheetArgs(__connection)
    }
  }
}
