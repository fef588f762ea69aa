/*
 * Holds one bookmark row in display form, together with its selection flags.
 */
package de.obdatro.ftpclient.ui.bookmarks.presentation

data class BookmarkContainer(
    val id: Int,
    val title: String,
    val subTitle: String,
    val isSelected: Boolean,
    val isSelectionModeEnabled: Boolean,
    val connection: Int,
)
