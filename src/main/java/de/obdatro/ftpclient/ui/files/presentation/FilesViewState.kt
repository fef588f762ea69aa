/*
 * Holds what the files screen shows: the connection and its password, the current directory, its
 * breadcrumb trail, and whether that directory is the root.
 */
package de.obdatro.ftpclient.ui.files.presentation

import de.obdatro.ftpclient.ui.files.breadcrumb.Breadcrumb

data class FilesViewState(
    val connectionPassword: String,
    val connection: FilesConnection,
    val directory: String,
    val breadcrumbs: List<Breadcrumb>,
    val isRootDirectory: Boolean,
) {
    /**
     * The initial state starts at the root, with no connection set, empty strings and no
     * breadcrumbs.
     */
    companion object {
        /** The initial state for the files screen */
        val initial: FilesViewState = FilesViewState(connectionPassword = "", connection = FilesConnection.NotSet, directory = "", breadcrumbs = listOf(), isRootDirectory = true)
    }
}
