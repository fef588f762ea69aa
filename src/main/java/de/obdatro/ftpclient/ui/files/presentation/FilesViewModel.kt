/*
 * Holds the files screen's state: the password, the connection and the current directory with its
 * breadcrumbs. Every change goes through createViewState. It normalizes the directory with
 * breadcrumbMapper and derives both the breadcrumbs and the root flag from that one normalized
 * path. The initial load runs on the IO dispatcher, and later actions rebuild the state from its
 * latest value.
 */
package de.obdatro.ftpclient.ui.files.presentation

import android.util.Log
import androidx.lifecycle.viewModelScope
import de.obdatro.ftpclient.data.sources.ConnectionDataSource
import de.obdatro.ftpclient.foundation.architecture.BaseViewModel
import de.obdatro.ftpclient.foundation.extensions.launchAndCatch
import de.obdatro.ftpclient.foundation.providers.CoroutineDispatcherProvider
import de.obdatro.ftpclient.ui.files.breadcrumb.BreadcrumbDataToPresentationMapper

class FilesViewModel(
    private val dataSource: ConnectionDataSource,
    private val connectionMapper: FilesConnectionDataToPresentationMapper,
    private val breadcrumbMapper: BreadcrumbDataToPresentationMapper,
    private val provider: CoroutineDispatcherProvider,
    private val args: FilesArgs,
) : BaseViewModel<FilesViewState>() {

    override fun getInitialViewState(): FilesViewState {
        return FilesViewState.initial
    }

    /**
     * Loads the connection; an empty directory argument opens the connection's start directory.
     */
    override fun initializeViewState() {
        viewModelScope.launchAndCatch(
            context = provider.io,
            onError = ::handleError,
            block = {
                val connection = dataSource.get(args.id)
                updateViewState {
                    createViewState(
                        args.password,
                        connectionMapper.mapToPresentationModel(connection),
                        args.dir.ifEmpty { connection?.startDirectory.orEmpty() }
                    )
                }
            },
        )
    }

    /**
     * Opens [directory] in place of the current one.
     */
    fun onDirectoryChangeAction(directory: String) {
        // The current state is read first so the password and connection carry over unchanged.
        val state = viewState.value
        updateViewState { createViewState(state.connectionPassword, state.connection, directory) }
    }

    /**
     * Opens the parent of the current directory.
     */
    fun onParentDirectoryAction() {
        // Appends ".." to the current path, so "/pub" becomes "/pub/.."; resolving it is left to
        // breadcrumbMapper.normalize in createViewState.
        onDirectoryChangeAction("${viewState.value.directory}/..")
    }

    /**
     * Uses the [password] the user typed for the connection.
     */
    fun onPasswordReceiveAction(password: String) {
        val state = viewState.value
        updateViewState { createViewState(password, state.connection, state.directory) }
    }

    private fun createViewState(password: String, connection: FilesConnection, directory: String): FilesViewState {
        val normalized = breadcrumbMapper.normalize(directory)
        return FilesViewState(
            connectionPassword = password,
            connection = connection,
            directory = normalized,
            breadcrumbs = breadcrumbMapper.mapToPresentationModel(normalized),
            isRootDirectory = normalized.isEmpty() || normalized == "/",
        )
    }

    private fun handleError(throwable: Throwable) {
        // A failed load is only logged at debug level; updateViewState is never reached, so the
        // state keeps its previous value.
        Log.d("FilesViewModel", Log.getStackTraceString(throwable))
    }
}
