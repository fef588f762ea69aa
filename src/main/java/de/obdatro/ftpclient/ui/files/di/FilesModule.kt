/*
 * Describes what the files screen needs to build its view model: a factory, four typed keys under
 * which callers put creation extras, and two mappers that are handed to that view model.
 */
package de.obdatro.ftpclient.ui.files.di

import android.app.Application

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import de.obdatro.ftpclient.ui.files.breadcrumb.BreadcrumbDataToPresentationMapper
import de.obdatro.ftpclient.ui.files.presentation.FilesConnectionDataToPresentationMapper

interface FilesModule {

    val factory: ViewModelProvider.Factory

    /**
     * The factory looks up one value under each key and fails if any of them is missing.
     */
    val connectionPasswordKey: CreationExtras.Key<String>
    val connectionIdKey: CreationExtras.Key<Int>
    val directoryKey: CreationExtras.Key<String>
    val applicationKey: CreationExtras.Key<Application>

    val filesConnectionMapper: FilesConnectionDataToPresentationMapper
    val breadcrumbMapper: BreadcrumbDataToPresentationMapper
}
