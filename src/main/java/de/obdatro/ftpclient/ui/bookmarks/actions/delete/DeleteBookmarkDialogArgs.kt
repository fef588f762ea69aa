/*
 * Converts the single bookmarkId argument to and from a Bundle and a SavedStateHandle. Writing
 * always stores the key. Reading throws IllegalArgumentException when the key is absent, because
 * the argument has no default, so a toBundle and fromBundle round trip returns an equal instance.
 */
package de.obdatro.ftpclient.ui.bookmarks.actions.delete

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DeleteBookmarkDialogArgs(
    val bookmarkId: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("bookmarkId", this.bookmarkId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("bookmarkId", this.bookmarkId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeleteBookmarkDialogArgs {
            bundle.setClassLoader(DeleteBookmarkDialogArgs::class.java.classLoader)
            val __bookmarkId : Int
            if (bundle.containsKey("bookmarkId")) {
                // getInt alone would return 0 for a missing key, so the containsKey check above is
                // what makes the argument required.
                __bookmarkId = bundle.getInt("bookmarkId")
            } else {
                throw IllegalArgumentException("Required argument \"bookmarkId\" is missing and does not have an android:defaultValue")
            }
            return DeleteBookmarkDialogArgs(__bookmarkId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DeleteBookmarkDialogArgs {
            val __bookmarkId : Int?
            if (savedStateHandle.contains("bookmarkId")) {
                // A handle can hold the key with a null value, and an Int field cannot take null.
                // Null is therefore rejected separately from absence, with its own message.
                __bookmarkId = savedStateHandle["bookmarkId"]
                if (__bookmarkId == null) {
                    throw IllegalArgumentException("Argument \"bookmarkId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookmarkId\" is missing and does not have an android:defaultValue")
            }
            return DeleteBookmarkDialogArgs(__bookmarkId)
        }
    }
}
