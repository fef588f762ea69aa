/*
 * Models events for copying a connection and deleting one or several connections, as a closed
 * hierarchy implementing Event.
 */
package de.obdatro.ftpclient.ui.connections.presentation

import de.obdatro.ftpclient.foundation.architecture.Event

sealed class ConnectionsEvent : Event {

    data class ConnectionCopied(
        val id: Int,
        val createdId: Int
    ) : ConnectionsEvent()

    data class ConnectionDeleted(
        val id: Int
    ) : ConnectionsEvent()

    data class ConnectionsDeleted(
        val ids: List<Int>
    ) : ConnectionsEvent()
}
