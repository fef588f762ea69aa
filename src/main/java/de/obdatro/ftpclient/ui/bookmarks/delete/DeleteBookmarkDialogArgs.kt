/*
 * Wraps the required bookmark id for the delete dialog and moves it between the typed object, a
 * Bundle and a SavedStateHandle. All three use "bookmarkId", the same key that
 * DeleteBookmarkDialog reads through BOOKMARK_ID_ARGUMENT_NAME. Reading the id back fails with
 * IllegalArgumentException if the key is missing, since no default exists.
 */
package de.obdatro.ftpclient.ui.bookmarks.delete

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
            // Sets this class's loader on the bundle before the id is read.
            bundle.classLoader = DeleteBookmarkDialogArgs::class.java.classLoader
            val __bookmarkId : Int
            // getInt would return 0 for an absent key, so the key is checked first to tell a
            // missing id from an id of 0.
            if (bundle.containsKey("bookmarkId")) {
                __bookmarkId = bundle.getInt("bookmarkId")
            } else {
                throw IllegalArgumentException("Required argument \"bookmarkId\" is missing and does not have an android:defaultValue")
            }
            return DeleteBookmarkDialogArgs(__bookmarkId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeleteBookmarkDialogArgs {
            val __bookmarkId : Int?
            if (savedStateHandle.contains("bookmarkId")) {
                __bookmarkId = savedStateHandle["bookmarkId"]
                // A stored null passes the contains check, so it is refused here before it reaches
                // the Int constructor parameter.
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
