/*
 * Tells ListAdapter how to diff bookmark containers: rows match by id, and a change in any field
 * counts as a content change.
 */
package de.obdatro.ftpclient.ui.bookmarks.adapter

import androidx.recyclerview.widget.DiffUtil
import de.obdatro.ftpclient.ui.bookmarks.presentation.BookmarkContainer

internal object BookmarkListDiffCallback : DiffUtil.ItemCallback<BookmarkContainer>() {

    const val SELECTION_PAYLOAD = "SELECTION_PAYLOAD"

    override fun areItemsTheSame(oldItem: BookmarkContainer, newItem: BookmarkContainer): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: BookmarkContainer,
        newItem: BookmarkContainer
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * Copies the old item with the new item's two selection flags. If that copy equals the new
     * item, only selection changed and SELECTION_PAYLOAD is returned; otherwise the result is null
     * and the row gets a full rebind.
     */
    override fun getChangePayload(oldItem: BookmarkContainer, newItem: BookmarkContainer): Any? {
        return if (
            oldItem.copy(
                isSelected = newItem.isSelected,
                isSelectionModeEnabled = newItem.isSelectionModeEnabled
            ) == newItem
        ) {
            SELECTION_PAYLOAD
        } else {
            null
        }
    }
}
