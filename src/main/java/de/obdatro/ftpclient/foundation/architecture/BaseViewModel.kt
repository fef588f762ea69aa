/*
 * Base for screen view models that hold one StateFlow of view state and a queue of one-shot
 * events. The state starts as getInitialViewState, and loading begins only when viewState is first
 * read. Subclasses then push whole new states with updateViewState and send events with
 * triggerEvent.
 */
package de.obdatro.ftpclient.foundation.architecture

import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

abstract class BaseViewModel<VS> : ViewModel() {

    private val _viewState: MutableStateFlow<VS> by lazy { MutableStateFlow(getInitialViewState()) }

    /**
     * compareAndSet makes initializeViewState run once, even if viewState is read from several
     * threads at the same time.
     */
    private val isInitialized = AtomicBoolean(false)

    private val _events = Channel<Event>(Channel.UNLIMITED)

    /**
     * The first read starts loading through [initializeViewState], once per view model.
     */
    val viewState: StateFlow<VS>
        get() {
            if (isInitialized.compareAndSet(false, true)) {
                initializeViewState()
            }
            return _viewState
        }

    /**
     * One-shot events, each delivered to one collector; events sent while nobody collects wait.
     */
    val events: Flow<Event> = _events.receiveAsFlow()

    protected abstract fun getInitialViewState(): VS

    protected abstract fun initializeViewState()

    protected fun updateViewState(reducer: () -> VS) {
        // StateFlow emits nothing when the new value equals the current one.
        _viewState.value = reducer()
    }

    protected fun triggerEvent(event: Event) {
        // With an unlimited buffer, trySend never drops an event for lack of space.
        _events.trySend(event)
    }
}
