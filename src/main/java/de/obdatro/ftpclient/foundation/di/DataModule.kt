/*
 * Builds data sources over one shared Room database. getDatabase keeps the database together with
 * the application context it was built from. Each source is created fresh per call but wraps DAOs
 * of that same database. Callers may pass any Context, because only its application context is
 * used.
 */
package de.obdatro.ftpclient.foundation.di

import android.content.Context
import androidx.room.Room
import de.obdatro.ftpclient.data.AppDatabase
import de.obdatro.ftpclient.data.sources.BookmarkDataSource
import de.obdatro.ftpclient.data.sources.ConnectionDataSource
import de.obdatro.ftpclient.data.sources.DownloadedFileDataSource

interface DataModule {
    fun getConnectionDataSource(context: Context): ConnectionDataSource

    fun getBookmarkDataSource(context: Context): BookmarkDataSource

    fun getDownloadedFileDataSource(context: Context): DownloadedFileDataSource
}

val dataModule: DataModule = object : DataModule {

    // Both fields are read and written only inside the synchronized getDatabase.
    private var application: Context? = null

    private var database: AppDatabase? = null

    /**
     * One database for the application instance, opened on first use.
     */
    @Synchronized
    private fun getDatabase(context: Context): AppDatabase {
        val applicationContext = context.applicationContext
        val current = database
        // The same application context, compared by identity, returns the open database; a
        // different one closes the old database and builds a new one.
        if (current != null && application === applicationContext) {
            return current
        }
        current?.close()
        return Room.databaseBuilder(applicationContext, AppDatabase::class.java, DATABASE_NAME)
            .build()
            .also {
                application = applicationContext
                database = it
            }
    }

    override fun getConnectionDataSource(context: Context): ConnectionDataSource {
        // The database and both DAOs come from one getDatabase result, so they always belong to
        // the same instance.
        val database = getDatabase(context)
        return ConnectionDataSource(
            context.applicationContext,
            database,
            database.connectionDao(),
            database.bookmarkDao(),
            commonModule.coroutineDispatcherProvider
        )
    }

    override fun getBookmarkDataSource(context: Context): BookmarkDataSource =
        BookmarkDataSource(getDatabase(context).bookmarkDao(), commonModule.coroutineDispatcherProvider)

    override fun getDownloadedFileDataSource(context: Context): DownloadedFileDataSource =
        DownloadedFileDataSource(getDatabase(context).downloadedFileDao(), commonModule.coroutineDispatcherProvider)
}

private const val DATABASE_NAME = "ftpclient.db"
