package de.obdatro.ftpclient.foundation.di

import android.content.Context
import de.obdatro.ftpclient.ui.SelectTextProvider
import de.obdatro.ftpclient.ui.copy.CopyNameGenerator

interface UiModule {
    fun getSelectTextProvider(context: Context): SelectTextProvider

    fun getGenerator(context: Context): CopyNameGenerator
}

val uiModule: UiModule = object : UiModule {
    override fun getSelectTextProvider(context: Context) = SelectTextProvider(context)

    override fun getGenerator(context: Context) = CopyNameGenerator(context)
}
