/*
 * Builds the actions view model from creation extras. The caller supplies the application and the
 * connection id under the keys defined here, and the factory wires them to the connection data
 * source and the shared dispatchers.
 */
@file:JvmName("ConnectionActionsModuleKt")

package de.obdatro.ftpclient.ui.connections.actions.di

import android.app.Application

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import de.obdatro.ftpclient.foundation.di.commonModule
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.ui.connections.actions.presentation.ConnectionActionsViewModel

val connectionActionsModule: ConnectionActionsModule = object : ConnectionActionsModule {

    // Keys are matched as these exact objects, so callers must put their values under these very
    // instances.
    override val connectionIdKey = CreationExtras.Key<Int?>()
    override val applicationKey = CreationExtras.Key<Application?>()

    override val factory: ViewModelProvider.Factory = viewModelFactory {
        initializer {
            // A missing extra fails here with IllegalArgumentException instead of producing a view
            // model without an id or application.
            val application = requireNotNull(this[applicationKey])
            val id = requireNotNull(this[connectionIdKey])
            ConnectionActionsViewModel(
                dataModule.getConnectionDataSource(application),
                commonModule.coroutineDispatcherProvider,
                id
            )
        }
    }
}
