package de.obdatro.ftpclient.ui.upload.presentation

/**
 * One shared item: its display name and size in bytes.
 */
data class FileContainer(
    val name: String,
    val size: Long,
)
