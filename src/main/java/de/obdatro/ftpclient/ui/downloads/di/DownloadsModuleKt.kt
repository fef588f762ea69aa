/*
 * Provides the DownloadsModule implementation as a top-level value and wires DownloadsViewModel
 * from dataModule, commonModule and this module's own builder methods. The factory is built once,
 * when downloadsModule is initialized. Each ViewModel creation reads the Application from the
 * creation extras and calls the get methods again, so a new mapper, text provider and checker are
 * made each time. JvmName sets the name of the generated JVM class that holds this top-level
 * property.
 */
@file:JvmName("DownloadsModuleKt")

package de.obdatro.ftpclient.ui.downloads.di

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.initializer
import de.obdatro.ftpclient.foundation.di.commonModule
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.ui.downloads.presentation.DownloadContainerDataToPresentationMapper
import de.obdatro.ftpclient.ui.downloads.presentation.DownloadTextProvider
import de.obdatro.ftpclient.ui.downloads.presentation.DownloadsViewModel
import de.obdatro.ftpclient.ui.downloads.presentation.checker.DownloadedFileChecker
import java.text.DateFormat

val downloadsModule: DownloadsModule = object : DownloadsModule {

    override val factory = InitializerViewModelFactoryBuilder().apply {
        // The built factory has an initializer only for DownloadsViewModel.
        initializer<DownloadsViewModel> {
            // APPLICATION_KEY is present only when the requester supplies default creation extras;
            // requireNotNull throws IllegalArgumentException otherwise.
            val application = requireNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            DownloadsViewModel(
                dataSource = dataModule.getDownloadedFileDataSource(application),
                mapper = getPresentationMapper(application),
                checker = getFileChecker(application),
                provider = commonModule.coroutineDispatcherProvider,
            )
        }
    }.build()

    override fun getPresentationMapper(application: Application): DownloadContainerDataToPresentationMapper {
        return DownloadContainerDataToPresentationMapper(
            provider = getTextProvider(application),
            dateFormat = commonModule.getDateFormat(DateFormat.MEDIUM, DateFormat.SHORT),
        )
    }

    override fun getTextProvider(application: Application): DownloadTextProvider {
        return DownloadTextProvider(application)
    }

    override fun getFileChecker(application: Application): DownloadedFileChecker {
        // Uses the application's ContentResolver, so the checker holds no reference to an
        // activity.
        return DownloadedFileChecker(application.contentResolver)
    }
}
