/*
 * Tells whether the files screen has its connection: NotSet before loading or when none was found,
 * Loaded otherwise.
 */
package de.obdatro.ftpclient.ui.files.presentation

import de.obdatro.ftpclient.data.Connection

sealed interface FilesConnection {

    /** The connection is not loaded (yet) */
    data object NotSet : FilesConnection

    /** The loaded connection the screen works with */
    data class Loaded(val connection: Connection) : FilesConnection
}
