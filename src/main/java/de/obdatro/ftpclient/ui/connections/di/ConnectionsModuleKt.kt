/*
 * A single shared ConnectionsModule implementation held in a top-level val. Its factory builds
 * ConnectionsViewModel from the Application in the creation extras. It combines a connection data
 * source, a resolver from getResolver, a generator and a dispatcher provider from the shared
 * modules.
 */
@file:JvmName("ConnectionsModuleKt")

package de.obdatro.ftpclient.ui.connections.di

import android.app.Application

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import de.obdatro.ftpclient.foundation.di.commonModule
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.foundation.di.uiModule
import de.obdatro.ftpclient.ui.connections.presentation.ConnectionContainerDataToPresentationResolver
import de.obdatro.ftpclient.ui.connections.presentation.ConnectionsViewModel

val connectionsModule: ConnectionsModule = object : ConnectionsModule {
    // Returns a new resolver on each call, so each ViewModel the factory creates gets its own
    // instance.
    override fun getResolver(application: Application) = ConnectionContainerDataToPresentationResolver(
        uiModule.getSelectTextProvider(application)
    )

    override val factory = viewModelFactory {
        initializer {
            // requireNotNull throws IllegalArgumentException when the creation extras carry no
            // Application under APPLICATION_KEY.
            val application = requireNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            ConnectionsViewModel(
                dataModule.getConnectionDataSource(application),
                getResolver(application),
                uiModule.getGenerator(application),
                commonModule.coroutineDispatcherProvider
            )
        }
    }
}
