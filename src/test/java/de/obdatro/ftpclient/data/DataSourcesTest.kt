package de.obdatro.ftpclient.data

import de.obdatro.ftpclient.data.DownloadedFile.Status.COMPLETED
import de.obdatro.ftpclient.data.DownloadedFile.Status.FAILED
import de.obdatro.ftpclient.data.DownloadedFile.Status.RUNNING
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.providers.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataSourcesTest {

    private val context = RuntimeEnvironment.getApplication()
    private val connections = dataModule.getConnectionDataSource(context)
    private val bookmarks = dataModule.getBookmarkDataSource(context)
    private val downloads = dataModule.getDownloadedFileDataSource(context)

    private fun connection(title: String, saf: Boolean = false) =
        Connection(title, "127.0.0.1", 2121, "user", true, "secret", Provider.FTPS, false, true, false, true, "/pub", saf, true)

    private fun download(workId: String, startedAt: Long, status: DownloadedFile.Status, parentUri: String? = null) =
        DownloadedFile(workId, 1, "$workId.txt", "/pub/$workId.txt", "content://d/$workId", parentUri, 2048, 0, startedAt, status)

    /** Collects the flow, runs [change] after its first value and returns the first different value. */
    private suspend fun <T> Flow<T>.changedBy(change: suspend () -> Unit): T = coroutineScope {
        val values = Channel<T>(Channel.UNLIMITED)
        val job = launch(Dispatchers.IO) { collect { values.send(it) } }
        val before = values.receive()
        change()
        withTimeout(5_000) {
            var value = values.receive()
            while (value == before) value = values.receive()
            value
        }.also { job.cancel() }
    }

    @Test
    fun connectionsAreInsertedObservedUpdatedAndQueried() = runBlocking<Unit> {
        val titles = connections.observeAll().map { list -> list.map(Connection::title) }
        var id = 0
        assertEquals(listOf("Home"), titles.changedBy { id = connections.insert(connection("Home")).toInt() })
        assertEquals(connection("Home").copy(id = id), connections.get(id))
        val edited = connection("Work").copy(type = Provider.SFTP, id = id)
        assertEquals(listOf("Work"), titles.changedBy { connections.update(edited) })
        assertEquals(edited, connections.get(id))
        connections.insert(connection("Shared", saf = true))
        assertEquals(listOf("Shared"), connections.getAllSafIntegrations().map(Connection::title))
        assertNull(connections.get(id + 10))
    }

    @Test
    fun deletingConnectionsRemovesTheirBookmarksOnly() = runBlocking<Unit> {
        val (a, b, c) = listOf("A", "B", "C").map { connections.get(connections.insert(connection(it)).toInt())!! }
        listOf(a, a, b, c).forEach { bookmarks.insert(Bookmark("Pub", "/pub", it.id)) }
        connections.deleteConnectionAndBookmarks(a)
        assertEquals(listOf(b, c), connections.observeAll().first())
        assertEquals(listOf(b.id, c.id), bookmarks.observeAll().first().map(Bookmark::connection))
        connections.deleteConnectionsAndBookmarks(listOf(b, c))
        assertEquals(emptyList<Connection>(), connections.observeAll().first())
        assertEquals(emptyList<Bookmark>(), bookmarks.observeAll().first())
    }

    @Test
    fun bookmarksAreInsertedUpdatedAndDeleted() = runBlocking<Unit> {
        val all = bookmarks.observeAll()
        var id = 0
        assertEquals(listOf("Docs"), all.changedBy { id = bookmarks.insert(Bookmark("Docs", "/docs", 3)).toInt() }.map(Bookmark::title))
        val other = bookmarks.insert(Bookmark("Pub", "/pub", 4)).toInt()
        bookmarks.update(bookmarks.get(id).copy(title = "Documents"))
        assertEquals(Bookmark("Documents", "/docs", 3, id), bookmarks.get(id))
        assertEquals(listOf(other), all.changedBy { bookmarks.delete(bookmarks.get(id)) }.map(Bookmark::id))
        bookmarks.delete(listOf(bookmarks.get(other)))
        assertEquals(emptyList<Bookmark>(), all.first())
        assertThrows(IllegalStateException::class.java) { runBlocking { bookmarks.get(id) } }
    }

    @Test
    fun downloadsTrackProgressAndStatusNewestFirst() = runBlocking<Unit> {
        val all = downloads.observeAll()
        val older = downloads.insert(download("w1", 1, RUNNING, parentUri = "content://d")).toInt()
        val newer = downloads.insert(download("w2", 2, COMPLETED)).toInt()
        assertEquals(listOf(newer, older), all.first().map(DownloadedFile::id))
        assertEquals(512L, all.changedBy { downloads.update(older, 512L) }.last().downloadedBytes)
        downloads.updateRunningToFailed()
        assertEquals(listOf(COMPLETED, FAILED), all.first().map(DownloadedFile::status))
        downloads.update(older, RUNNING)
        assertEquals(download("w1", 1, RUNNING, "content://d").copy(downloadedBytes = 512, id = older), downloads.get("w1"))
        assertNull(downloads.get("w3"))
        downloads.delete(listOf(older, newer))
        assertEquals(emptyList<DownloadedFile>(), all.first())
    }
}
