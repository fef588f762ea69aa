package de.obdatro.ftpclient.ui.upload.presentation

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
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
    private val contentResolver: ContentResolver,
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
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) FileContainer(cursor.getString(0), cursor.getLong(1)) else null
            }

    private fun handleError(throwable: Throwable) {
        Log.d("UploadFileViewModel", Log.getStackTraceString(throwable))
    }
}
