/*
 * Carries what the bookmarks screen renders. The initial value is an empty list with selection
 * mode off, no selections and a blank label.
 */
package de.obdatro.ftpclient.ui.bookmarks.presentation

data class BookmarksViewState(
    val containers: List<BookmarkContainer>,
    val isSelectionMode: Boolean,
    val selectedCount: Int,
    val selectionLabel: String,
) {

    companion object {
        val initial = BookmarksViewState(
            containers = emptyList(),
            isSelectionMode = false,
            selectedCount = 0,
            selectionLabel = "",
        )
    }
}
