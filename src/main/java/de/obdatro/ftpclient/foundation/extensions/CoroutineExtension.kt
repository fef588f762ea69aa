/*
 * Launches a coroutine that sends uncaught exceptions to onError by adding a
 * CoroutineExceptionHandler to the given context.
 */
package de.obdatro.ftpclient.foundation.extensions

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The handler is only consulted for root or supervised coroutines; for a child of a regular job,
 * the parent handles the failure instead.
 */
fun CoroutineScope.launchAndCatch(
    context: CoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onError: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit,
) = launch(context + CoroutineExceptionHandler { _, exception -> onError(exception) }, start, block)
