/*
 * Carries the one required bookmark id into the bookmark actions sheet and converts it to and from
 * a Bundle or a SavedStateHandle under the key "bookmarkId". The from-methods undo the to-methods.
 * They throw IllegalArgumentException when the key is absent, because the argument has no default.
 */
package de.obdatro.ftpclient.ui.bookmarks

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BookmarkActionsBottomSheetArgs(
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
        fun fromBundle(bundle: Bundle): BookmarkActionsBottomSheetArgs {
            // Gives the bundle this class's loader before anything is read from it.
            bundle.classLoader = BookmarkActionsBottomSheetArgs::class.java.classLoader
            val __bookmarkId : Int
            // The key is tested with containsKey because getInt returns 0 for a missing key, and 0
            // could not be told apart from a real id of 0.
            if (bundle.containsKey("bookmarkId")) {
                __bookmarkId = bundle.getInt("bookmarkId")
            } else {
                throw IllegalArgumentException("Required argument \"bookmarkId\" is missing and does not have an android:defaultValue")
            }
            return BookmarkActionsBottomSheetArgs(__bookmarkId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                BookmarkActionsBottomSheetArgs {
            val __bookmarkId : Int?
            if (savedStateHandle.contains("bookmarkId")) {
                __bookmarkId = savedStateHandle["bookmarkId"]
                // The handle stores untyped values, so a key that is present with a null value
                // passes the contains check and is rejected here, before it reaches the non-null
                // constructor.
                if (__bookmarkId == null) {
                    throw IllegalArgumentException("Argument \"bookmarkId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookmarkId\" is missing and does not have an android:defaultValue")
            }
            return BookmarkActionsBottomSheetArgs(__bookmarkId)
        }
    }
}
