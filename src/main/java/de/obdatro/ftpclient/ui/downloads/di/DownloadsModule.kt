/*
 * Lists what the downloads screen's dependency provider must supply: a ViewModel factory and
 * builders for the mapper, text provider and file checker. Each builder takes the Application, so
 * implementations can reach resources or system services.
 */
package de.obdatro.ftpclient.ui.downloads.di

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import de.obdatro.ftpclient.ui.downloads.presentation.DownloadContainerDataToPresentationMapper
import de.obdatro.ftpclient.ui.downloads.presentation.DownloadTextProvider
import de.obdatro.ftpclient.ui.downloads.presentation.checker.DownloadedFileChecker

interface DownloadsModule {
    val factory: ViewModelProvider.Factory

    fun getPresentationMapper(application: Application): DownloadContainerDataToPresentationMapper

    fun getTextProvider(application: Application): DownloadTextProvider

    fun getFileChecker(application: Application): DownloadedFileChecker
}
