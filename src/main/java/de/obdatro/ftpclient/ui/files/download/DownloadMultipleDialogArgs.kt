/*
 * Moves the files offered by DownloadMultipleDialog into and out of navigation arguments, as a
 * Bundle or a SavedStateHandle, under the single key "args". Each direction checks whether the
 * argument class is Parcelable or Serializable and stores it that way.
 * DownloadMultipleDialogNavArgs implements Serializable, so that branch is taken. Reading back
 * fails with IllegalArgumentException when the key is absent or holds null.
 */
package de.obdatro.ftpclient.ui.files.download

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class DownloadMultipleDialogArgs(
  val args: DownloadMultipleDialogNavArgs,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The Parcelable test comes first; DownloadMultipleDialogNavArgs is only Serializable, so
    // putSerializable below stores the whole object, file list included.
    if (Parcelable::class.java.isAssignableFrom(DownloadMultipleDialogNavArgs::class.java)) {
      result.putParcelable("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DownloadMultipleDialogNavArgs::class.java)) {
      result.putSerializable("args", this.args as Serializable)
    } else {
      // Reached only for an argument class that is neither Parcelable nor Serializable.
      throw UnsupportedOperationException(DownloadMultipleDialogNavArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Uses the same choice of storage as toBundle, so fromSavedStateHandle reads the value back
    // under the same key.
    if (Parcelable::class.java.isAssignableFrom(DownloadMultipleDialogNavArgs::class.java)) {
      result.set("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DownloadMultipleDialogNavArgs::class.java)) {
      result.set("args", this.args as Serializable)
    } else {
      throw UnsupportedOperationException(DownloadMultipleDialogNavArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DownloadMultipleDialogArgs {
      // The class loader lets the bundle rebuild the app's own Serializable classes when the value
      // is read.
      bundle.setClassLoader(DownloadMultipleDialogArgs::class.java.classLoader)
      val __args : DownloadMultipleDialogNavArgs?
      if (bundle.containsKey("args")) {
        if (Parcelable::class.java.isAssignableFrom(DownloadMultipleDialogNavArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(DownloadMultipleDialogNavArgs::class.java)) {
          // A present key holding null is rejected like a missing one, because the argument has no
          // default.
          __args = bundle.get("args") as DownloadMultipleDialogNavArgs?
          if (__args == null) {
            throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(DownloadMultipleDialogNavArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // With no default value, a bundle without "args" cannot become arguments.
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      return DownloadMultipleDialogArgs(__args)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DownloadMultipleDialogArgs {
      val __args : DownloadMultipleDialogNavArgs?
      if (savedStateHandle.contains("args")) {
        if (Parcelable::class.java.isAssignableFrom(DownloadMultipleDialogNavArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(DownloadMultipleDialogNavArgs::class.java)) {
          __args = savedStateHandle.get<DownloadMultipleDialogNavArgs?>("args")
          // As in fromBundle, both a missing key and a null value end in IllegalArgumentException.
          if (__args == null) {
            throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(DownloadMultipleDialogNavArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      return DownloadMultipleDialogArgs(__args)
    }
  }
}
