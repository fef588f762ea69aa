/*
 * Supplies the view model factory: the lazily resolved owner's default factory when it provides
 * one, otherwise the fragment's own default factory. Reading ownerDelegate.value here forces the
 * owner to resolve on first call.
 */
package de.obdatro.ftpclient.ui.files

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class FactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
            fragment.defaultViewModelProviderFactory
}
