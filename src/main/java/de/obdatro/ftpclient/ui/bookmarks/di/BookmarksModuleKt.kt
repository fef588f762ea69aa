/*
 * Implements the bookmarks module as one shared object that assembles the bookmarks ViewModel from
 * the shared data, UI and common modules through a lambda-based factory.
 */
@file:JvmName("BookmarksModuleKt")

package de.obdatro.ftpclient.ui.bookmarks.di

import android.app.Application

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import de.obdatro.ftpclient.foundation.di.commonModule
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.foundation.di.uiModule
import de.obdatro.ftpclient.ui.bookmarks.presentation.BookmarkContainerDataToPresentationResolver
import de.obdatro.ftpclient.ui.bookmarks.presentation.BookmarksViewModel

val bookmarksModule: BookmarksModule = object : BookmarksModule {

    // Returns a new resolver on every call, so each ViewModel the factory creates gets its own
    // resolver.
    override fun getResolver(application: Application) =
        BookmarkContainerDataToPresentationResolver(
            uiModule.getSelectTextProvider(application),
        )

    override val factory = viewModelFactory {
        initializer<BookmarksViewModel> {
            // requireNotNull throws IllegalArgumentException if the creation extras carry no
            // Application, for example when the factory is used without the default Android
            // extras.
            val application = requireNotNull(this[APPLICATION_KEY])
            BookmarksViewModel(
                dataModule.getBookmarkDataSource(application),
                getResolver(application),
                uiModule.getGenerator(application),
                commonModule.coroutineDispatcherProvider
            )
        }
    }
}
