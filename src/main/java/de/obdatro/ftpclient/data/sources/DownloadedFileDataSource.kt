/*
 * Wraps the downloaded-file DAO so each suspend read and write runs on the provider's IO
 * dispatcher, letting callers use it from any coroutine context; observeAll passes the DAO's Flow
 * through unwrapped.
 */
package de.obdatro.ftpclient.data.sources

import de.obdatro.ftpclient.data.DownloadedFile
import de.obdatro.ftpclient.data.DownloadedFileDao
import de.obdatro.ftpclient.foundation.providers.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class DownloadedFileDataSource(private val dao: DownloadedFileDao, private val provider: CoroutineDispatcherProvider) {
    /**
     * No withContext here, so the Flow comes back exactly as the DAO built it.
     */
    fun observeAll(): Flow<List<DownloadedFile>> = dao.observeAll()

    suspend fun get(workId: String) = withContext(provider.io) {
        dao.get(workId)
    }

    suspend fun insert(downloadedFile: DownloadedFile) = withContext(provider.io) {
        dao.insert(downloadedFile)
    }

    /**
     * The declared Unit return type discards the DAO's result, unlike get and insert, which return
     * it.
     */
    suspend fun update(id: Int, downloadedBytes: Long): Unit = withContext(provider.io) {
        dao.update(id, downloadedBytes)
    }

    suspend fun update(id: Int, status: DownloadedFile.Status): Unit = withContext(provider.io) {
        dao.update(id, status)
    }

    suspend fun updateRunningToFailed(): Unit = withContext(provider.io) {
        dao.updateRunningToFailed()
    }

    suspend fun delete(ids: List<Int>): Unit = withContext(provider.io) {
        dao.delete(ids)
    }
}
