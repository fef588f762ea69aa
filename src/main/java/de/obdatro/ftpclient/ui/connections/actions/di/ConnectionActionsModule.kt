/*
 * Describes what the connection actions sheet needs to obtain its view model: a factory, plus the
 * two keys under which the id and the application are passed.
 */
package de.obdatro.ftpclient.ui.connections.actions.di

import android.app.Application

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the view-model factory of the connection actions sheet and the keys of its creation extras.
 */
interface ConnectionActionsModule {
    val factory: ViewModelProvider.Factory

    val connectionIdKey: CreationExtras.Key<Int?>
    val applicationKey: CreationExtras.Key<Application?>
}
