/*
 * Defines what the bookmarks feature supplies: a ViewModel factory, and a resolver built for a
 * given Application.
 */
package de.obdatro.ftpclient.ui.bookmarks.di

import android.app.Application

import androidx.lifecycle.ViewModelProvider

import de.obdatro.ftpclient.ui.bookmarks.presentation.BookmarkContainerDataToPresentationResolver

interface BookmarksModule {

    val factory: ViewModelProvider.Factory

    fun getResolver(application: Application): BookmarkContainerDataToPresentationResolver
}
