@file:JvmName("UploadFileModuleKt")

package de.obdatro.ftpclient.ui.upload.di

import android.net.Uri
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.obdatro.ftpclient.foundation.di.commonModule
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.ui.upload.UploadFileFragment
import de.obdatro.ftpclient.ui.upload.presentation.UploadFileViewModel

val uploadFileModule: UploadFileModule = object : UploadFileModule {

    override val factory = viewModelFactory {
        initializer {
            // The shared content arrives as the fragment's arguments.
            val application = requireNotNull(this[APPLICATION_KEY])
            val arguments = requireNotNull(this[DEFAULT_ARGS_KEY])
            @Suppress("DEPRECATION")
            val uris = arguments.getString(UploadFileFragment.URI_ARGUMENT_NAME)?.let { listOf(Uri.parse(it)) }
                ?: arguments.getParcelableArray(UploadFileFragment.URIS_ARGUMENT_NAME)?.map { it as Uri }.orEmpty()
            UploadFileViewModel(
                dataModule.getConnectionDataSource(application),
                application,
                commonModule.coroutineDispatcherProvider,
                arguments.getString(UploadFileFragment.TEXT_ARGUMENT_NAME),
                uris,
            )
        }
    }
}
