/*
 * Room DAO that saves rows, reads one back by id, and deletes rows stamped before a cutoff; that
 * delete is blocking, so call it off the main thread.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CustomFieldDao {
    /**
     * A second insert with the same id overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: CachedCustomFieldUserResponse)

    @Query("SELECT * from CachedCustomFieldUserResponse WHERE id = :fieldId")
    suspend fun getSavedResponse(fieldId: String): CachedCustomFieldUserResponse?

    @Query("DELETE FROM CachedCustomFieldUserResponse WHERE timestamp < :minTimeStamp")
    fun deleteAllOlderThan(minTimeStamp: Long)

}
