/*
 * Implements AppDatabase against SQLite. It creates, drops and checks the three tables, hands out
 * one instance of each DAO, and sets up the invalidation tracker. The open delegate runs
 * createAllTables for a new file and onValidateSchema to compare the live tables with the expected
 * ones, and its migration hooks surround upgrades. The DAOs share this database, and their
 * observed queries name tables the tracker watches. A change to an entity's columns must be made
 * in both the CREATE statements and the expected TableInfo here, or validation fails.
 */
package de.obdatro.ftpclient.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on first request and then reused, so all callers share one instance per
   * database object.
   */
  private val _connectionDao: Lazy<ConnectionDao> = lazy {
    ConnectionDao_Impl(this)
  }

  private val _bookmarkDao: Lazy<BookmarkDao> = lazy {
    BookmarkDao_Impl(this)
  }

  private val _downloadedFileDao: Lazy<DownloadedFileDao> = lazy {
    DownloadedFileDao_Impl(this)
  }

  /**
   * The first hash string equals the one createAllTables stores in room_master_table, so the two
   * must always change together.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "7d16ae8f9a0c802a84938bbacada3fef", "123e4f62cdd1d08ba0c15cb409df9b6e") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Names, types and NOT NULL flags here must agree with the TableInfo built in
        // onValidateSchema, where only downloads.parent_uri may be null. Boolean fields are
        // INTEGER columns, while type and status are TEXT. AUTOINCREMENT on _id means SQLite never
        // hands out the id of a deleted row again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `connections` (`title` TEXT NOT NULL, `server` TEXT NOT NULL, `port` INTEGER NOT NULL, `username` TEXT NOT NULL, `private_key` INTEGER NOT NULL, `password` TEXT NOT NULL, `type` TEXT NOT NULL, `implicit` INTEGER NOT NULL, `utf8` INTEGER NOT NULL, `passive` INTEGER NOT NULL, `private_data` INTEGER NOT NULL, `start_directory` TEXT NOT NULL, `saf_integration` INTEGER NOT NULL, `ask_password` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`title` TEXT NOT NULL, `directory` TEXT NOT NULL, `connection` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`work_id` TEXT NOT NULL, `connection` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `remote_path` TEXT NOT NULL, `uri` TEXT NOT NULL, `parent_uri` TEXT, `file_size` INTEGER NOT NULL, `downloaded_bytes` INTEGER NOT NULL, `started_at` INTEGER NOT NULL, `status` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // INSERT OR REPLACE on the fixed id keeps exactly one identity row even if creation runs
        // again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d16ae8f9a0c802a84938bbacada3fef')")
      }

      // Only the three entity tables are dropped; room_master_table stays.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `connections`")
        connection.execSQL("DROP TABLE IF EXISTS `bookmarks`")
        connection.execSQL("DROP TABLE IF EXISTS `downloads`")
      }

      // Nothing extra runs on creation or after migrations.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Must run on every open so the InvalidationTracker observes the three tables; the
        // observeAll flows depend on it to re-emit after writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes full-text-search sync triggers before a migration step; no entity here declares
        // full-text search.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected shape of each table and compares it with what read() finds in the open
      // file. The first mismatch returns an invalid result naming the entity with Expected and
      // Found dumps, and the tables after it are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsConnections: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type, notNull, position in the primary key (0 when not
        // part of it), default value and origin.
        _columnsConnections.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConnections.put("server", TableInfo.Column("server", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConnections.put("port", TableInfo.Column("port", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConnections.put("username", TableInfo.Column("username", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConnections.put("private_key", TableInfo.Column("private_key", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConnections.put("password", TableInfo.Column("password", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConnections.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConnections.put("implicit", TableInfo.Column("implicit", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConnections.put("utf8", TableInfo.Column("utf8", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConnections.put("passive", TableInfo.Column("passive", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConnections.put("private_data", TableInfo.Column("private_data", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConnections.put("start_directory", TableInfo.Column("start_directory", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConnections.put("saf_integration", TableInfo.Column("saf_integration", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConnections.put("ask_password", TableInfo.Column("ask_password", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // _id is the only key column, at primary-key position 1.
        _columnsConnections.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConnections: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConnections: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoConnections: TableInfo = TableInfo("connections", _columnsConnections,
            _foreignKeysConnections, _indicesConnections)
        val _existingConnections: TableInfo = read(connection, "connections")
        // Validity rests on TableInfo equality, so a column renamed in the entity but not in the
        // file ends here.
        if (!_infoConnections.equals(_existingConnections)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |connections(de.obdatro.ftpclient.data.Connection).
              | Expected:
              |""".trimMargin() + _infoConnections + """
              |
              | Found:
              |""".trimMargin() + _existingConnections)
        }
        val _columnsBookmarks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBookmarks.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarks.put("directory", TableInfo.Column("directory", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarks.put("connection", TableInfo.Column("connection", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarks.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // No foreign key is expected on bookmarks.connection, so the database neither checks that
        // value nor removes bookmarks when a connection row is deleted.
        val _foreignKeysBookmarks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBookmarks: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBookmarks: TableInfo = TableInfo("bookmarks", _columnsBookmarks,
            _foreignKeysBookmarks, _indicesBookmarks)
        val _existingBookmarks: TableInfo = read(connection, "bookmarks")
        if (!_infoBookmarks.equals(_existingBookmarks)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |bookmarks(de.obdatro.ftpclient.data.Bookmark).
              | Expected:
              |""".trimMargin() + _infoBookmarks + """
              |
              | Found:
              |""".trimMargin() + _existingBookmarks)
        }
        val _columnsDownloads: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDownloads.put("work_id", TableInfo.Column("work_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("connection", TableInfo.Column("connection", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("remote_path", TableInfo.Column("remote_path", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("uri", TableInfo.Column("uri", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // notNull is false only for parent_uri, matching DownloadedFile.parentUri being String?.
        _columnsDownloads.put("parent_uri", TableInfo.Column("parent_uri", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("file_size", TableInfo.Column("file_size", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("downloaded_bytes", TableInfo.Column("downloaded_bytes", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("started_at", TableInfo.Column("started_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloads.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Likewise, downloads.connection carries no foreign key or index.
        val _foreignKeysDownloads: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDownloads: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDownloads: TableInfo = TableInfo("downloads", _columnsDownloads,
            _foreignKeysDownloads, _indicesDownloads)
        val _existingDownloads: TableInfo = read(connection, "downloads")
        if (!_infoDownloads.equals(_existingDownloads)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |downloads(de.obdatro.ftpclient.data.DownloadedFile).
              | Expected:
              |""".trimMargin() + _infoDownloads + """
              |
              | Found:
              |""".trimMargin() + _existingDownloads)
        }
        // All three tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No shadow tables and no views. The tracker watches the same three table names that observing
   * queries pass to createFlow.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "connections", "bookmarks",
        "downloads")
  }

  /**
   * Deletes the rows of all three tables but keeps the tables; false tells Room that none of them
   * has foreign keys.
   */
  public override fun clearAllTables() {
    super.performClear(false, "connections", "bookmarks", "downloads")
  }

  /**
   * Maps each DAO to the converter classes it reports needing; BookmarkDao needs none.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ConnectionDao::class, ConnectionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BookmarkDao::class, BookmarkDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DownloadedFileDao::class, DownloadedFileDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Version 1 has no auto-migrations, so both this set and the list below are empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the lazily built DAO shared by this database object.
   */
  public override fun connectionDao(): ConnectionDao = _connectionDao.value

  public override fun bookmarkDao(): BookmarkDao = _bookmarkDao.value

  public override fun downloadedFileDao(): DownloadedFileDao = _downloadedFileDao.value
}
