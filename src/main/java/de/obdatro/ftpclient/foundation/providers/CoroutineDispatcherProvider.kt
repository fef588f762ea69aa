/*
 * Hands out Dispatchers.IO as a CoroutineContext through the io property.
 */
package de.obdatro.ftpclient.foundation.providers

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

class CoroutineDispatcherProvider {
    val io: CoroutineContext
        get() = Dispatchers.IO
}
