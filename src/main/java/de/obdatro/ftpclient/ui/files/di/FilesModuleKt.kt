/*
 * Supplies the single FilesModule implementation. Its factory reads the password, connection id,
 * directory and Application from the creation extras under this object's own keys. It then builds
 * FilesViewModel from a connection data source, fresh mappers, the shared dispatcher provider and
 * FilesArgs. Callers must put their extras under these same key instances, because lookup is by
 * key.
 */
@file:JvmName("FilesModuleKt")

package de.obdatro.ftpclient.ui.files.di

import android.app.Application

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.viewModelFactory

import de.obdatro.ftpclient.foundation.di.commonModule
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.ui.files.breadcrumb.BreadcrumbDataToPresentationMapper
import de.obdatro.ftpclient.ui.files.presentation.FilesArgs
import de.obdatro.ftpclient.ui.files.presentation.FilesConnectionDataToPresentationMapper
import de.obdatro.ftpclient.ui.files.presentation.FilesViewModel

val filesModule: FilesModule = object : FilesModule {

    // Each key is a separate object, so extras must be added with these exact instances; a newly
    // made key would find nothing.
    override val connectionPasswordKey = CreationExtras.Key<String>()
    override val connectionIdKey = CreationExtras.Key<Int>()
    override val directoryKey = CreationExtras.Key<String>()
    override val applicationKey = CreationExtras.Key<Application>()

    // A new mapper instance is created on every access
    override val filesConnectionMapper: FilesConnectionDataToPresentationMapper
        get() = FilesConnectionDataToPresentationMapper()
    override val breadcrumbMapper: BreadcrumbDataToPresentationMapper
        get() = BreadcrumbDataToPresentationMapper()

    override val factory: ViewModelProvider.Factory = viewModelFactory {
        addInitializer(FilesViewModel::class) {
            val password = this[connectionPasswordKey]
            val id = this[connectionIdKey]
            val dir = this[directoryKey]
            // Every value is required: a missing extra makes requireNotNull throw
            // IllegalArgumentException before any view model is built.
            val application = requireNotNull(this[applicationKey])
            requireNotNull(password)
            requireNotNull(id)
            requireNotNull(dir)
            FilesViewModel(
                dataModule.getConnectionDataSource(application),
                filesConnectionMapper,
                breadcrumbMapper,
                commonModule.coroutineDispatcherProvider,
                FilesArgs(password, id, dir)
            )
        }
    }
}
