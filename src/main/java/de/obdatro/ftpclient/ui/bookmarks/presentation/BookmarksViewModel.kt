/*
 * Keeps a cached list of bookmarks, with selection and pending-delete marks, and turns that cache
 * into view state through the resolver each time it changes. The data source's observed list feeds
 * the cache in initializeViewState. User actions for delete, bulk delete, copy and selection edit
 * the cache and then call refreshViewState. Deletes and copies run on the io dispatcher and share
 * one mutex, so each reads a consistent snapshot before writing to the data source. Ids marked
 * pending delete are left out of selection, copy and repeat deletes until the observed list drops
 * them or a failed delete clears the mark.
 */
package de.obdatro.ftpclient.ui.bookmarks.presentation

import android.util.Log
import androidx.lifecycle.viewModelScope
import de.obdatro.ftpclient.data.Bookmark
import de.obdatro.ftpclient.data.sources.BookmarkDataSource
import de.obdatro.ftpclient.foundation.architecture.BaseViewModel
import de.obdatro.ftpclient.foundation.extensions.launchAndCatch
import de.obdatro.ftpclient.foundation.providers.CoroutineDispatcherProvider
import de.obdatro.ftpclient.ui.copy.CopyNameGenerator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BookmarksViewModel(
    private val dataSource: BookmarkDataSource,
    private val resolver: BookmarkContainerDataToPresentationResolver,
    private val generator: CopyNameGenerator,
    private val provider: CoroutineDispatcherProvider
) : BaseViewModel<BookmarksViewState>() {

    /**
     * Snapshot of the screen's source data. An id in pendingDeletableIds has a delete under way,
     * so the selection and copy logic treat it as gone even while the list still holds it.
     */
    private data class CacheState(
        val bookmarks: List<Bookmark>,
        val pendingDeletableIds: Set<Int>,
        val selectedIds: Set<Int>,
        val isSelectionModeEnabled: Boolean
    )

    /**
     * Starts empty with selection mode off. Every write goes through update, so writes from the
     * main thread and from io coroutines don't overwrite each other.
     */
    private val _cacheState: MutableStateFlow<CacheState> = MutableStateFlow(
        CacheState(
            bookmarks = emptyList(),
            pendingDeletableIds = emptySet(),
            selectedIds = emptySet(),
            isSelectionModeEnabled = false
        )
    )

    override fun getInitialViewState() = BookmarksViewState.initial

    /**
     * Guards the read-then-write sequences of delete, bulk delete and copy. Selection actions
     * don't take it and rely on atomic update alone.
     */
    private val mutationMutex = Mutex()

    /**
     * Binds to live list of bookmarks provided by the [BookmarkDataSource.observeAll] and resolves their
     * current selection and pending-delete status in current cache state.
     */
    override fun initializeViewState() {
        viewModelScope.launchAndCatch(
            context = provider.io,
            onError = ::handleError
        ) {
            // An error from the observed flow is logged by catch, and collection then ends.
            dataSource.observeAll()
                .catch { throwable -> handleError(throwable) }
                .collect { list ->
                    val bookmarkIds = list.map(Bookmark::id).toSet()
                    _cacheState.update { state ->
                        state.copy(
                            bookmarks = list,
                            pendingDeletableIds = state.pendingDeletableIds.intersect(bookmarkIds),
                            selectedIds = state.selectedIds.intersect(bookmarkIds),
                            isSelectionModeEnabled = list.isNotEmpty() && state.isSelectionModeEnabled
                        )
                    }
                    // Bookmarks come from the emitted list, while the flags come from the cache as
                    // it stands when the view state is built.
                    updateViewState {
                        val cacheState = _cacheState.value
                        resolver.resolvePresentationModels(
                            bookmarks = list,
                            selectedIds = cacheState.selectedIds,
                            pendingDeletableIds = cacheState.pendingDeletableIds,
                            isSelectionMode = cacheState.isSelectionModeEnabled
                        )
                    }
                }
        }
    }

    fun onDeleteBookmarkAction(id: Int) {
        viewModelScope.launchAndCatch(
            context = provider.io,
            onError = ::handleError
        ) {
            // Under the lock, a second tap on the same id waits, then finds it pending, so no
            // second delete reaches the data source.
            mutationMutex.withLock {
                val cacheState = _cacheState.value
                // An unknown or already pending id returns from the whole launch block, and
                // withLock releases the mutex on the way out.
                val target = cacheState.bookmarks.firstOrNull { bookmark ->
                    bookmark.id == id && bookmark.id !in cacheState.pendingDeletableIds
                } ?: return@launchAndCatch

                // Marking the id pending and clearing the selection before the delete shows the
                // item as deleting at once. On success the mark stays until the observed list
                // removes the id.
                try {
                    // mark bookmark for pending deletion
                    _cacheState.update { state ->
                        state.copy(
                            pendingDeletableIds = state.pendingDeletableIds + id,
                            selectedIds = emptySet(),
                            isSelectionModeEnabled = false
                        )
                    }
                    refreshViewState()
                    dataSource.delete(target)
                } catch (throwable: Exception) {
                    // On failure the id is unmarked so the item is usable again, and the exception
                    // is rethrown out of the launch block.
                    handleConfirmDeleteActionErrorResponse(throwable = throwable, ids = setOf(id))
                    throw throwable
                }
            }
        }
    }

    fun onConfirmBulkDeleteAction(ids: IntArray) {
        viewModelScope.launchAndCatch(
            context = provider.io,
            onError = ::handleError
        ) {
            mutationMutex.withLock {
                val cacheState = _cacheState.value
                val idSet = ids.toSet()
                // Skips ids that are not in the cache or are already pending. For example, ids
                // [1,2,2,4] with bookmarks 1,2,3 and pending {2} give targets [1].
                val targets = cacheState.bookmarks.filter { bookmark ->
                    bookmark.id in idSet && bookmark.id !in cacheState.pendingDeletableIds
                }
                val targetIds = targets.map(Bookmark::id).toSet()
                try {
                    _cacheState.update { state ->
                        state.copy(
                            pendingDeletableIds = state.pendingDeletableIds + targetIds,
                            selectedIds = emptySet(),
                            isSelectionModeEnabled = false
                        )
                    }
                    refreshViewState()

                    // delete selected bookmarks
                    if (targets.isNotEmpty()) {
                        dataSource.delete(targets)
                    }
                } catch (throwable: Exception) {
                    // Only this call's targets are unmarked. Ids pending from other deletes keep
                    // their marks.
                    handleConfirmDeleteActionErrorResponse(throwable = throwable, ids = targetIds)
                    throw throwable
                }
            }
        }
    }

    /**
     * Shared by both delete paths. Removing the ids from the pending set makes them selectable and
     * copyable again.
     */
    private fun handleConfirmDeleteActionErrorResponse(throwable: Throwable, ids: Set<Int>) {
        Log.d("BookmarksViewModel", Log.getStackTraceString(throwable))
        _cacheState.update { state ->
            state.copy(
                pendingDeletableIds = state.pendingDeletableIds - ids
            )
        }
        refreshViewState()
    }

    /**
     * Runs on the caller's thread; only the view state rebuild moves to io. A pending id keeps its
     * selection unchanged. Any toggle turns selection mode on, even when the selection ends up
     * empty.
     */
    fun onSelectionToggleAction(id: Int) {
        _cacheState.update { state ->
            state.copy(
                selectedIds = when {
                    id in state.pendingDeletableIds -> state.selectedIds
                    id in state.selectedIds -> state.selectedIds - id
                    else -> state.selectedIds + id
                },
                isSelectionModeEnabled = true // implicit enable selection mode
            )
        }
        viewModelScope.launchAndCatch(
            context = provider.io
        ) {
            refreshViewState()
        }
    }

    fun onExitSelectionAction() {
        // Returning early skips a refresh when nothing would change.
        if (!_cacheState.value.isSelectionModeEnabled) return
        _cacheState.update { state ->
            state.copy(
                selectedIds = emptySet(),
                isSelectionModeEnabled = false
            )
        }
        viewModelScope.launchAndCatch(
            context = provider.io
        ) { refreshViewState() }
    }

    /**
     * Select-all toggle. An empty list leaves the state untouched.
     */
    fun onSelectionAction() {
        _cacheState.update { state ->
            when {
                state.bookmarks.isEmpty() -> state
                else -> {
                    val selectableIds: Set<Int> = state.bookmarks
                        .filter { bookmark -> bookmark.id !in state.pendingDeletableIds }
                        .map(Bookmark::id)
                        .toSet()

                    // Example: bookmarks 1,2,3 with 3 pending give selectable {1,2}. If {1,2} is
                    // already selected, this call clears it; otherwise it selects {1,2}.
                    if (selectableIds == state.selectedIds) {
                        // one click to deselect all - does not disable selection mode
                        state.copy(selectedIds = emptySet())
                    } else {
                        // select all and enable selection mode
                        state.copy(
                            selectedIds = selectableIds,
                            isSelectionModeEnabled = true
                        )
                    }
                }
            }
        }
        viewModelScope.launchAndCatch(
            context = provider.io
        ) { refreshViewState() }
    }

    /**
     * A copy of the current selection, ordered by the set's iteration order.
     */
    fun getSelectedIds(): IntArray {
        return _cacheState.value.selectedIds.toIntArray()
    }

    fun onCopyAction(id: Int) {
        viewModelScope.launchAndCatch(
            context = provider.io,
            onError = ::handleError
        ) {
            mutationMutex.withLock {
                val cacheState = _cacheState.value
                val target = cacheState.bookmarks.firstOrNull { bookmark ->
                    bookmark.id == id && bookmark.id !in cacheState.pendingDeletableIds
                } ?: return@launchAndCatch
                // Titles of bookmarks that are not pending, with null titles skipped, are the
                // names the generator is given to compare against.
                val existingTitles = cacheState.bookmarks.filter { bookmark ->
                    bookmark.id !in cacheState.pendingDeletableIds
                }.mapNotNull { bookmark ->
                    bookmark.title
                }
                // The copy carries id 0 into insert, and the id returned by insert replaces it in
                // the cache.
                val copy = target.copy(
                    title = generator.generate(target.title, existingTitles),
                    id = 0
                )
                // insert copy
                val newId = dataSource.insert(copy)
                // Appending the copy shows it before the observed list catches up. distinctBy
                // keeps the first entry per id, so if the observed list already holds the id, that
                // entry stays.
                _cacheState.update { state ->
                    state.copy(
                        bookmarks = state.bookmarks.plus(copy.copy(id = newId.toInt()))
                            // keep a single entry per id
                            .distinctBy { it.id }
                    )
                }
                refreshViewState()
            }
        }
    }

    /**
     * Rebuilds the view state from the whole cache and is called after each cache change made by
     * an action.
     */
    private fun refreshViewState() {
        updateViewState {
            val cacheState = _cacheState.value
            resolver.resolvePresentationModels(
                bookmarks = cacheState.bookmarks,
                selectedIds = cacheState.selectedIds,
                pendingDeletableIds = cacheState.pendingDeletableIds,
                isSelectionMode = cacheState.isSelectionModeEnabled
            )
        }
    }

    /**
     * Errors are only logged at debug level and are not shown in the view state.
     */
    private fun handleError(throwable: Throwable) {
        Log.d("BookmarksViewModel", Log.getStackTraceString(throwable))
    }
}
