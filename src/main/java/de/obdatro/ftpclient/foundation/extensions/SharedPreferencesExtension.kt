/*
 * Backs a String property with a SharedPreferences key, reading it on each access so the delegate
 * caches no value.
 */
package de.obdatro.ftpclient.foundation.extensions

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun SharedPreferences.string(key: String, defaultValue: String = "") = object : ReadWriteProperty<Any, String> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        return getString(key, defaultValue) ?: ""
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        // apply updates the in-memory map at once and writes to disk asynchronously.
        edit().putString(key, value).apply()
    }
}
