/*
 * Holds the single connection argument for the edit screen and converts it to and from a Bundle or
 * a SavedStateHandle. When the key is missing, both readers fall back to -1.
 */
package de.obdatro.ftpclient.ui.connections

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class EditConnectionFragmentArgs(
  val connection: Int = -1
) : NavArgs {
  /**
   * The Int is written under the same "connection" key that fromBundle reads back.
   */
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
    fun fromBundle(bundle: Bundle): EditConnectionFragmentArgs {
      // The class loader is assigned before any value is read from the bundle.
      bundle.classLoader = EditConnectionFragmentArgs::class.java.classLoader
      val __connection : Int
      // An empty bundle gives connection = -1.
      if (bundle.containsKey("connection")) {
        __connection = bundle.getInt("connection")
      } else {
        __connection = -1
      }
      return EditConnectionFragmentArgs(__connection)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditConnectionFragmentArgs {
      val __connection : Int?
      if (savedStateHandle.contains("connection")) {
        // The key can be present but hold null; that case throws, while a missing key falls back
        // to -1.
        __connection = savedStateHandle["connection"]
        if (__connection == null) {
          throw IllegalArgumentException("Argument \"connection\" of type integer does not support null values")
        }
      } else {
        __connection = -1
      }
      return EditConnectionFragmentArgs(__connection)
    }
  }
}
