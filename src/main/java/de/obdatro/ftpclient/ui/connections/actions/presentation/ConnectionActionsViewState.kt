/*
 * Id and title shown by the connection actions sheet; initial holds 0 and an empty title.
 */
package de.obdatro.ftpclient.ui.connections.actions.presentation

data class ConnectionActionsViewState(
    val id: Int,
    val title: String
) {

    companion object {

        val initial = ConnectionActionsViewState(0, "")
    }
}
