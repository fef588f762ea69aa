/*
 * Declares the connection queries. insert uses REPLACE, so inserting a Connection whose id already
 * exists deletes and rewrites that row instead of failing. get returns null for an unknown id, and
 * getAllSafIntegrations relies on true being stored as 1.
 */
package de.obdatro.ftpclient.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ConnectionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(connection: Connection): Long

    @Delete
    suspend fun delete(connection: Connection)

    @Delete
    suspend fun delete(connections: List<Connection>)

    @Update
    suspend fun update(connection: Connection)

    @Query("SELECT * FROM connections")
    fun observeAll(): Flow<List<Connection>>

    @Query("SELECT * FROM connections WHERE _id = :id LIMIT 1")
    suspend fun get(id: Int): Connection?

    @Query("SELECT * FROM connections")
    suspend fun getAll(): List<Connection>

    @Query("SELECT * FROM connections WHERE saf_integration = 1")
    suspend fun getAllSafIntegrations(): List<Connection>
}
