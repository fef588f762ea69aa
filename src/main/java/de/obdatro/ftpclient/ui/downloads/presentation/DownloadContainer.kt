/*
 * Immutable display row for one download, with preformatted labels, 0–100 progress, a completion
 * flag and the file's uri strings.
 */
package de.obdatro.ftpclient.ui.downloads.presentation

data class DownloadContainer(
    val id: Int,
    val fileName: String,
    val progress: Int,
    val progressLabel: String,
    val startedAtLabel: String,
    val statusLabel: String,
    val isCompleted: Boolean,
    val uri: String,
    val parentUri: String?,
)
