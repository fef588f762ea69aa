/*
 * Reads Parcelable extras from an Intent, using the class-typed Bundle getters on API 33 and later
 * and the deprecated untyped getters below it; both return null when the Intent has no extras.
 */
package de.obdatro.ftpclient.foundation.extensions

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import java.util.ArrayList

inline fun <reified T : Parcelable> Intent.getParcelableExtraSafely(key: String): T? = extras?.let {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // T::class.java is available because the function is inline with a reified T.
        it.getParcelable(key, T::class.java)
    } else {
        @Suppress("Deprecation")
        it.getParcelable(key)
    }
}

inline fun <reified T : Parcelable> Intent.getParcelableArrayListExtraSafely(key: String): ArrayList<T>? = extras?.let {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        it.getParcelableArrayList(key, T::class.java)
    } else {
        @Suppress("Deprecation")
        it.getParcelableArrayList<T>(key)
    }
}
