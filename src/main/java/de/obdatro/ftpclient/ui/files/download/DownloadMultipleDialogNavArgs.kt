/*
 * Serializable navigation argument for DownloadMultipleDialog, listing each file's name and size
 * along with its initial checked flag.
 */
package de.obdatro.ftpclient.ui.files.download

import java.io.Serializable

/**
 * The files of a directory offered by [DownloadMultipleDialog]; each keeps whether it is checked.
 */
data class DownloadMultipleDialogNavArgs(
    val files: List<File>,
) : Serializable {

    data class File(
        val name: String,
        val selected: Boolean,
        val size: Long,
    ) : Serializable
}
