/*
 * Carries one required File argument under the key "file", the same string DeleteFileDialog reads,
 * and moves it to and from a Bundle or SavedStateHandle. Writing picks Parcelable when File
 * implements it, else Serializable, checked by reflection on the class; reading accepts either.
 * Writing throws UnsupportedOperationException if File implements neither, as does reading a
 * present key.
 */
package de.obdatro.ftpclient.ui.files.delete

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.obdatro.ftpclient.providers.File
import java.io.Serializable

data class DeleteFileDialogArgs(
  val file: File,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a class implementing both is stored as a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(File::class.java)) {
      result.putParcelable("file", this.file as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(File::class.java)) {
      result.putSerializable("file", this.file as Serializable)
    } else {
      throw UnsupportedOperationException(File::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(File::class.java)) {
      result.set("file", this.file as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(File::class.java)) {
      result.set("file", this.file as Serializable)
    } else {
      throw UnsupportedOperationException(File::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DeleteFileDialogArgs {
      // Sets the class loader so the app's File class can be resolved when the stored value is
      // unmarshalled.
      bundle.setClassLoader(DeleteFileDialogArgs::class.java.classLoader)
      val __file : File?
      if (bundle.containsKey("file")) {
        if (Parcelable::class.java.isAssignableFrom(File::class.java) ||
            Serializable::class.java.isAssignableFrom(File::class.java)) {
          // bundle.get returns whatever was stored; a non-null value of another type makes this
          // cast throw ClassCastException.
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
      // Only reached with a non-null File, so the smart cast holds.
      return DeleteFileDialogArgs(__file)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeleteFileDialogArgs {
      val __file : File?
      if (savedStateHandle.contains("file")) {
        if (Parcelable::class.java.isAssignableFrom(File::class.java) ||
            Serializable::class.java.isAssignableFrom(File::class.java)) {
          // Same checks as fromBundle: an absent key or a null value throws
          // IllegalArgumentException.
          __file = savedStateHandle.get<File?>("file")
          if (__file == null) {
            throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(File::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
      }
      return DeleteFileDialogArgs(__file)
    }
  }
}
