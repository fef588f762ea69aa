/*
 * Returns the fragment it was constructed with, on every call.
 */
package de.obdatro.ftpclient.ui.files

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProducer(private val fragment: Fragment): Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
