/*
 * Runs one remote file download as a WorkManager job. It reads a DownloadRequest from the input
 * data, inserts or reuses a DownloadedFile row keyed by the work id, and tries to run as a
 * foreground job with a progress notification. It then streams the remote file into the request's
 * URI through StateStore. Progress updates go to the notification and the stored row at most once
 * a second. Finally the row is set to COMPLETED or FAILED, the progress notification is cancelled,
 * and a separate result notification is shown.
 */
package de.obdatro.ftpclient.ui.downloads.workers

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.StateStore
import de.obdatro.ftpclient.data.DownloadedFile
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.foundation.providers.CoroutineDispatcherProvider
import de.obdatro.ftpclient.providers.File
import de.obdatro.ftpclient.providers.ftps.MemorizingTrustManager
import de.obdatro.ftpclient.providers.sftp.KeyFileManager
import de.obdatro.ftpclient.providers.sftp.KeyVerifier
import de.obdatro.ftpclient.ui.downloads.notifier.DownloadNotifier
import de.obdatro.ftpclient.ui.files.utils.CountingOutputStream
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadsWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    private val downloadedFileDataSource = dataModule.getDownloadedFileDataSource(applicationContext)
    private val connectionDataSource = dataModule.getConnectionDataSource(applicationContext)
    private val notifier = DownloadNotifier(applicationContext)
    private val provider = CoroutineDispatcherProvider()

    override suspend fun doWork(): Result = withContext(provider.io) {
        // An unparsable request ends with success, so WorkManager does not rerun it with the same
        // data.
        val download = DownloadRequest.fromData(inputData) ?: run {
            Log.w("DownloadsWorker", "Invalid download request, skipping")
            return@withContext Result.success()
        }

        // This runs before the current row is inserted or set to RUNNING, so the current row is
        // RUNNING afterwards whatever this call changes.
        downloadedFileDataSource.updateRunningToFailed()

        // Rows are keyed by the WorkManager id, so a rerun of the same work request reuses its row
        // rather than inserting another.
        val file = downloadedFileDataSource.get(id.toString())
        val uid = if (file == null) {
            downloadedFileDataSource.insert(
                DownloadedFile(
                    workId = id.toString(),
                    connection = download.connectionId,
                    fileName = download.fileName,
                    remotePath = File.joinPaths(download.directory, download.fileName),
                    uri = download.uri.toString(),
                    parentUri = download.parentUri?.toString(),
                    fileSize = download.fileSize,
                    startedAt = System.currentTimeMillis(),
                    status = DownloadedFile.Status.RUNNING,
                )
            ).toInt()
        } else {
            downloadedFileDataSource.update(file.id, DownloadedFile.Status.RUNNING)
            file.id
        }

        try {
            // If foreground promotion is refused with IllegalStateException, the error is only
            // logged and the download runs without foreground status.
            setForeground(createForegroundInfo(download))
        } catch (error: IllegalStateException) {
            Log.d("DownloadsWorker", Log.getStackTraceString(error))
        }

        var success = false

        try {
            success = downloadFile(download, uid)
        } catch(e: CancellationException) {
            withContext(NonCancellable) {
                downloadedFileDataSource.update(uid, DownloadedFile.Status.FAILED)
            }
            throw e
        } catch (error: Exception) {
            // Any other error leaves success false and falls through to the FAILED update below.
            Log.d("DownloadsWorker", Log.getStackTraceString(error))
        } finally {
            notifier.cancel(download.notificationId)
        }

        if (!success) {
            downloadedFileDataSource.update(uid, DownloadedFile.Status.FAILED)
        } else {
            // The stored byte count is set to the full fileSize because throttled progress updates
            // may have stopped short of it.
            downloadedFileDataSource.update(uid, download.fileSize)
            downloadedFileDataSource.update(uid, DownloadedFile.Status.COMPLETED)
        }

        val message = if (success) {
            applicationContext.getString(R.string.download_completed)
        } else {
            applicationContext.getString(R.string.download_failed)
        }

        // The offset keeps the result notification apart from the progress notification, for
        // example id 42 gives 1000042.
        notifier.show(download, message, notificationId = download.notificationId + COMPLETION_NOTIFICATION_ID_OFFSET)
        return@withContext Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Unlike doWork, a missing request here throws instead of succeeding.
        val download = DownloadRequest.fromData(inputData) ?: throw IllegalStateException("Missing download request")
        return createForegroundInfo(download)
    }

    /**
     * Each call builds its own StateStore, connects with the stored connection and the request's
     * password, and downloads into download.uri. The client is closed on every path, and any
     * captured error is rethrown only after closing.
     */
    private suspend fun downloadFile(download: DownloadRequest, uid: Int): Boolean = coroutineScope {
        val keyFileManager = KeyFileManager.createInstance(applicationContext)
        val trustManager = MemorizingTrustManager(applicationContext)
        val keyVerifier = KeyVerifier(applicationContext)
        val stateStore = StateStore(trustManager, keyVerifier, keyFileManager)

        val downloading = applicationContext.getString(R.string.downloading)
        val contentResolver = applicationContext.contentResolver
        var exception: Throwable? = null
        var result = false

        try {
            val connection = connectionDataSource.get(download.connectionId) ?: throw IllegalStateException("Missing connection")
            stateStore.setupClient(connection, download.connectionPassword)

            var lastProgress = -1L

            result = stateStore.downloadContent(File.joinPaths(download.directory, download.fileName)) {
                CountingOutputStream(contentResolver.openOutputStream(download.uri)) { written ->
                    val now = System.currentTimeMillis()
                    // The first callback always passes because lastProgress is -1. After that, for
                    // example, with an accepted callback at 5000 ms, 5600 is skipped and 6001
                    // passes.
                    if(lastProgress != -1L && now < lastProgress + 1000L) {
                        // only care about every second
                        return@CountingOutputStream
                    }
                    lastProgress = now

                    // Computes a percentage clamped to 0..100, for example 2,500,000 of 10,000,000
                    // bytes gives 25. A size of zero or less shows 0.
                    val progress = if (download.fileSize > 0) {
                        (written * 100.0f / download.fileSize)
                            .coerceIn(0f, MAXIMUM_PROGRESS)
                            .roundToInt()
                    } else {
                        0
                    }
                    val message = String.format(downloading, "$progress%")
                    notifier.show(download, message, progress = progress)

                    // The stream callback cannot suspend, so the write runs as a child coroutine,
                    // and coroutineScope waits for these children before returning.
                    launch {
                        downloadedFileDataSource.update(uid, written)
                    }
                }
            }
        } catch(e: Throwable) {
            exception = e
        }

        // NonCancellable ensures the connection is closed even after cancellation.
        withContext(NonCancellable) {
            stateStore.exitClient()
        }
        // Rethrowing, including CancellationException, lets doWork's catch blocks choose the final
        // status.
        exception?.apply { throw this }
        return@coroutineScope result
    }

    private fun createForegroundInfo(download: DownloadRequest, progress: Int = 0): ForegroundInfo {
        val message = String.format(applicationContext.getString(R.string.downloading), "$progress%")
        val notification = notifier.build(download, message, progress)

        // From Android Q on, the notification is tied to the data-sync foreground service type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(download.notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(download.notificationId, notification)
        }
    }

    companion object {
        private const val MAXIMUM_PROGRESS = 100f
        private const val COMPLETION_NOTIFICATION_ID_OFFSET = 1000000
    }
}
