/*
 * Turns stored download records into display rows, keeping the input order. It derives a
 * percentage progress and asks the text provider for the localized progress, start-time and status
 * labels.
 */
package de.obdatro.ftpclient.ui.downloads.presentation

import de.obdatro.ftpclient.data.DownloadedFile
import java.text.DateFormat
import java.util.Date

class DownloadContainerDataToPresentationMapper(
    private val provider: DownloadTextProvider,
    private val dateFormat: DateFormat,
) {

    fun mapToPresentationModels(files: List<DownloadedFile>): DownloadsViewState {
        return DownloadsViewState(files.map(::mapToPresentationModel))
    }

    private fun mapToPresentationModel(downloadedFile: DownloadedFile): DownloadContainer {
        // A completed download always shows 100, whatever its byte counts say.
        val isCompleted = downloadedFile.status == DownloadedFile.Status.COMPLETED
        val progress = when {
            isCompleted -> MAXIMUM_PROGRESS
            // Integer percent of downloaded bytes, clamped to 0–100. For example, 250 of 1000
            // bytes gives 25, and 1200 of 1000 gives 120, which is clamped to 100. An unfinished
            // entry with a size of zero or less shows 0.
            downloadedFile.fileSize > 0 -> (downloadedFile.downloadedBytes * 100 / downloadedFile.fileSize).toInt()
                .coerceIn(0, MAXIMUM_PROGRESS)

            else -> 0
        }

        return DownloadContainer(
            id = downloadedFile.id,
            fileName = downloadedFile.fileName,
            progress = progress,
            progressLabel = provider.getProgressLabel(progress),
            startedAtLabel = provider.getStartedAtLabel(dateFormat.format(Date(downloadedFile.startedAt))),
            statusLabel = provider.getStatusLabel(downloadedFile.status),
            isCompleted = isCompleted,
            uri = downloadedFile.uri,
            parentUri = downloadedFile.parentUri,
        )
    }

    companion object {
        private const val MAXIMUM_PROGRESS = 100
    }
}
