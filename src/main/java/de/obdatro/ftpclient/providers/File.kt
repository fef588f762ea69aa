package de.obdatro.ftpclient.providers

import java.io.Serializable

/**
 * A remote directory entry. Serializable (not Parcelable) so navigation arguments and dialogs read
 * it with getSerializable.
 *
 * @property timestamp last modification in milliseconds since the epoch, 0 when unknown
 * @property link target of a symbolic link, null for other entries
 */
data class File(
    val name: String,
    val isFile: Boolean,
    val isDirectory: Boolean,
    val size: Long,
    val timestamp: Long,
    val owner: String,
    val group: String,
    val link: String?,
) : Serializable {
    companion object {
        /**
         * An empty [dir] is the server's login directory; names in it stay relative to it.
         */
        fun joinPaths(dir: String, name: String): String = if (dir.isEmpty() || dir.endsWith("/")) "$dir$name" else "$dir/$name"
    }
}
