/*
 * Declares how bookmarks are read and written: one query streams the whole table as a Flow and the
 * rest suspend. get expects the row to exist, and deleteAllByConnections removes every bookmark
 * whose connection value is among the given ids.
 */
package de.obdatro.ftpclient.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarkDao {
    @Query("SELECT * FROM bookmarks")
    fun observeAll(): Flow<List<Bookmark>>

    @Query("SELECT * FROM bookmarks WHERE _id = :id LIMIT 1")
    suspend fun get(id: Int): Bookmark

    @Insert
    suspend fun insert(bookmark: Bookmark): Long

    @Delete
    suspend fun delete(bookmark: Bookmark)

    @Delete
    suspend fun delete(bookmarks: List<Bookmark>)

    @Update
    suspend fun update(bookmark: Bookmark)

    @Query("DELETE FROM bookmarks WHERE connection IN (:ids)")
    suspend fun deleteAllByConnections(ids: List<Int>)
}
