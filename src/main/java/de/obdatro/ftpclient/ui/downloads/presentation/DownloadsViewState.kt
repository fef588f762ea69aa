/*
 * Immutable view state holding a list of download containers; initial has none.
 */
package de.obdatro.ftpclient.ui.downloads.presentation

data class DownloadsViewState(
    val containers: List<DownloadContainer>,
) {
    companion object {
        val initial = DownloadsViewState(
            containers = emptyList()
        )
    }
}
