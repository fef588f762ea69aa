package de.obdatro.ftpclient.providers.sftp

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

/**
 * Keeps the SSH private key of each connection, by connection id, in the app's private files.
 * Keys being edited are cached as temporary files first.
 */
class KeyFileManager private constructor(private val context: Context) {
    private val directory: File
        get() = File(context.filesDir, "keys").apply { mkdirs() }

    /**
     * The key file of connection [id]; it exists only when a key was persisted.
     */
    fun get(id: Int) = File(directory, id.toString())

    /**
     * Copies the key chosen by the person into a temporary file.
     */
    fun cache(uri: Uri): File = newCacheFile().also { file ->
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
    }

    /**
     * Copies the key of connection [id] into a temporary file; null without one.
     */
    fun cache(id: Int): File? = get(id).takeIf { it.exists() }?.copyTo(newCacheFile(), overwrite = true)

    fun persist(file: File, id: Int) {
        file.copyTo(get(id), overwrite = true)
    }

    fun delete(id: Int) = get(id).delete()

    fun copy(id: Int, newId: Int) {
        get(id).takeIf { it.exists() }?.copyTo(get(newId), overwrite = true)
    }

    private fun newCacheFile() = File.createTempFile("key", null, context.cacheDir)

    companion object {
        fun createInstance(context: Context) = KeyFileManager(context.applicationContext)
    }
}
