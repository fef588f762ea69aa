/*
 * Lists the directory of a files screen with the screen's current connection, password and
 * directory, and then filters and orders the result by the screen's stored preferences.
 */
package de.obdatro.ftpclient.ui.files

import de.obdatro.ftpclient.providers.File
import de.obdatro.ftpclient.ui.FragmentUtils

/**
 * Connects and lists the fragment's directory (an empty one is the server's login directory),
 * without hidden files unless they are shown, in the chosen order.
 */
suspend fun loadFiles(fragment: FilesFragment): List<File> {
    val store = FragmentUtils.getStore(fragment)
    // The client is set up again on each load, so it always uses the screen's latest connection
    // and password.
    store.setupClient(fragment.connection, fragment.connectionPassword)
    val files = if (fragment.directory.isEmpty()) store.listContent() else store.listContent(fragment.directory)

    val preferences = fragment.preferences
    // A file counts as hidden when its name starts with a dot.
    val shown = if (preferences.showHidden.toBoolean()) files else files.filterNot { it.name.startsWith(".") }
    // Name order ignores case. Server order and any unknown value keep the order in which the
    // server listed the files.
    val sorted = when (preferences.sorting) {
        FilesPreferences.SORT_NAME -> shown.sortedBy { it.name.lowercase() }
        FilesPreferences.SORT_SIZE -> shown.sortedBy { it.size }
        FilesPreferences.SORT_TIMESTAMP -> shown.sortedBy { it.timestamp }
        else -> shown
    }
    // Descending reverses whichever order came out above, server order included.
    return if (preferences.descending.toBoolean()) sorted.reversed() else sorted
}
