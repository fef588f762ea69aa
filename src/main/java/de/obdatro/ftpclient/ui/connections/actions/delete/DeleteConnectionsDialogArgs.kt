/*
 * Carries the required array of connection ids for the multi-delete dialog and moves it to and
 * from a Bundle or a SavedStateHandle under the key "connections". Both readers throw
 * IllegalArgumentException when the key is absent or maps to null, so a built instance always
 * holds a non-null array, though it may be empty.
 */
package de.obdatro.ftpclient.ui.connections.actions.delete

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Because this is a data class over an IntArray, equals and hashCode compare the array by identity
 * rather than by content, so two instances with equal ids are not equal.
 */
data class DeleteConnectionsDialogArgs(
  val connections: IntArray
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putIntArray("connections", this.connections)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("connections", this.connections)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DeleteConnectionsDialogArgs {
      bundle.setClassLoader(DeleteConnectionsDialogArgs::class.java.classLoader)
      val __connections : IntArray?
      if (bundle.containsKey("connections")) {
        __connections = bundle.getIntArray("connections")
        // A Bundle can store null under the key, so containsKey alone does not guarantee that an
        // array is present.
        if (__connections == null) {
          throw IllegalArgumentException("Argument \"connections\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"connections\" is missing and does not have an android:defaultValue")
      }
      return DeleteConnectionsDialogArgs(__connections)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeleteConnectionsDialogArgs {
      val __connections : IntArray?
      if (savedStateHandle.contains("connections")) {
        __connections = savedStateHandle["connections"]
        if (__connections == null) {
          throw IllegalArgumentException("Argument \"connections\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"connections\" is missing and does not have an android:defaultValue")
      }
      return DeleteConnectionsDialogArgs(__connections)
    }
  }
}
