/*
 * Declares the download-history queries. Rows are keyed by _id for updates and deletes, looked up
 * by work_id, and streamed newest first by started_at. Progress and status change through separate
 * narrow updates, and updateRunningToFailed marks every unfinished download failed in one
 * statement.
 */
package de.obdatro.ftpclient.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface DownloadedFileDao {
    @Insert
    suspend fun insert(downloadedFile: DownloadedFile): Long

    @Query("SELECT * FROM downloads ORDER BY started_at DESC")
    fun observeAll(): Flow<List<DownloadedFile>>

    @Query("SELECT * FROM downloads WHERE work_id = :workId LIMIT 1")
    suspend fun get(workId: String): DownloadedFile?

    @Query("UPDATE downloads SET downloaded_bytes = :downloadedBytes WHERE _id = :id")
    suspend fun update(id: Int, downloadedBytes: Long)

    @Query("UPDATE downloads SET status = :status WHERE _id = :id")
    suspend fun update(id: Int, status: DownloadedFile.Status)

    @Query("UPDATE downloads SET status = 'FAILED' WHERE status = 'RUNNING'")
    suspend fun updateRunningToFailed()

    @Query("DELETE FROM downloads WHERE _id IN (:ids)")
    suspend fun delete(ids: List<Int>)
}
