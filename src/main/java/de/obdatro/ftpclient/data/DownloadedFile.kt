/*
 * One download record: which connection and remote path it came from, where it was written, how
 * many bytes are done and its state.
 */
package de.obdatro.ftpclient.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "downloads")
data class DownloadedFile(
    @ColumnInfo(name = "work_id") val workId: String,
    val connection: Int,
    @ColumnInfo(name = "file_name") val fileName: String,
    @ColumnInfo(name = "remote_path") val remotePath: String,
    val uri: String,
    @ColumnInfo(name = "parent_uri") val parentUri: String?,
    @ColumnInfo(name = "file_size") val fileSize: Long,
    @ColumnInfo(name = "downloaded_bytes") val downloadedBytes: Long = 0,
    @ColumnInfo(name = "started_at") val startedAt: Long,
    val status: Status,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Int = 0,
) {
    /**
     * Stored by name in the status TEXT column. updateRunningToFailed spells RUNNING and FAILED in
     * SQL, so renaming a constant breaks that query and existing rows.
     */
    enum class Status {
        RUNNING,
        COMPLETED,
        FAILED,
    }
}
