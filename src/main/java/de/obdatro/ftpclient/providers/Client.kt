package de.obdatro.ftpclient.providers

import java.io.File as JavaFile
import java.io.InputStream
import java.io.OutputStream

/**
 * A connection to one server. The flags are set before [connect] (implicit, utf8), after it
 * (passive) and after login (privateData). Network calls run on the IO dispatcher; a dropped
 * connection surfaces as an exception that isConnectionLost() recognises.
 */
interface Client {
    var implicit: Boolean
    var utf8: Boolean
    var passive: Boolean
    var privateData: Boolean

    suspend fun connect(server: String, port: Int)

    suspend fun login(username: String, password: String)

    /**
     * Logs in with the private key in [keyFile]; [password] is its passphrase.
     */
    suspend fun login(username: String, keyFile: JavaFile, password: String)

    suspend fun list(): List<File>

    suspend fun list(path: String): List<File>

    suspend fun download(name: String, out: OutputStream): Boolean

    suspend fun upload(name: String, input: InputStream): Boolean

    suspend fun mkdir(path: String): Boolean

    suspend fun rename(old: String, new: String): Boolean

    suspend fun rm(path: String)

    suspend fun rmDir(path: String)

    /**
     * Whether the session is still usable.
     */
    suspend fun ping(): Boolean

    suspend fun exit()

    /**
     * Drops the session without a goodbye; never throws.
     */
    suspend fun abort()
}
