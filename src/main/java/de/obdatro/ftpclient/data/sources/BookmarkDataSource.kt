/*
 * Wraps a BookmarkDao so each one-shot read or write runs on the dispatcher from provider.io,
 * while the observe call passes the DAO's Flow through.
 */
package de.obdatro.ftpclient.data.sources

import de.obdatro.ftpclient.data.Bookmark
import de.obdatro.ftpclient.data.BookmarkDao
import de.obdatro.ftpclient.foundation.providers.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class BookmarkDataSource(
    private val dao: BookmarkDao,
    private val provider: CoroutineDispatcherProvider,
) {

    /**
     * Returned as is, with no dispatcher switch, unlike the suspend methods below.
     */
    fun observeAll(): Flow<List<Bookmark>> = dao.observeAll()

    /**
     * Suspends the caller until the DAO call on provider.io finishes.
     */
    suspend fun get(id: Int): Bookmark = withContext(provider.io) { dao.get(id) }

    /**
     * Passes back the Long that dao.insert returns.
     */
    suspend fun insert(bookmark: Bookmark): Long = withContext(provider.io) { dao.insert(bookmark) }

    suspend fun delete(bookmark: Bookmark): Unit = withContext(provider.io) { dao.delete(bookmark) }

    suspend fun delete(bookmarks: List<Bookmark>): Unit = withContext(provider.io) { dao.delete(bookmarks) }

    suspend fun update(bookmark: Bookmark): Unit = withContext(provider.io) { dao.update(bookmark) }
}
