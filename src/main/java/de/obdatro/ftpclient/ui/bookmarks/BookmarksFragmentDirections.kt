/*
 * Builds the navigation actions that lead away from the bookmarks screen, each pairing an action
 * id with the arguments its destination reads. Callers reach them only through the companion
 * factories, which return private data classes typed as NavDirections. Navigation then reads
 * actionId and arguments from the returned object. The private constructor keeps the outer class
 * from being instantiated.
 */
package de.obdatro.ftpclient.ui.bookmarks

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import de.obdatro.ftpclient.R

class BookmarksFragmentDirections private constructor() {
  private data class ActionBookmarksFragmentToFilesFragment(
    val directory: String?,
    val connection: Int,
    val connectionPassword: String? = null,
    val text: String? = null,
    val uri: String? = null,
    val uris: Array<Uri>? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_BookmarksFragment_to_FilesFragment

    /**
     * Each read of this getter builds a fresh Bundle from the properties. Null strings are still
     * written under their keys as null values rather than left out.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("directory", this.directory)
        result.putString("connectionPassword", this.connectionPassword)
        result.putInt("connection", this.connection)
        result.putString("text", this.text)
        result.putString("uri", this.uri)
        // A null array is stored as null.
        result.putParcelableArray("uris", this.uris)
        return result
      }
  }

  private data class ActionBookmarksFragmentToAddBookmarkFragment(
    val bookmarkId: Int = -1
  ) : NavDirections {
    override val actionId: Int = R.id.action_BookmarksFragment_to_AddBookmarkFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("bookmarkId", this.bookmarkId)
        return result
      }
  }

  private data class ActionBookmarksFragmentToBookmarkActionsBottomSheet(
    val id: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_BookmarksFragment_to_BookmarkActionsBottomSheet

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The property is named id but is stored under the key bookmarkId, so the bottom sheet
        // reads it by that key.
        result.putInt("bookmarkId", this.id)
        return result
      }
  }

  private data class ActionBookmarksFragmentToDeleteBookmarksDialog(
    val bookmarkIds: IntArray
  ) : NavDirections {
    override val actionId: Int = R.id.action_BookmarksFragment_to_DeleteBookmarksDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // An empty array still produces a bookmarkIds entry, with length zero.
        result.putIntArray("bookmarkIds", this.bookmarkIds)
        return result
      }
  }

  companion object {
    public fun actionBookmarksFragmentToFilesFragment(
      directory: String?,
      connection: Int,
      connectionPassword: String? = null,
      text: String? = null,
      uri: String? = null,
      uris: Array<Uri>? = null
    ): NavDirections = ActionBookmarksFragmentToFilesFragment(directory, connection,
        connectionPassword, text, uri, uris)

    /**
     * Called with no argument, this sends bookmarkId -1, so the Bundle holds bookmarkId = -1.
     */
    public fun actionBookmarksFragmentToAddBookmarkFragment(bookmarkId: Int = -1): NavDirections =
        ActionBookmarksFragmentToAddBookmarkFragment(bookmarkId)

    public fun actionBookmarksFragmentToBookmarkActionsBottomSheet(id: Int): NavDirections =
        ActionBookmarksFragmentToBookmarkActionsBottomSheet(id)

    /**
     * The returned action carries every given id in one IntArray, so several bookmarks go to the
     * dialog in a single navigation.
     */
    public fun actionBookmarksFragmentToDeleteBookmarksDialog(bookmarkIds: IntArray): NavDirections
        = ActionBookmarksFragmentToDeleteBookmarksDialog(bookmarkIds)
  }
}
