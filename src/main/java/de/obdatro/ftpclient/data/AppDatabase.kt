/*
 * Room database at version 1 with tables for connections, bookmarks and downloads; each accessor
 * returns that table's DAO.
 */
package de.obdatro.ftpclient.data

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Connection::class, Bookmark::class, DownloadedFile::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun connectionDao(): ConnectionDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun downloadedFileDao(): DownloadedFileDao
}
