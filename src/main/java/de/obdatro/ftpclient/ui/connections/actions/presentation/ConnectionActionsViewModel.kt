/*
 * Loads one connection by id on the IO dispatcher and publishes its id and title as view state.
 * Until then, or when the id is unknown, the initial state remains.
 */
package de.obdatro.ftpclient.ui.connections.actions.presentation

import android.util.Log

import androidx.lifecycle.viewModelScope

import de.obdatro.ftpclient.data.sources.ConnectionDataSource
import de.obdatro.ftpclient.foundation.architecture.BaseViewModel
import de.obdatro.ftpclient.foundation.extensions.launchAndCatch
import de.obdatro.ftpclient.foundation.providers.CoroutineDispatcherProvider

class ConnectionActionsViewModel(
    private val dataSource: ConnectionDataSource,
    private val provider: CoroutineDispatcherProvider,
    private val id: Int,
) : BaseViewModel<ConnectionActionsViewState>() {

    /**
     * Id 0 and an empty title until the load completes.
     */
    override fun getInitialViewState() = ConnectionActionsViewState.initial

    override fun initializeViewState() {
        // Errors, including a failing lookup, are only logged and leave the state unchanged.
        viewModelScope.launchAndCatch(provider.io, onError = ::handleError) {
            val connection = dataSource.get(id) ?: return@launchAndCatch
            updateViewState { ConnectionActionsViewState(connection.id, connection.title) }
        }
    }

    private fun handleError(throwable: Throwable) {
        Log.d("ConnectionActionsViewModel", Log.getStackTraceString(throwable))
    }
}
