/*
 * Keeps a single cached FTP, FTPS or SFTP client and runs file operations on it, with a mutex so
 * only one operation uses the client at a time. Each operation goes through useClient, which locks
 * the mutex and asks getClient for a client. getClient reuses the cached client, or builds a new
 * one through createClient when the connection id differs, the ping fails or a password has
 * changed. If an operation fails because the connection was lost, it is run once more on a new
 * client. setupClient, or an earlier successful login, must supply the connection, because the
 * other operations only reuse lastConnection. The key file and certificate helpers call the
 * managers directly and do not take the mutex.
 */
package de.obdatro.ftpclient

import android.net.Uri
import android.util.Log

import de.obdatro.ftpclient.data.Connection
import de.obdatro.ftpclient.foundation.extensions.isConnectionLost
import de.obdatro.ftpclient.foundation.providers.CoroutineDispatcherProvider
import de.obdatro.ftpclient.providers.Client
import de.obdatro.ftpclient.providers.File
import de.obdatro.ftpclient.providers.Provider
import de.obdatro.ftpclient.providers.ftp.FTPClient
import de.obdatro.ftpclient.providers.ftps.FTPSClient
import de.obdatro.ftpclient.providers.ftps.MemorizingTrustManager
import de.obdatro.ftpclient.providers.sftp.KeyFileManager
import de.obdatro.ftpclient.providers.sftp.KeyVerifier
import de.obdatro.ftpclient.providers.sftp.SFTPClient

import java.io.File as JavaFile
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CancellationException

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Thread-safe state store handling cached connection, clients and crypto materials.
 *
 * @property memorizingTrustManager TLS trust certificate manager
 * @property keyVerifier SSH host key verifier
 * @property keyFileManager SSH private key file manager
 */
class StateStore(
    private val memorizingTrustManager: MemorizingTrustManager,
    private val keyVerifier: KeyVerifier,
    private val keyFileManager: KeyFileManager,
    private val provider: CoroutineDispatcherProvider = CoroutineDispatcherProvider(),
) {
    /**
     * Holds -1 while no client is open; isAlive treats any id that differs from this one as a dead
     * client.
     */
    private var connectionId: Int = -1
    private var client: Client? = null
    /**
     * These two are written only after a successful login in createClient. Calls that pass no
     * connection reuse them to reconnect.
     */
    private var lastConnection: Connection? = null
    private var lastUserPassword: String? = null
    /**
     * Kotlin's Mutex is not reentrant, so getClient and closeCurrentClient must only run inside a
     * block that already holds this lock.
     */
    private val mutex = Mutex()

    suspend fun setupClient(
        connection: Connection,
        userPassword: String?,
    ) {
        // Connects or reconnects only if needed. Errors reach the caller directly, with no retry.
        mutex.withLock { getClient(connection, userPassword) }
    }

    /**
     * On a retry the block runs again and calls onStreamReceive a second time, so the stream
     * factory must give a new stream on each call.
     */
    suspend fun downloadContent(
        name: String,
        onStreamReceive: () -> OutputStream,
    ) = useClient { client -> onStreamReceive().use { client.download(name, it) } }

    suspend fun uploadContent(
        name: String,
        onStreamReceive: () -> InputStream,
    ) = useClient { client -> onStreamReceive().use { client.upload(name, it) } }

    suspend fun createDirectory(path: String) = useClient { client -> client.mkdir(path) }

    suspend fun rename(
        oldName: String,
        newName: String,
    ) = useClient { client -> client.rename(oldName, newName) }

    suspend fun removeFile(path: String) = useClient { client -> client.rm(path) }

    suspend fun removeDirectory(path: String) = useClient { client -> client.rmDir(path) }

    suspend fun listContent(): List<File> = useClient { client -> client.list() }

    suspend fun listContent(path: String): List<File> = useClient { client -> client.list(path) }

    /**
     * Public callers never pass connection or newPassword. Operations therefore always go back to
     * lastConnection and lastUserPassword.
     */
    private suspend fun <T> useClient(
        connection: Connection? = null,
        newPassword: String? = null,
        block: suspend (Client) -> T,
    ): T {
        mutex.withLock {
            try {
                return block(getClient(connection, newPassword))
            } catch (e: CancellationException) {
                // Cancellation is rethrown at once so that it is never mistaken for a lost
                // connection and retried.
                throw e
            } catch (e: Exception) {
                if (e.isConnectionLost()) {
                    Log.d(StateStore::class.simpleName, Log.getStackTraceString(e))
                    // Aborts instead of exiting, since the link is assumed dead. Clearing client
                    // makes getClient build a new one. Errors from the second attempt are not
                    // caught.
                    closeCurrentClient(false)
                    return block(getClient(connection, newPassword))
                } else {
                    throw e
                }
            }
        }
    }

    private suspend fun getClient(
        connection: Connection? = null,
        newPassword: String? = null,
    ): Client {
        val targetConnection = connection ?: lastConnection
        // With no connection given, lastUserPassword is compared with itself, so only a change in
        // the stored connection password can force a reconnect.
        val targetPassword = if (connection == null) lastUserPassword else newPassword
        val passwordChanged = hasPasswordChanged(targetConnection, targetPassword)

        // With no target connection, nothing is rebuilt: the cached client is returned, or an
        // error is raised when there is none.
        if (targetConnection != null && (!isAlive(targetConnection.id) || passwordChanged)) {
            client = createClient(targetConnection, targetPassword)
            connectionId = targetConnection.id
        }
        return client ?: error("No cached connection available")
    }

    private fun hasPasswordChanged(
        targetConnection: Connection?,
        targetPassword: String?,
    ): Boolean {
        // Null and empty passwords count as equal. For example, with askPassword true, a last
        // value of null and a new value of "abc" count as changed. With askPassword false, the
        // typed password is ignored and only connection.password is compared.
        val isAskingForPassword = targetConnection?.askPassword == true

        val currentUserPassword = targetPassword ?: ""
        val lastUserPass = lastUserPassword ?: ""
        val userPasswordChanged = currentUserPassword != lastUserPass

        val currentConnPassword = targetConnection?.password ?: ""
        val lastConnPassword = lastConnection?.password ?: ""
        val connPasswordChanged = currentConnPassword != lastConnPassword

        return (isAskingForPassword && userPasswordChanged) || connPasswordChanged
    }

    private suspend fun isAlive(connectionId: Int): Boolean {
        // A different id counts as dead without a ping. Otherwise the ping runs on the IO
        // dispatcher.
        if (this.connectionId != connectionId) return false
        return client?.let {
            withContext(provider.io) { it.ping() }
        } ?: false
    }

    private suspend fun createClient(
        connection: Connection,
        newPassword: String?,
    ): Client {
        // The old client is closed first. If connect or login then throws, client stays null and
        // lastConnection keeps its previous value; a client that connected is aborted.
        closeCurrentClient(true)
        // The key file is loaded for every connection, even when login uses a password.
        val keyFile = keyFileManager.get(connection.id)
        val client =
            when (connection.type) {
                Provider.FTP -> FTPClient()
                Provider.FTPS -> FTPSClient(memorizingTrustManager)
                Provider.SFTP -> SFTPClient(keyVerifier)
            }.apply {
                implicit = connection.implicit
                utf8 = connection.utf8
                connect(connection.server, connection.port)
                try {
                    passive = connection.passive

                    // Connections that ask for a password use the typed one, or an empty string.
                    // All others use the stored password.
                    val password = if (connection.askPassword) newPassword ?: "" else connection.password
                    if (!connection.privateKey) {
                        login(connection.username, password)
                    } else {
                        login(connection.username, keyFile, password)
                    }

                    privateData = connection.privateData
                } catch (e: Exception) {
                    // A client that connected but failed to finish setup is aborted, so no
                    // half-open session is left behind.
                    abort()
                    throw e
                }
            }
        // These are recorded only after everything succeeded. A failed attempt keeps the earlier
        // values for later retries.
        lastConnection = connection
        lastUserPassword = newPassword
        return client
    }

    private suspend fun closeCurrentClient(isEverythingFine: Boolean) {
        client?.let {
            // The fields are cleared before closing, so the state is reset even if exit or abort
            // throws.
            client = null
            connectionId = -1
            withContext(provider.io) {
                // With true, a clean exit is tried first and abort is used only if that fails.
                // With false, the client is aborted directly.
                if (isEverythingFine) {
                    try {
                        it.exit()
                    } catch (e: Exception) {
                        Log.d(StateStore::class.simpleName, Log.getStackTraceString(e))
                        it.abort()
                    }
                } else {
                    it.abort()
                }
            }
        }
    }

    /**
     * Closes the current client, so that the next method call of this client automatically reconnects
     */
    suspend fun reconnect() = mutex.withLock { closeCurrentClient(false) }

    /**
     * Exits the current client
     */
    suspend fun exitClient() = mutex.withLock { closeCurrentClient(true) }

    /**
     * Exits the current client and forgets the last connection and password.
     */
    suspend fun invalidateClient() =
        mutex.withLock {
            // Afterwards, operations with no connection fail with "No cached connection available"
            // until setupClient runs again.
            closeCurrentClient(true)
            lastConnection = null
            lastUserPassword = null
        }

    /**
     * These key file helpers run on the caller's thread, with no mutex and no change of
     * dispatcher.
     */
    fun cacheKeyFile(uri: Uri) = keyFileManager.cache(uri)

    fun persistKeyFile(
        file: JavaFile,
        id: Int,
    ) = keyFileManager.persist(file, id)

    fun cacheKeyFile(id: Int) = keyFileManager.cache(id)

    fun deleteKeyFile(id: Int) = keyFileManager.delete(id)

    suspend fun deleteKeyFiles(ids: List<Int>) =
        withContext(provider.io) {
            ids.forEach {
                // Each id is wrapped on its own, so one failed delete is logged and the remaining
                // ids are still deleted.
                try {
                    keyFileManager.delete(it)
                } catch (e: Exception) {
                    Log.d(StateStore::class.simpleName, Log.getStackTraceString(e))
                }
            }
        }

    fun copyKeyFile(
        id: Int,
        newId: Int,
    ) = keyFileManager.copy(id, newId)

    suspend fun deleteCertificates() =
        withContext(provider.io) {
            // Deletes every certificate listed by the trust manager, on the IO dispatcher.
            for (cert in memorizingTrustManager.certificates) {
                memorizingTrustManager.deleteCertificate(cert)
            }
        }

    suspend fun deleteSshKey() {
        withContext(provider.io) {
            // Deletes the file held by the host key verifier, on the IO dispatcher.
            keyVerifier.file.delete()
        }
    }
}
