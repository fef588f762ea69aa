/*
 * Keeps an in-memory cache of the stored connections, together with the selection and
 * pending-deletion state, and rebuilds the view state from it through the resolver after every
 * change. The data source flow replaces the cached list, while user actions change selection or
 * start deletes and copies. Deletes and copies run under one mutex so that each reads and writes a
 * consistent cache. Ids are marked pending before the data source delete and unmarked if it fails.
 * Events fire only for connections whose privateKey flag is set.
 */
package de.obdatro.ftpclient.ui.connections.presentation

import android.util.Log

import androidx.lifecycle.viewModelScope

import de.obdatro.ftpclient.data.Connection
import de.obdatro.ftpclient.data.sources.ConnectionDataSource
import de.obdatro.ftpclient.foundation.architecture.BaseViewModel
import de.obdatro.ftpclient.foundation.extensions.launchAndCatch
import de.obdatro.ftpclient.foundation.providers.CoroutineDispatcherProvider
import de.obdatro.ftpclient.ui.copy.CopyNameGenerator

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class ConnectionsViewModel(
    private val dataSource: ConnectionDataSource,
    private val resolver: ConnectionContainerDataToPresentationResolver,
    private val generator: CopyNameGenerator,
    private val provider: CoroutineDispatcherProvider,
) : BaseViewModel<ConnectionsViewState>() {
    /**
     * Single source of truth for the screen: every action and every flow emission updates this
     * value, then calls refreshViewState.
     */
    private val _cacheState = MutableStateFlow(CacheState(emptyList(), emptySet(), emptySet(), false))
    /**
     * Serializes delete and copy actions so two taps cannot both act on the same snapshot;
     * selection actions do not take this lock.
     */
    private val mutationMutex = Mutex()

    override fun getInitialViewState() = ConnectionsViewState.initial

    /**
     * Keeps the cache in sync with the stored connections and drops selected and pending ids that no longer exist.
     */
    override fun initializeViewState() {
        viewModelScope.launchAndCatch(provider.io, onError = ::handleError) {
            // distinctUntilChanged skips re-emissions of an equal list. For example, with
            // selectedIds {1, 2} and stored ids now {2, 3}, the selection becomes {2}. Selection
            // mode turns off once the list is empty.
            dataSource.observeAll().distinctUntilChanged().collect { allConnections ->
                val existingIds = allConnections.mapTo(mutableSetOf()) { it.id }
                _cacheState.update { state ->
                    state.copy(
                        connections = allConnections,
                        pendingDeletableIds = state.pendingDeletableIds.intersect(existingIds),
                        selectedIds = state.selectedIds.intersect(existingIds),
                        isSelectionModeEnabled = allConnections.isNotEmpty() && state.isSelectionModeEnabled,
                    )
                }
                refreshViewState()
            }
        }
    }

    fun onConfirmDeleteAction(id: Int) {
        viewModelScope.launchAndCatch(provider.io, onError = ::handleError) {
            mutationMutex.withLock {
                val currentState = _cacheState.value
                // Returns without doing anything if the id is unknown or already pending, so a
                // repeated tap during an ongoing delete is ignored.
                val connection = currentState.connections
                    .firstOrNull { it.id == id && id !in currentState.pendingDeletableIds }
                    ?: return@launchAndCatch
                try {
                    // The connection is marked pending and the selection is cleared before the
                    // slow data source call, so the resolver can show the row as deleting right
                    // away.
                    _cacheState.update { state ->
                        state.copy(pendingDeletableIds = state.pendingDeletableIds + connection.id, selectedIds = emptySet(), isSelectionModeEnabled = false)
                    }
                    refreshViewState()
                    dataSource.deleteConnectionAndBookmarks(connection)
                    // Only connections with the privateKey flag produce an event that carries
                    // their id.
                    if (connection.privateKey) {
                        triggerEvent(ConnectionsEvent.ConnectionDeleted(connection.id))
                    }
                } catch (e: Exception) {
                    // Rolls back only this id's pending mark, then rethrows so the failure still
                    // propagates out of the block.
                    handleConfirmDeleteActionErrorResponse(e, setOf(connection.id))
                    throw e
                }
            }
        }
    }

    fun onCopyAction(id: Int) {
        viewModelScope.launchAndCatch(provider.io, onError = ::handleError) {
            mutationMutex.withLock {
                val currentState = _cacheState.value
                val existingConnections = currentState.connections
                val pendingDeletableIds = currentState.pendingDeletableIds
                val connectionToDuplicate = existingConnections.firstOrNull {
                    it.id == id && it.id !in pendingDeletableIds
                } ?: return@launchAndCatch
                // Titles of connections that are being deleted are left out, so the name generator
                // may reuse them.
                val existingTitles = existingConnections
                    .filterNot { pendingDeletableIds.contains(it.id) }
                    .map { it.title }
                val copiedConnection = connectionToDuplicate.copy(
                    title = generator.generate(
                        desiredTitle = connectionToDuplicate.title,
                        existingTitles = existingTitles
                    ),
                    id = 0,
                )
                val insertedId = dataSource.insert(copiedConnection).toInt()
                // The copy is added to the cache right away instead of waiting for the flow.
                // distinctBy keeps the first entry, so a row the flow already delivered is not
                // duplicated.
                _cacheState.update { state ->
                    state.copy(
                        connections = (state.connections + copiedConnection.copy(id = insertedId)).distinctBy { it.id }
                    )
                }
                refreshViewState()
                if (connectionToDuplicate.privateKey) {
                    triggerEvent(ConnectionsEvent.ConnectionCopied(connectionToDuplicate.id, insertedId))
                }
            }
        }
    }

    private fun handleError(throwable: Throwable) {
        Log.d("ConnectionActionsViewModel", Log.getStackTraceString(throwable))
    }

    /**
     * Ids that are pending deletion cannot be toggled. Selection mode is switched on even when the
     * toggle removes the last selected id.
     */
    fun onSelectionToggleAction(id: Int) {
        _cacheState.update { state ->
            val newIds =
                if (id in state.pendingDeletableIds) {
                    state.selectedIds
                } else if (id in state.selectedIds) {
                    state.selectedIds - id
                } else {
                    state.selectedIds + id
                }
            state.copy(selectedIds = newIds, isSelectionModeEnabled = true)
        }
        viewModelScope.launchAndCatch(provider.io) {
            refreshViewState()
        }
    }

    fun onExitSelectionAction() {
        // Returning early avoids a needless view state refresh when selection mode is already off.
        if (!_cacheState.value.isSelectionModeEnabled) {
            return
        }
        _cacheState.update { state ->
            state.copy(selectedIds = emptySet(), isSelectionModeEnabled = false)
        }
        viewModelScope.launchAndCatch(provider.io) {
            refreshViewState()
        }
    }

    /**
     * Returns a snapshot of the current selection as an array, for example to pass into a
     * confirmation step.
     */
    fun getSelectedIds(): IntArray {
        return _cacheState.value.selectedIds.toIntArray()
    }

    fun onConfirmBulkDeleteAction(ids: IntArray) {
        viewModelScope.launchAndCatch(provider.io, onError = ::handleError) {
            mutationMutex.withLock {
                // Duplicate ids collapse, and missing or already pending ids are skipped. For
                // example, ids [1, 1, 4] with 4 pending deletes only connection 1.
                val idsToDelete = ids.toSet()
                val currentState = _cacheState.value
                val pendingIds = currentState.pendingDeletableIds
                val connectionsToDelete =
                    currentState.connections.filter { idsToDelete.contains(it.id) && it.id !in pendingIds }
                val connectionIds = connectionsToDelete.mapTo(mutableSetOf()) { it.id }
                if (connectionsToDelete.isNotEmpty()) {
                    try {
                        _cacheState.update { state ->
                            state.copy(pendingDeletableIds = state.pendingDeletableIds + connectionIds, selectedIds = emptySet(), isSelectionModeEnabled = false)
                        }
                        refreshViewState()
                        dataSource.deleteConnectionsAndBookmarks(connectionsToDelete)
                        // Despite the name, this list holds only the deleted connections that have
                        // the privateKey flag, and it is used for the event.
                        val deletableConnectionIds = connectionsToDelete
                            .filter { it.privateKey }
                            .map { it.id }
                        if (deletableConnectionIds.isNotEmpty()) {
                            triggerEvent(ConnectionsEvent.ConnectionsDeleted(deletableConnectionIds))
                        }
                    } catch (e: Exception) {
                        handleConfirmDeleteActionErrorResponse(e, connectionIds)
                        throw e
                    }
                } else {
                    // Nothing deletable remains, but the selection is still cleared and selection
                    // mode is left, just as after a real delete.
                    _cacheState.update { state ->
                        state.copy(selectedIds = emptySet(), isSelectionModeEnabled = false)
                    }
                    refreshViewState()
                }
            }
        }
    }

    /**
     * Subtracts only the ids of the failed delete, so other deletes that are still pending stay
     * hidden.
     */
    private fun handleConfirmDeleteActionErrorResponse(throwable: Throwable, ids: Set<Int>) {
        _cacheState.update { state ->
            state.copy(pendingDeletableIds = state.pendingDeletableIds - ids)
        }
        refreshViewState()
        Log.d("ConnectionActionsViewModel", Log.getStackTraceString(throwable))
    }

    fun onSelectionAction() {
        // Acts as select all or deselect all. For example, with connections 1, 2, 3 and 3 pending,
        // the actionable set is {1, 2}: a selection of {1, 2} is cleared while selection mode
        // stays on, and any other selection becomes {1, 2}. An empty list leaves the state
        // unchanged.
        _cacheState.update { state ->
            val actionableConnectionIds = state.connections
                .filterNot { state.pendingDeletableIds.contains(it.id) }
                .map { it.id }
                .toSet()
            if (state.connections.isEmpty()) {
                state
            } else if (state.selectedIds == actionableConnectionIds) {
                state.copy(selectedIds = emptySet())
            } else {
                state.copy(selectedIds = actionableConnectionIds, isSelectionModeEnabled = true)
            }
        }
        viewModelScope.launchAndCatch(provider.io) {
            refreshViewState()
        }
    }

    /**
     * Reads the cache when the update runs, so a refresh that runs late still shows the newest
     * state.
     */
    private fun refreshViewState() = updateViewState {
        val cache = _cacheState.value
        resolver.resolvePresentationModel(
            connections = cache.connections,
            selectedIds = cache.selectedIds,
            pendingDeletableIds = cache.pendingDeletableIds,
            isSelectionMode = cache.isSelectionModeEnabled
        )
    }

    /**
     * Immutable snapshot, so every change is a copy applied through update.
     */
    private data class CacheState(
        val connections: List<Connection>,
        val pendingDeletableIds: Set<Int>,
        val selectedIds: Set<Int>,
        val isSelectionModeEnabled: Boolean,
    )
}
