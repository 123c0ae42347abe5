/*
 * Declares the Room database that stores cached custom field user responses and exposes them
 * through customFieldDao. The schema is version 1, and no schema file is exported.
 */
package com.dalteza.fusionapplication.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalteza.fusionapplication.feature.customfields.model.CachedCustomFieldUserResponse
import com.dalteza.fusionapplication.feature.customfields.model.CustomFieldDao

@Database(
    entities = [CachedCustomFieldUserResponse::class],
    version = 1,
    exportSchema = false
)
abstract class HostDatabase : RoomDatabase() {
    abstract fun customFieldDao(): CustomFieldDao

    companion object {
        /**
         * Each call builds a new database object on the file host_database. Nothing here caches or
         * shares that instance, and no migrations are registered.
         */
        fun getDatabase(context: Context): HostDatabase = Room
            .databaseBuilder(
                context,
                HostDatabase::class.java,
                "host_database"
            )
            .build()
    }
}
