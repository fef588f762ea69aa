/*
 * Drives the downloads screen. On initialization it collects the data source's stream on the io
 * dispatcher, caches each emitted list and publishes the mapped view state. On resume it scans the
 * cached list for entries that are not running and whose file the checker reports missing, then
 * deletes them in one call. Errors on either path are only logged.
 */
package de.obdatro.ftpclient.ui.downloads.presentation

import android.util.Log
import androidx.lifecycle.viewModelScope
import de.obdatro.ftpclient.data.DownloadedFile
import de.obdatro.ftpclient.data.sources.DownloadedFileDataSource
import de.obdatro.ftpclient.foundation.architecture.BaseViewModel
import de.obdatro.ftpclient.foundation.extensions.launchAndCatch
import de.obdatro.ftpclient.foundation.providers.CoroutineDispatcherProvider
import de.obdatro.ftpclient.ui.downloads.presentation.checker.DownloadedFileChecker
import de.obdatro.ftpclient.ui.downloads.presentation.checker.DownloadedFileState
import kotlinx.coroutines.flow.catch

class DownloadsViewModel(
    private val dataSource: DownloadedFileDataSource,
    private val mapper: DownloadContainerDataToPresentationMapper,
    private val checker: DownloadedFileChecker,
    private val provider: CoroutineDispatcherProvider,
) : BaseViewModel<DownloadsViewState>() {

    /**
     * Latest list from the observed stream, read by onResumeAction. It stays empty until the first
     * emission, so an earlier resume deletes nothing.
     */
    private var downloadedFiles: List<DownloadedFile> = emptyList()

    override fun getInitialViewState(): DownloadsViewState {
        return DownloadsViewState.initial
    }

    override fun initializeViewState() {
        // Upstream flow failures are logged by catch. Other errors in the launched block go to
        // onError.
        viewModelScope.launchAndCatch(
            context = provider.io,
            onError = ::handleError,
            block = {
                dataSource.observeAll()
                    .catch { handleError(it) }
                    .collect { files ->
                        downloadedFiles = files
                        // Each emission replaces the whole view state with freshly mapped rows.
                        updateViewState { mapper.mapToPresentationModels(files) }
                    }
            },
        )
    }

    /**
     * Called when the screen gets resumed. Checks whether the downloaded files that are not running
     * still exist and deletes the missing ones from the data source.
     */
    fun onResumeAction() {
        viewModelScope.launchAndCatch(
            context = provider.io,
            onError = ::handleError,
            block = {
                val toDelete = downloadedFiles
                    .filter { it.status != DownloadedFile.Status.RUNNING }
                    .filter { checker.check(it.uri) == DownloadedFileState.MISSING }
                    .map { it.id }

                if (toDelete.isNotEmpty()) {
                    // For example, two failed entries with vanished files give a single delete
                    // call carrying both ids.
                    dataSource.delete(toDelete)
                }
            },
        )
    }

    /**
     * Failures are only logged at debug level, and the view state is left unchanged.
     */
    private fun handleError(throwable: Throwable) {
        Log.d("DownloadsViewModel", Log.getStackTraceString(throwable))
    }
}
