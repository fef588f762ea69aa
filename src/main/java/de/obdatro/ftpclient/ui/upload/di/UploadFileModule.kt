package de.obdatro.ftpclient.ui.upload.di

import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the upload screen's view-model factory.
 */
interface UploadFileModule {
    val factory: ViewModelProvider.Factory
}
