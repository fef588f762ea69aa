package de.obdatro.ftpclient.ui.upload.presentation

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.viewModelScope
import de.obdatro.ftpclient.data.sources.ConnectionDataSource
import de.obdatro.ftpclient.foundation.architecture.BaseViewModel
import de.obdatro.ftpclient.foundation.extensions.launchAndCatch
import de.obdatro.ftpclient.foundation.providers.CoroutineDispatcherProvider

/**
 * The content shared from another app ([uris] or [text]) and the connections to upload it to.
 */
class UploadFileViewModel(
    private val dataSource: ConnectionDataSource,
    private val context: Context,
    private val provider: CoroutineDispatcherProvider,
    private val text: String?,
    private val uris: List<Uri>,
) : BaseViewModel<UploadFileViewState>() {

    override fun getInitialViewState(): UploadFileViewState {
        return UploadFileViewState.initial
    }

    override fun initializeViewState() {
        viewModelScope.launchAndCatch(
            context = provider.io,
            onError = ::handleError,
            block = {
                val fileContainers = uris.mapNotNull(::createFileContainer) +
                    listOfNotNull(text?.let { FileContainer(it, it.toByteArray().size.toLong()) })
                dataSource.observeAll().collect { connections ->
                    updateViewState {
                        UploadFileViewState(fileContainers, connections.isNotEmpty(), connections.size, connections)
                    }
                }
            },
        )
    }

    /**
     * Display name and size of the document at [uri]; null when its provider gives none.
     */
    private fun createFileContainer(uri: Uri): FileContainer? =
        DocumentFile.fromSingleUri(context, uri)?.let { file -> file.name?.let { FileContainer(it, file.length()) } }

    private fun handleError(throwable: Throwable) {
        Log.d("UploadFileViewModel", Log.getStackTraceString(throwable))
    }
}
