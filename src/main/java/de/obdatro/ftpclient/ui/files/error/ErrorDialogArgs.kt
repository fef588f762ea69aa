/*
 * Reads ErrorDialog's arguments from a Bundle, where isRetryable is required and message is
 * optional.
 */
package de.obdatro.ftpclient.ui.files.error

import android.os.Bundle
import androidx.navigation.NavArgs

data class ErrorDialogArgs(
    val isRetryable: Boolean,
    val message: String? = null,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ErrorDialogArgs {
            bundle.setClassLoader(ErrorDialogArgs::class.java.classLoader)
            val __isRetryable : Boolean
            // A missing isRetryable throws IllegalArgumentException, because it has no default.
            if (bundle.containsKey("isRetryable")) {
                __isRetryable = bundle.getBoolean("isRetryable")
            } else {
                throw IllegalArgumentException("Required argument \"isRetryable\" is missing and does not have an android:defaultValue")
            }
            val __message : String?
            if (bundle.containsKey("message")) {
                __message = bundle.getString("message")
            } else {
                __message = null
            }
            return ErrorDialogArgs(__isRetryable, __message)
        }
    }
}
