/*
 * Keeps the files screen's sort order, direction and hidden-file choice in shared preferences
 * through string delegates. The two flags are stored as the strings "true" or "false" and read
 * back with toBoolean. Sorting defaults to name, and both flags default to false.
 */
package de.obdatro.ftpclient.ui.files

import android.content.SharedPreferences
import de.obdatro.ftpclient.foundation.extensions.string

/**
 * View options of the files screen, kept across starts.
 */
class FilesPreferences(preferences: SharedPreferences) {
    var sorting by preferences.string(SORTING_KEY, SORT_NAME)
    var descending by preferences.string(DESCENDING_KEY, false.toString())
    var showHidden by preferences.string(SHOW_HIDDEN_KEY, false.toString())

    companion object {
        // Name of the preferences file that FilesFragment opens.
        const val NAME = "files"
        const val SORT_NAME = "name"
        const val SORT_SERVER = "server"
        const val SORT_SIZE = "size"
        const val SORT_TIMESTAMP = "timestamp"

        private const val SORTING_KEY = "sorting"
        private const val DESCENDING_KEY = "descending"
        private const val SHOW_HIDDEN_KEY = "show_hidden"
    }
}
