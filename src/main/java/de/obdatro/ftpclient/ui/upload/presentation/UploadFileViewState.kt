/*
 * Immutable state holding file containers, connection availability, a connection count and the
 * connections list, which defaults to empty.
 */
package de.obdatro.ftpclient.ui.upload.presentation

import de.obdatro.ftpclient.data.Connection

data class UploadFileViewState(
    val fileContainers: List<FileContainer>,
    val areConnectionsAvailable: Boolean,
    val numberOfConnections: Int,
    val connections: List<Connection> = emptyList(),
) {

    companion object {
        /**
         * Starting value with no files and no connections, and a count of zero.
         */
        val initial = UploadFileViewState(emptyList(), false, 0)
    }

}
