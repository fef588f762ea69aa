/*
 * Converts the File argument of the file properties screen to and from a navigation Bundle or a
 * SavedStateHandle. Every method checks by reflection whether File implements Parcelable or
 * Serializable, and throws UnsupportedOperationException if it implements neither. Values are
 * written and read under the same "file" key, so toBundle pairs with fromBundle and
 * toSavedStateHandle with fromSavedStateHandle. Reading throws IllegalArgumentException if the key
 * is missing or holds null.
 */
package de.obdatro.ftpclient.ui.files.properties

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.obdatro.ftpclient.providers.File
import java.io.Serializable

data class FilePropertiesFragmentArgs(
    val file: File
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a File that implements both interfaces is stored with
        // putParcelable.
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

    /**
     * Mirrors toBundle, but puts the value into a new SavedStateHandle under the same key.
     */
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
        fun fromBundle(bundle: Bundle): FilePropertiesFragmentArgs {
            // The bundle uses this class's loader when it unparcels the stored value, so it can
            // find the File class.
            bundle.setClassLoader(FilePropertiesFragmentArgs::class.java.getClassLoader())
            val __file : File?
            if (bundle.containsKey("file")) {
                if (Parcelable::class.java.isAssignableFrom(File::class.java) ||
                        Serializable::class.java.isAssignableFrom(File::class.java)) {
                    // If the key holds a value of another type, this cast throws
                    // ClassCastException.
                    __file = bundle.get("file") as File?
                } else {
                    throw UnsupportedOperationException(File::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected, because the file property is
                // non-null.
                if (__file == null) {
                    throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so a missing key is an error and not a fallback.
                throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
            }
            return FilePropertiesFragmentArgs(__file)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                FilePropertiesFragmentArgs {
            // Runs the same checks in the same order as fromBundle: key present, then type
            // supported, then value non-null.
            val __file : File?
            if (savedStateHandle.contains("file")) {
                if (Parcelable::class.java.isAssignableFrom(File::class.java) ||
                        Serializable::class.java.isAssignableFrom(File::class.java)) {
                    __file = savedStateHandle.get<File?>("file")
                } else {
                    throw UnsupportedOperationException(File::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__file == null) {
                    throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
            }
            return FilePropertiesFragmentArgs(__file)
        }
    }
}
