/*
 * Invokes the wrapped producer and casts its result to ViewModelStoreOwner; a result of another
 * type throws ClassCastException.
 */
package de.obdatro.ftpclient.ui.files

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProducer(private val ownerProducer: Function0<*>): Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
