/*
 * Result of a downloaded file check: present, gone or undetermined.
 */
package de.obdatro.ftpclient.ui.downloads.presentation.checker

enum class DownloadedFileState {
    EXISTS,
    MISSING,
    UNKNOWN
}
