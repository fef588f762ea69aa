package de.obdatro.ftpclient.foundation.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/**
 * Safely find a [NavController] by a fragment.
 * Returns null if the fragment is not [Fragment.isAdded].
 */
fun Fragment.findNavControllerSafely(): NavController? {
    // findNavController throws when no controller is found, so a fragment that is not added gets
    // null.
    return if (this.isAdded) {
        findNavController()
    } else {
        null
    }
}
