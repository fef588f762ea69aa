/*
 * Wraps a possibly null stored connection into FilesConnection, giving NotSet for null and Loaded
 * otherwise.
 */
package de.obdatro.ftpclient.ui.files.presentation

import de.obdatro.ftpclient.data.Connection

class FilesConnectionDataToPresentationMapper {

    fun mapToPresentationModel(connection: Connection?): FilesConnection =
        connection?.let { FilesConnection.Loaded(it) } ?: FilesConnection.NotSet
}
