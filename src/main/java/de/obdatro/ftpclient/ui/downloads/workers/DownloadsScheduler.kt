/*
 * Queues a download as one-time WorkManager work and shows a queued notification for it. enqueue
 * builds a DownloadRequest with a fresh notification ID and packs it into the work's input data.
 * It then appends the work to one uniquely named chain and posts the notification with that same
 * request.
 */
package de.obdatro.ftpclient.ui.downloads.workers

import android.content.Context
import android.net.Uri
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.ui.downloads.notifier.DownloadNotifier
import java.util.concurrent.atomic.AtomicInteger

object DownloadsScheduler {

    private const val UNIQUE_WORK_NAME = "downloads"

    /**
     * The counter lives only in this process, so IDs restart at 1 when the process restarts.
     */
    private val nextNotificationId = AtomicInteger(1)

    fun enqueue(
        context: Context,
        connectionId: Int,
        connectionPassword: String,
        directory: String,
        fileName: String,
        fileSize: Long,
        uri: Uri,
        parentUri: Uri?
    ) {
        val appContext = context.applicationContext

        val request = DownloadRequest(
            notificationId = nextNotificationId.getAndIncrement(),
            connectionId = connectionId,
            connectionPassword = connectionPassword,
            directory = directory,
            fileName = fileName,
            fileSize = fileSize,
            uri = uri,
            parentUri = parentUri,
        )
        val work = OneTimeWorkRequest.Builder(DownloadsWorker::class.java)
            .setInputData(
                request.toData()
            )
            .build()

        // APPEND_OR_REPLACE runs this work after any pending downloads under the same name, so
        // downloads run one after another; a failed or cancelled chain is replaced instead.
        WorkManager.getInstance(appContext).enqueueUniqueWork(
            UNIQUE_WORK_NAME,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            work
        )

        DownloadNotifier(appContext).show(
            request = request,
            title = appContext.getString(R.string.download_queued)
        )
    }
}
