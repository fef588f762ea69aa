/*
 * Supplies shared helpers from one process-wide object: a single dispatcher provider and date-time
 * formatters.
 */
package de.obdatro.ftpclient.foundation.di

import de.obdatro.ftpclient.foundation.providers.CoroutineDispatcherProvider
import java.text.DateFormat

interface CommonModule {
    val coroutineDispatcherProvider: CoroutineDispatcherProvider

    fun getDateFormat(dateStyle: Int, timeStyle: Int): DateFormat
}

val commonModule: CommonModule = object : CommonModule {
    override val coroutineDispatcherProvider = CoroutineDispatcherProvider()

    // Returns a new DateFormat on each call, in the default locale, for the given DateFormat style
    // constants.
    override fun getDateFormat(dateStyle: Int, timeStyle: Int): DateFormat =
        DateFormat.getDateTimeInstance(dateStyle, timeStyle)
}
