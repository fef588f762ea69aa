package de.obdatro.ftpclient.ui.connections.presentation

import de.obdatro.ftpclient.data.Connection

class ConnectionContainerDataToPresentationMapper {

    fun mapToPresentationModel(connections: List<Connection>): ConnectionsViewState {
        // Keeps order and count; only id and title reach the view, with no url and nothing
        // selected, so an empty list gives an empty state.
        return ConnectionsViewState(
            connections.map { ConnectionContainer(it.id, it.title, "", false, false) }, false, 0, ""
        )
    }
}
