/*
 * The connections screen state; initial has no containers, selection mode off, zero selected and
 * an empty label.
 */
package de.obdatro.ftpclient.ui.connections.presentation

data class ConnectionsViewState(
    val containers: List<ConnectionContainer>,
    val isSelectionMode: Boolean,
    val selectedCount: Int,
    val selectionLabel: String
) {

    companion object {

        val initial = ConnectionsViewState(emptyList(), false, 0, "")
    }
}
