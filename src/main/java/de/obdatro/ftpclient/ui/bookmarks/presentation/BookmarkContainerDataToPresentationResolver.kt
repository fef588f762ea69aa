/*
 * Turns stored bookmarks and the current selection into the view state for the bookmarks list.
 * Bookmarks pending deletion are dropped, the rest are mapped and sorted by id, and the select-all
 * label comes from the injected text provider.
 */
package de.obdatro.ftpclient.ui.bookmarks.presentation

import de.obdatro.ftpclient.data.Bookmark
import de.obdatro.ftpclient.ui.SelectTextProvider

class BookmarkContainerDataToPresentationResolver(private val provider: SelectTextProvider) {

    fun resolvePresentationModels(
        bookmarks: List<Bookmark>,
        selectedIds: Set<Int>,
        pendingDeletableIds: Set<Int>,
        isSelectionMode: Boolean,
    ): BookmarksViewState {
        // Sorting by id makes the row order independent of the order of the input list.
        val presentationModels = bookmarks
            .mapNotNull { bookmark ->
                bookmark.takeIf { it.id !in pendingDeletableIds }
                    ?.let { resolvePresentationModel(bookmark, selectedIds, isSelectionMode) }
            }
            .sortedBy { it.id }

        // Ids of the bookmarks still shown, compared against the selection below.
        val availableIds = bookmarks.mapNotNullTo(mutableSetOf()) { bookmark ->
            bookmark.takeIf { it.id !in pendingDeletableIds }?.id
        }

        return BookmarksViewState(
            containers = presentationModels,
            isSelectionMode = isSelectionMode,
            selectedCount = selectedIds.size,
            selectionLabel = if (bookmarks.isNotEmpty() && selectedIds == availableIds) {
                // Deselect-all is chosen only when the selection exactly equals the shown ids:
                // with shown {1,2}, the selection {1,2} gives deselect-all, while {1} or {1,2,3}
                // gives select-all. The emptiness check is made on the unfiltered list, so if
                // every bookmark is pending deletion and nothing is selected, the two empty sets
                // match and deselect-all is chosen.
                provider.getDeselectAllLabel()
            } else {
                provider.getSelectAllLabel()
            }
        )
    }

    private fun resolvePresentationModel(
        bookmark: Bookmark,
        selectedIds: Set<Int>,
        isSelectionMode: Boolean,
    ): BookmarkContainer = BookmarkContainer(
        id = bookmark.id,
        title = bookmark.title,
        subTitle = bookmark.directory,
        isSelected = bookmark.id in selectedIds,
        isSelectionModeEnabled = isSelectionMode,
        connection = bookmark.connection,
    )
}
