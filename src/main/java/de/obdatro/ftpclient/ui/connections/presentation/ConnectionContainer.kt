package de.obdatro.ftpclient.ui.connections.presentation

/**
 * The representation of a [Connection] with UI specific properties
 */
data class ConnectionContainer(
    val id: Int,
    val title: String,
    val url: String,
    val isSelected: Boolean,
    val isSelectionModeEnabled: Boolean
)
