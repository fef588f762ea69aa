/*
 * Runs BookmarkDao's operations as SQL on the shared RoomDatabase. Writes go through three
 * statement adapters built once in init, each binding a Bookmark's fields to placeholders in a
 * fixed order. Reads prepare a statement, map each row to a Bookmark by column name and close the
 * statement in finally. Suspending calls hand their work to performSuspending, and observeAll
 * returns a Flow that reruns its query after the bookmarks table changes.
 */
package de.obdatro.ftpclient.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BookmarkDao_Impl(
  __db: RoomDatabase,
) : BookmarkDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfBookmark: EntityInsertAdapter<Bookmark>

  private val __deleteAdapterOfBookmark: EntityDeleteOrUpdateAdapter<Bookmark>

  private val __updateAdapterOfBookmark: EntityDeleteOrUpdateAdapter<Bookmark>
  init {
    this.__db = __db
    // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next _id. Bookmark("Docs",
    // "/pub", 3) with the default id gets a fresh key, while a Bookmark with id 7 is stored as 7
    // and aborts if 7 already exists.
    this.__insertAdapterOfBookmark = object : EntityInsertAdapter<Bookmark>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `bookmarks` (`title`,`directory`,`connection`,`_id`) VALUES (?,?,?,nullif(?, 0))"

      // Placeholder indexes start at 1 and follow the column list in createQuery.
      protected override fun bind(statement: SQLiteStatement, entity: Bookmark) {
        statement.bindText(1, entity.title)
        statement.bindText(2, entity.directory)
        statement.bindLong(3, entity.connection.toLong())
        statement.bindLong(4, entity.id.toLong())
      }
    }
    // Deletion matches on _id only: the other fields of the passed Bookmark are ignored, and an id
    // that is not stored deletes nothing.
    this.__deleteAdapterOfBookmark = object : EntityDeleteOrUpdateAdapter<Bookmark>() {
      protected override fun createQuery(): String = "DELETE FROM `bookmarks` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Bookmark) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // _id is bound twice, as the new value and as the WHERE key, so an update never moves a row to
    // another id. A Bookmark whose id is not stored changes nothing.
    this.__updateAdapterOfBookmark = object : EntityDeleteOrUpdateAdapter<Bookmark>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `bookmarks` SET `title` = ?,`directory` = ?,`connection` = ?,`_id` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Bookmark) {
        statement.bindText(1, entity.title)
        statement.bindText(2, entity.directory)
        statement.bindLong(3, entity.connection.toLong())
        statement.bindLong(4, entity.id.toLong())
        statement.bindLong(5, entity.id.toLong())
      }
    }
  }

  /**
   * A writing call inside a transaction. It returns the new rowid, which for this table is the
   * _id.
   */
  public override suspend fun insert(bookmark: Bookmark): Long = performSuspending(__db, false,
      true) { _connection ->
    val _result: Long = __insertAdapterOfBookmark.insertAndReturnId(_connection, bookmark)
    _result
  }

  public override suspend fun delete(bookmark: Bookmark): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfBookmark.handle(_connection, bookmark)
  }

  /**
   * All the given bookmarks are deleted within one transaction, one statement execution per item.
   */
  public override suspend fun delete(bookmarks: List<Bookmark>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfBookmark.handleMultiple(_connection, bookmarks)
  }

  public override suspend fun update(bookmark: Bookmark): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfBookmark.handle(_connection, bookmark)
  }

  /**
   * On collection the Flow emits the full list, and it emits again after each write to bookmarks.
   * Rows come in whatever order SQLite returns them, because the query has no ORDER BY.
   */
  public override fun observeAll(): Flow<List<Bookmark>> {
    val _sql: String = "SELECT * FROM bookmarks"
    return createFlow(__db, false, arrayOf("bookmarks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name, so SELECT * still maps correctly if the column order in the
        // file differs.
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDirectory: Int = getColumnIndexOrThrow(_stmt, "directory")
        val _columnIndexOfConnection: Int = getColumnIndexOrThrow(_stmt, "connection")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _result: MutableList<Bookmark> = mutableListOf()
        while (_stmt.step()) {
          val _item: Bookmark
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDirectory: String
          _tmpDirectory = _stmt.getText(_columnIndexOfDirectory)
          val _tmpConnection: Int
          // connection and _id are read as 64-bit values and narrowed to Int.
          _tmpConnection = _stmt.getLong(_columnIndexOfConnection).toInt()
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item = Bookmark(_tmpTitle,_tmpDirectory,_tmpConnection,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun get(id: Int): Bookmark {
    val _sql: String = "SELECT * FROM bookmarks WHERE _id = ? LIMIT 1"
    // Read-only and without a transaction, unlike the write methods.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDirectory: Int = getColumnIndexOrThrow(_stmt, "directory")
        val _columnIndexOfConnection: Int = getColumnIndexOrThrow(_stmt, "connection")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _result: Bookmark
        if (_stmt.step()) {
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDirectory: String
          _tmpDirectory = _stmt.getText(_columnIndexOfDirectory)
          val _tmpConnection: Int
          _tmpConnection = _stmt.getLong(_columnIndexOfConnection).toInt()
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _result = Bookmark(_tmpTitle,_tmpDirectory,_tmpConnection,_tmpId)
        } else {
          // An unknown id throws IllegalStateException instead of returning null, because the DAO
          // declares a non-null Bookmark.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <de.obdatro.ftpclient.data.Bookmark>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The SQL is built per call with one placeholder per id, so ids [2, 5] give IN (?,?). Each id is
   * then bound in list order from index 1.
   */
  public override suspend fun deleteAllByConnections(ids: List<Int>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM bookmarks WHERE connection IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Int in ids) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // A single step runs the DELETE; there are no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, because every field is a String or an Int.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
