/*
 * Titled directory tied to a connection number; an id of 0 lets the database assign the key.
 */
package de.obdatro.ftpclient.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bookmarks")
data class Bookmark(
    val title: String,
    val directory: String,
    val connection: Int,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Int = 0,
)
