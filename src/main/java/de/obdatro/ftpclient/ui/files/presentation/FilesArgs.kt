package de.obdatro.ftpclient.ui.files.presentation

/**
 * Arguments the files screen was opened with.
 *
 * @property password typed password, empty when none was given
 * @property id connection id
 * @property dir directory to open, empty for the connection's start directory
 */
data class FilesArgs(
    val password: String,
    val id: Int,
    val dir: String,
)
