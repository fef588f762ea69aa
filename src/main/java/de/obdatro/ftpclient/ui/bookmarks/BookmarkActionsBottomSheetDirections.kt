/*
 * Builds the NavDirections for the two actions that leave the bookmark actions sheet, one to the
 * add-bookmark screen and one to the delete confirmation dialog. Callers reach them only through
 * the companion factories. Each private data class pairs its action id with a Bundle that holds
 * "bookmarkId".
 */
package de.obdatro.ftpclient.ui.bookmarks

import android.os.Bundle

import androidx.navigation.NavDirections

import de.obdatro.ftpclient.R

class BookmarkActionsBottomSheetDirections private constructor() {
    /**
     * The id defaults to -1 here and in the factory, so this action can be built without naming a
     * bookmark, unlike the delete action.
     */
    private data class ActionBookmarkActionsBottomSheetToAddBookmarkFragment(
        val bookmarkId: Int = -1,
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_BookmarkActionsBottomSheet_to_AddBookmarkFragment

        /**
         * The getter runs on every read, so each access returns a new Bundle.
         */
        override val arguments: Bundle
            get() {
            val result = Bundle()
            result.putInt("bookmarkId", this.bookmarkId)
            return result
        }
    }

    private data class ActionBookmarkActionsBottomSheetToDeleteBookmarkDialog(
        val bookmarkId: Int,
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_BookmarkActionsBottomSheet_to_DeleteBookmarkDialog

        override val arguments: Bundle
            get() {
            val result = Bundle()
            result.putInt("bookmarkId", this.bookmarkId)
            return result
        }
    }

    companion object {
        fun actionBookmarkActionsBottomSheetToAddBookmarkFragment(bookmarkId: Int = -1): NavDirections = ActionBookmarkActionsBottomSheetToAddBookmarkFragment(bookmarkId)

        fun actionBookmarkActionsBottomSheetToDeleteBookmarkDialog(bookmarkId: Int): NavDirections = ActionBookmarkActionsBottomSheetToDeleteBookmarkDialog(bookmarkId)
    }
}
