/*
 * Resolves download labels from the application's string resources. The mapper calls it once per
 * row for the status, progress and start time.
 */
package de.obdatro.ftpclient.ui.downloads.presentation

import android.app.Application
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.data.DownloadedFile

class DownloadTextProvider(
    private val application: Application,
) {

    fun getStatusLabel(status: DownloadedFile.Status): String {
        // The when is used as an expression without else, so it must cover every status value for
        // the code to compile.
        return when (status) {
            DownloadedFile.Status.RUNNING -> application.getString(R.string.download_status_running)
            DownloadedFile.Status.COMPLETED -> application.getString(R.string.download_status_completed)
            DownloadedFile.Status.FAILED -> application.getString(R.string.download_status_failed)
        }
    }

    fun getProgressLabel(progress: Int): String {
        // The percent is passed as a format argument to the resource string.
        return application.getString(R.string.download_progress, progress)
    }

    fun getStartedAtLabel(date: String): String {
        return application.getString(R.string.download_started_at, date)
    }
}
