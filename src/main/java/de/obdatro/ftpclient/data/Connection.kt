/*
 * One saved server account, stored as a row of the connections table; Boolean fields map to
 * INTEGER columns and type to a TEXT column. With autoGenerate, the default id of 0 marks a row
 * not yet stored, so the database picks the key.
 */
package de.obdatro.ftpclient.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.obdatro.ftpclient.providers.Provider

@Entity(tableName = "connections")
data class Connection(
    val title: String,
    val server: String,
    val port: Int,
    val username: String,
    @ColumnInfo(name = "private_key") val privateKey: Boolean,
    val password: String,
    val type: Provider,
    val implicit: Boolean,
    val utf8: Boolean,
    val passive: Boolean,
    @ColumnInfo(name = "private_data") val privateData: Boolean,
    @ColumnInfo(name = "start_directory") val startDirectory: String,
    @ColumnInfo(name = "saf_integration") val safIntegration: Boolean,
    @ColumnInfo(name = "ask_password") val askPassword: Boolean,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Int = 0,
)
