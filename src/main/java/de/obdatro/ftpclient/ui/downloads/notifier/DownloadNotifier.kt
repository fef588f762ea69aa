/*
 * Builds, posts and removes silent notifications for a DownloadRequest on the "download_file"
 * channel, with an optional determinate progress bar out of 100. show checks the notification
 * permission first, builds the notification through build and posts it. When the permission is
 * missing on Android 13 or later, show does nothing and tells the caller nothing. cancel removes a
 * notification by id. show defaults to the request's notificationId, so repeated calls replace one
 * notification in place.
 */
package de.obdatro.ftpclient.ui.downloads.notifier

import android.Manifest
import android.app.Notification
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.ui.downloads.workers.DownloadRequest

class DownloadNotifier(
    private val context: Context,
) {

    fun build(
        request: DownloadRequest,
        title: String,
        progress: Int? = null,
    ): Notification {
        return NotificationCompat.Builder(context, DOWNLOAD_PROGRESS_NOTIFICATION_CHANNEL)
            .setSmallIcon(R.drawable.download)
            .setContentTitle(title)
            .setContentText(request.fileName)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSilent(true)
            .apply {
                // A null progress adds no bar; for example, progress 40 fills 40 of 100 as a
                // determinate bar.
                progress?.let {
                    setProgress(MAXIMUM_PROGRESS, it, false)
                }
            }
            .build()
    }

    fun show(
        request: DownloadRequest,
        title: String,
        progress: Int? = null,
        notificationId: Int = request.notificationId,
    ) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions are
        // treated as granted.
        val permissionState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            PackageManager.PERMISSION_GRANTED
        }

        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            return
        }

        NotificationManagerCompat.from(context)
            .notify(
                notificationId,
                build(
                    request = request,
                    title = title,
                    progress = progress,
                ),
            )
    }

    /**
     * Needs no permission check; the id must match the one used in show.
     */
    fun cancel(notificationId: Int) {
        NotificationManagerCompat.from(context)
            .cancel(notificationId)
    }

    companion object {
        const val DOWNLOAD_PROGRESS_NOTIFICATION_CHANNEL = "download_file"

        /**
         * Progress values passed to build and show are on a 0..100 scale.
         */
        private const val MAXIMUM_PROGRESS = 100
    }
}
