/*
 * Carries the navigation arguments for the files screen and converts them to and from a Bundle and
 * a SavedStateHandle under the same six keys. The writers store every field, nulls included, so a
 * round trip keeps every key present. The readers throw IllegalArgumentException when the
 * "directory" or "connection" key is absent, while the other four fall back to null. A "directory"
 * key holding null is accepted, but "connection" must hold a value.
 */
package de.obdatro.ftpclient.ui.files

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FilesFragmentArgs(
    val directory: String?,
    val connection: Int,
    val connectionPassword: String? = null,
    val text: String? = null,
    val uri: String? = null,
    val uris: Array<@JvmSuppressWildcards Uri>? = null,
) : NavArgs {
    /**
     * Every key is written even when its value is null, which is what lets fromBundle find the
     * required directory key.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("directory", directory)
        result.putString("connectionPassword", connectionPassword)
        result.putInt("connection", connection)
        result.putString("text", text)
        result.putString("uri", uri)
        result.putParcelableArray("uris", uris)
        return result
    }

    /**
     * Mirrors toBundle with the same keys; the uris array goes in under its key without
     * conversion.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("directory", directory)
        result.set("connectionPassword", connectionPassword)
        result.set("connection", connection)
        result.set("text", text)
        result.set("uri", uri)
        result.set("uris", uris)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilesFragmentArgs {
            // Setting the class loader lets parcelable values such as the Uri array be
            // unmarshalled when read.
            bundle.classLoader = FilesFragmentArgs::class.java.classLoader
            // Only the presence of the key is checked, so a directory key holding null yields a
            // null directory instead of an exception.
            val __directory : String?
            if (bundle.containsKey("directory")) {
                __directory = bundle.getString("directory")
            } else {
                throw IllegalArgumentException("Required argument \"directory\" is missing and does not have an android:defaultValue")
            }
            val __connectionPassword : String?
            if (bundle.containsKey("connectionPassword")) {
                __connectionPassword = bundle.getString("connectionPassword")
            } else {
                __connectionPassword = null
            }
            val __connection : Int
            if (bundle.containsKey("connection")) {
                // getInt is reached only when the key exists, so its default of 0 for a missing
                // key never applies here.
                __connection = bundle.getInt("connection")
            } else {
                throw IllegalArgumentException("Required argument \"connection\" is missing and does not have an android:defaultValue")
            }
            val __text : String?
            if (bundle.containsKey("text")) {
                __text = bundle.getString("text")
            } else {
                __text = null
            }
            val __uri : String?
            if (bundle.containsKey("uri")) {
                __uri = bundle.getString("uri")
            } else {
                __uri = null
            }
            val __uris : Array<Uri>?
            if (bundle.containsKey("uris")) {
                // The array comes back with Parcelable elements and each is cast to Uri; a non-Uri
                // element throws ClassCastException.
                __uris = bundle.getParcelableArray("uris")?.map{ it as Uri }?.toTypedArray()
            } else {
                __uris = null
            }
            // Arguments are positional, with connection second to match the constructor order
            // rather than the order read above.
            return FilesFragmentArgs(__directory, __connection, __connectionPassword, __text, __uri, __uris)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FilesFragmentArgs {
            val __directory : String?
            if (savedStateHandle.contains("directory")) {
                __directory = savedStateHandle["directory"]
            } else {
                throw IllegalArgumentException("Required argument \"directory\" is missing and does not have an android:defaultValue")
            }
            val __connectionPassword : String?
            if (savedStateHandle.contains("connectionPassword")) {
                __connectionPassword = savedStateHandle["connectionPassword"]
            } else {
                __connectionPassword = null
            }
            val __connection : Int?
            if (savedStateHandle.contains("connection")) {
                __connection = savedStateHandle["connection"]
                // A key present with a null value is rejected here; past this check __connection
                // is smart-cast to Int for the constructor.
                if (__connection == null) {
                    throw IllegalArgumentException("Argument \"connection\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"connection\" is missing and does not have an android:defaultValue")
            }
            val __text : String?
            if (savedStateHandle.contains("text")) {
                __text = savedStateHandle["text"]
            } else {
                __text = null
            }
            val __uri : String?
            if (savedStateHandle.contains("uri")) {
                __uri = savedStateHandle["uri"]
            } else {
                __uri = null
            }
            val __uris : Array<Uri>?
            if (savedStateHandle.contains("uris")) {
                // Read back as an array of Parcelable and cast element by element, as in
                // fromBundle.
                __uris = savedStateHandle.get<Array<Parcelable>>("uris")?.map{ it as Uri }?.toTypedArray()
            } else {
                __uris = null
            }
            return FilesFragmentArgs(__directory, __connection, __connectionPassword, __text, __uri, __uris)
        }
    }
}
