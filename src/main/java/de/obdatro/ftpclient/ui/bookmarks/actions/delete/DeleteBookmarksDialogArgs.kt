/*
 * Maps the bookmarkIds array argument to and from a Bundle and a SavedStateHandle. The value is a
 * nullable object rather than an Int, so both readers check absence and null separately and throw
 * IllegalArgumentException in either case.
 */
package de.obdatro.ftpclient.ui.bookmarks.actions.delete

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Being a data class over an IntArray, equals and hashCode compare the array by reference. Two
 * instances holding the same ids are only equal when they share one array.
 */
data class DeleteBookmarksDialogArgs(
    val bookmarkIds: IntArray
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putIntArray("bookmarkIds", this.bookmarkIds)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("bookmarkIds", this.bookmarkIds)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeleteBookmarksDialogArgs {
            bundle.setClassLoader(DeleteBookmarksDialogArgs::class.java.classLoader)
            val __bookmarkIds : IntArray?
            if (bundle.containsKey("bookmarkIds")) {
                // getIntArray returns null both for a missing key and for a stored null, so
                // containsKey first separates out the missing case.
                __bookmarkIds = bundle.getIntArray("bookmarkIds")
                if (__bookmarkIds == null) {
                    throw IllegalArgumentException("Argument \"bookmarkIds\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookmarkIds\" is missing and does not have an android:defaultValue")
            }
            return DeleteBookmarksDialogArgs(__bookmarkIds)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DeleteBookmarksDialogArgs {
            val __bookmarkIds : IntArray?
            if (savedStateHandle.contains("bookmarkIds")) {
                __bookmarkIds = savedStateHandle["bookmarkIds"]
                if (__bookmarkIds == null) {
                    throw IllegalArgumentException("Argument \"bookmarkIds\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookmarkIds\" is missing and does not have an android:defaultValue")
            }
            return DeleteBookmarksDialogArgs(__bookmarkIds)
        }
    }
}
