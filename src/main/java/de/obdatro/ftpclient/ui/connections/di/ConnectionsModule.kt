/*
 * The connections screen's wiring contract: it provides a ViewModel factory and builds a resolver
 * from an Application.
 */
package de.obdatro.ftpclient.ui.connections.di

import android.app.Application

import androidx.lifecycle.ViewModelProvider

import de.obdatro.ftpclient.ui.connections.presentation.ConnectionContainerDataToPresentationResolver

interface ConnectionsModule {
    val factory: ViewModelProvider.Factory

    fun getResolver(application: Application): ConnectionContainerDataToPresentationResolver
}
