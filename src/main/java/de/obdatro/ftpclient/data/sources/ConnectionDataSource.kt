/*
 * Gives coroutine callers reads and writes of saved connections through the connection and
 * bookmark DAOs. After each write, it signals the content resolver with the documents provider's
 * roots URI so that views of those roots can refresh.
 */
package de.obdatro.ftpclient.data.sources

import android.content.Context
import android.provider.DocumentsContract
import androidx.room.withTransaction
import de.obdatro.ftpclient.data.AppDatabase
import de.obdatro.ftpclient.data.BookmarkDao
import de.obdatro.ftpclient.data.Connection
import de.obdatro.ftpclient.data.ConnectionDao
import de.obdatro.ftpclient.foundation.providers.CoroutineDispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Runs each DAO call on the IO dispatcher, and always removes a connection's bookmarks together
 * with the connection. Each write tells the system that the documents provider's roots changed.
 */
class ConnectionDataSource(
    private val context: Context,
    private val database: AppDatabase,
    private val connectionDao: ConnectionDao,
    private val bookmarkDao: BookmarkDao,
    private val provider: CoroutineDispatcherProvider
) {
    /**
     * Returns the DAO flow as it is, without switching to provider.io, so the DAO decides where
     * its queries run.
     */
    fun observeAll(): Flow<List<Connection>> = connectionDao.observeAll()

    suspend fun get(id: Int): Connection? = withContext(provider.io) {
        connectionDao.get(id)
    }

    suspend fun getAllSafIntegrations(): List<Connection> = withContext(provider.io) {
        connectionDao.getAllSafIntegrations()
    }

    suspend fun insert(connection: Connection): Long = withContext(provider.io) {
        // Notification happens only after the insert returns, and the DAO's Long result is passed
        // back unchanged.
        connectionDao.insert(connection).also { notifyRootsChanged() }
    }

    suspend fun deleteConnectionAndBookmarks(connection: Connection): Unit = withContext(provider.io) {
        // The transaction rolls back the bookmark deletion if deleting the connection fails.
        database.withTransaction {
            bookmarkDao.deleteAllByConnections(listOf(connection.id))
            connectionDao.delete(connection)
        }
        // Notifying after the transaction commits means observers re-query only the committed
        // state.
        notifyRootsChanged()
    }

    suspend fun deleteConnectionsAndBookmarks(connections: List<Connection>): Unit = withContext(provider.io) {
        database.withTransaction {
            bookmarkDao.deleteAllByConnections(connections.map(Connection::id))
            connectionDao.delete(connections)
        }
        notifyRootsChanged()
    }

    suspend fun update(connection: Connection): Unit = withContext(provider.io) {
        connectionDao.update(connection)
        // The notification is sent even if no row matched the update.
        notifyRootsChanged()
    }

    private fun notifyRootsChanged() =
        context.contentResolver.notifyChange(DocumentsContract.buildRootsUri("de.obdatro.ftpclient.documents"), null)
}
