/*
 * Stores and reads `DownloadedFile` records in the SQLite table `downloads` through Room, turning
 * each record into bound statement arguments and each result row back into a record. Inserts go
 * through an insert adapter whose placeholder order must match its bind calls, while reads look up
 * columns by name and rebuild the record field by field. The status enum is stored as text by two
 * private helpers that must stay the exact inverse of each other and of the literal status strings
 * in `updateRunningToFailed`. Writes run on a writable connection inside a transaction, `get` runs
 * read-only, and `observeAll` re-runs its query whenever the `downloads` table changes. Every
 * prepared statement is closed in a `finally` block, so a failed bind, step or conversion still
 * releases it.
 */
package de.obdatro.ftpclient.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Every query and write goes through the single `RoomDatabase` passed in, and this class holds no
 * other state apart from the reusable insert adapter.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:function-naming")
class DownloadedFileDao_Impl(
    private val __db: RoomDatabase,
) : DownloadedFileDao {
    /**
     * Created once and reused by `insert`; its SQL and its `bind` method must list the eleven
     * columns in the same order.
     */
    private val insertAdapterOfDownloadedFile =
        object : EntityInsertAdapter<DownloadedFile>() {
            // With `OR ABORT`, a constraint conflict stops this statement and raises an error
            // rather than replacing the row. `nullif(?, 0)` stores an id of 0 as NULL and any
            // other id as given: id 0 becomes NULL, id 7 stays 7.
            override fun createQuery(): String =
                "INSERT OR ABORT INTO `downloads` (`work_id`,`connection`,`file_name`,`remote_path`,`uri`,`parent_uri`,`file_size`,`downloaded_bytes`,`started_at`,`status`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

            // Fills placeholders 1 to 11 in the order of the column list above, so adding or
            // moving a column means changing both places together.
            override fun bind(
                statement: SQLiteStatement,
                entity: DownloadedFile,
            ) {
                statement.bindText(1, entity.workId)
                // The `Int` connection value is widened to `Long` because SQLite integers are
                // bound as `Long`. It is narrowed back with `toInt()` when read.
                statement.bindLong(2, entity.connection.toLong())
                statement.bindText(3, entity.fileName)
                statement.bindText(4, entity.remotePath)
                statement.bindText(5, entity.uri)
                // `parentUri` is the only nullable field, so it alone needs an explicit
                // `bindNull`.
                val _tmpParentUri: String? = entity.parentUri
                if (_tmpParentUri == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpParentUri)
                }
                statement.bindLong(7, entity.fileSize)
                statement.bindLong(8, entity.downloadedBytes)
                statement.bindLong(9, entity.startedAt)
                // The status is stored as its name text, such as "RUNNING", produced by
                // `__Status_enumToString`.
                statement.bindText(10, __Status_enumToString(entity.status))
                // Binds the id last, into the `nullif` placeholder, so a record with id 0 is
                // inserted without a fixed key.
                statement.bindLong(11, entity.id.toLong())
            }
        }

    /**
     * Runs on a writable connection inside a transaction and returns the row id that
     * `insertAndReturnId` reports for the new row. A constraint conflict surfaces as an exception
     * from here.
     */
    override suspend fun insert(downloadedFile: DownloadedFile): Long =
        performSuspending(__db, false, true) { _connection ->
            insertAdapterOfDownloadedFile.insertAndReturnId(_connection, downloadedFile)
        }

    /**
     * Emits a fresh list each time Room sees the `downloads` table change, with rows ordered
     * newest `started_at` first. An empty table yields an empty list, not null.
     */
    override fun observeAll(): Flow<List<DownloadedFile>> =
        createFlow(
            __db,
            false,
            arrayOf("downloads"),
        ) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM downloads ORDER BY started_at DESC")
            try {
                // Column positions are resolved by name once, before the row loop.
                // `getColumnIndexOrThrow` throws if a column is absent, which stops the query
                // before any row is read.
                val _columnIndexOfWorkId = getColumnIndexOrThrow(_stmt, "work_id")
                val _columnIndexOfConnection = getColumnIndexOrThrow(_stmt, "connection")
                val _columnIndexOfFileName = getColumnIndexOrThrow(_stmt, "file_name")
                val _columnIndexOfRemotePath = getColumnIndexOrThrow(_stmt, "remote_path")
                val _columnIndexOfUri = getColumnIndexOrThrow(_stmt, "uri")
                val _columnIndexOfParentUri = getColumnIndexOrThrow(_stmt, "parent_uri")
                val _columnIndexOfFileSize = getColumnIndexOrThrow(_stmt, "file_size")
                val _columnIndexOfDownloadedBytes = getColumnIndexOrThrow(_stmt, "downloaded_bytes")
                val _columnIndexOfStartedAt = getColumnIndexOrThrow(_stmt, "started_at")
                val _columnIndexOfStatus = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "_id")
                val _result = mutableListOf<DownloadedFile>()
                while (_stmt.step()) {
                    val _item: DownloadedFile
                    val _tmpWorkId: String
                    _tmpWorkId = _stmt.getText(_columnIndexOfWorkId)
                    val _tmpConnection: Int
                    _tmpConnection = _stmt.getLong(_columnIndexOfConnection).toInt()
                    val _tmpFileName: String
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    val _tmpRemotePath: String
                    _tmpRemotePath = _stmt.getText(_columnIndexOfRemotePath)
                    val _tmpUri: String
                    _tmpUri = _stmt.getText(_columnIndexOfUri)
                    val _tmpParentUri: String?
                    if (_stmt.isNull(_columnIndexOfParentUri)) {
                        _tmpParentUri = null
                    } else {
                        _tmpParentUri = _stmt.getText(_columnIndexOfParentUri)
                    }
                    val _tmpFileSize: Long
                    _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
                    val _tmpDownloadedBytes: Long
                    _tmpDownloadedBytes = _stmt.getLong(_columnIndexOfDownloadedBytes)
                    val _tmpStartedAt: Long
                    _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
                    val _tmpStatus: DownloadedFile.Status
                    // Any status text that the helper does not recognise throws
                    // `IllegalArgumentException`, which ends the whole query instead of skipping
                    // that row.
                    _tmpStatus = __Status_stringToEnum(_stmt.getText(_columnIndexOfStatus))
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    _item =
                        DownloadedFile(
                            workId = _tmpWorkId,
                            connection = _tmpConnection,
                            fileName = _tmpFileName,
                            remotePath = _tmpRemotePath,
                            uri = _tmpUri,
                            parentUri = _tmpParentUri,
                            fileSize = _tmpFileSize,
                            downloadedBytes = _tmpDownloadedBytes,
                            startedAt = _tmpStartedAt,
                            status = _tmpStatus,
                            id = _tmpId,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Runs read-only without a transaction. It returns the first row the query yields for this
     * work id, or null if none matches.
     */
    override suspend fun get(workId: String): DownloadedFile? =
        performSuspending(__db, true, false) { _connection ->
            val _sql: String = "SELECT * FROM downloads WHERE work_id = ? LIMIT 1"
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                // The work id is the only argument, bound at position 1.
                _stmt.bindText(_argIndex, workId)
                val _columnIndexOfWorkId = getColumnIndexOrThrow(_stmt, "work_id")
                val _columnIndexOfConnection = getColumnIndexOrThrow(_stmt, "connection")
                val _columnIndexOfFileName = getColumnIndexOrThrow(_stmt, "file_name")
                val _columnIndexOfRemotePath = getColumnIndexOrThrow(_stmt, "remote_path")
                val _columnIndexOfUri = getColumnIndexOrThrow(_stmt, "uri")
                val _columnIndexOfParentUri = getColumnIndexOrThrow(_stmt, "parent_uri")
                val _columnIndexOfFileSize = getColumnIndexOrThrow(_stmt, "file_size")
                val _columnIndexOfDownloadedBytes = getColumnIndexOrThrow(_stmt, "downloaded_bytes")
                val _columnIndexOfStartedAt = getColumnIndexOrThrow(_stmt, "started_at")
                val _columnIndexOfStatus = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "_id")
                val _result: DownloadedFile?
                if (_stmt.step()) {
                    val _tmpWorkId: String
                    _tmpWorkId = _stmt.getText(_columnIndexOfWorkId)
                    val _tmpConnection: Int
                    _tmpConnection = _stmt.getLong(_columnIndexOfConnection).toInt()
                    val _tmpFileName: String
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                    val _tmpRemotePath: String
                    _tmpRemotePath = _stmt.getText(_columnIndexOfRemotePath)
                    val _tmpUri: String
                    _tmpUri = _stmt.getText(_columnIndexOfUri)
                    val _tmpParentUri: String?
                    if (_stmt.isNull(_columnIndexOfParentUri)) {
                        _tmpParentUri = null
                    } else {
                        _tmpParentUri = _stmt.getText(_columnIndexOfParentUri)
                    }
                    val _tmpFileSize: Long
                    _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
                    val _tmpDownloadedBytes: Long
                    _tmpDownloadedBytes = _stmt.getLong(_columnIndexOfDownloadedBytes)
                    val _tmpStartedAt: Long
                    _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
                    val _tmpStatus: DownloadedFile.Status
                    _tmpStatus = __Status_stringToEnum(_stmt.getText(_columnIndexOfStatus))
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    _result =
                        DownloadedFile(
                            workId = _tmpWorkId,
                            connection = _tmpConnection,
                            fileName = _tmpFileName,
                            remotePath = _tmpRemotePath,
                            uri = _tmpUri,
                            parentUri = _tmpParentUri,
                            fileSize = _tmpFileSize,
                            downloadedBytes = _tmpDownloadedBytes,
                            startedAt = _tmpStartedAt,
                            status = _tmpStatus,
                            id = _tmpId,
                        )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Only the `downloaded_bytes` column of the row with this `_id` changes. If no row has that
     * id, nothing is updated and no error is raised.
     */
    override suspend fun update(
        id: Int,
        downloadedBytes: Long,
    ): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "UPDATE downloads SET downloaded_bytes = ? WHERE _id = ?"
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, downloadedBytes)
                _argIndex = 2
                _stmt.bindLong(_argIndex, id.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    /**
     * Sets only the status of the row with this `_id`, using the same text mapping as `insert`, so
     * readers can convert it back.
     */
    override suspend fun update(
        id: Int,
        status: DownloadedFile.Status,
    ): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "UPDATE downloads SET status = ? WHERE _id = ?"
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, __Status_enumToString(status))
                _argIndex = 2
                _stmt.bindLong(_argIndex, id.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    /**
     * Marks every row that is still RUNNING as FAILED in one statement. These literals must equal
     * the text written by `__Status_enumToString`, or no rows would match.
     */
    override suspend fun updateRunningToFailed(): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "UPDATE downloads SET status = 'FAILED' WHERE status = 'RUNNING'"
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    /**
     * Builds the `IN` list at run time with one placeholder per id. For example, ids [3, 5, 9]
     * give `IN (?,?,?)` with 3, 5 and 9 bound at positions 1 to 3, and a repeated id simply
     * matches the same row again.
     */
    override suspend fun delete(ids: List<Int>): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _stringBuilder = StringBuilder()
            _stringBuilder.append("DELETE FROM downloads WHERE _id IN (")
            val _inputSize = ids.size
            appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            val _sql = _stringBuilder.toString()
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                for (_item in ids) {
                    _stmt.bindLong(_argIndex, _item.toLong())
                    // Placeholder positions start at 1 and follow the list order, one per id.
                    _argIndex++
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    /**
     * Maps each enum constant to its name text. Because `when` covers every constant, adding a
     * constant makes this stop compiling until a mapping is added.
     */
    private fun __Status_enumToString(_value: DownloadedFile.Status): String =
        when (_value) {
            DownloadedFile.Status.RUNNING -> "RUNNING"
            DownloadedFile.Status.COMPLETED -> "COMPLETED"
            DownloadedFile.Status.FAILED -> "FAILED"
        }

    /**
     * The exact inverse of `__Status_enumToString`. Matching is case-sensitive, so text such as
     * "running" or any other value throws `IllegalArgumentException`.
     */
    private fun __Status_stringToEnum(_value: String): DownloadedFile.Status =
        when (_value) {
            "RUNNING" -> DownloadedFile.Status.RUNNING
            "COMPLETED" -> DownloadedFile.Status.COMPLETED
            "FAILED" -> DownloadedFile.Status.FAILED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }

    companion object {
        /**
         * No type converters are needed, because the enum is mapped by the private helpers above
         * and every other field is a plain text or integer column.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
