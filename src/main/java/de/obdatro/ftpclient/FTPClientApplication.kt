/*
 * Sets up process-wide services when the app starts: it registers UserPrompt with the application
 * and creates the notification channel that download progress notifications are posted to.
 */
package de.obdatro.ftpclient

import android.app.Application
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Configuration
import de.obdatro.ftpclient.providers.UserPrompt
import de.obdatro.ftpclient.ui.downloads.notifier.DownloadNotifier

/**
 * Creates what the app needs at start. WorkManager is initialised on demand through
 * [Configuration.Provider].
 */
class FTPClientApplication : Application(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        UserPrompt.register(this)
        // Low importance keeps the channel silent. Creating it on every start is harmless, because
        // creating a channel whose id already exists only updates it.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(
                DownloadNotifier.DOWNLOAD_PROGRESS_NOTIFICATION_CHANNEL,
                NotificationManagerCompat.IMPORTANCE_LOW,
            ).setName(getString(R.string.download_notification_channel)).build()
        )
    }
}
