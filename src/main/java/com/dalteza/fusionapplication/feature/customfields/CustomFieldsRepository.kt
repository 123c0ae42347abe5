/*
 * Caches a user's text response for each custom field, keyed by field id and timestamped when
 * saved, through a DAO, with every DAO call run on the IO dispatcher; the save timestamp is what
 * the age-based cleanup compares against.
 */
package com.dalteza.fusionapplication.feature.customfields

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.feature.customfields.model.CachedCustomFieldUserResponse
import com.dalteza.fusionapplication.feature.customfields.model.CustomFieldDao
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomFieldsRepository(private val customFieldsDao: CustomFieldDao) :
    BaseRepository() {

    /**
     * Suspends until the lookup finishes and yields null when the DAO returns no row for the field
     * id.
     */
    suspend fun getSavedResponseForField(fieldId: String): String? {
        return withContext(Dispatchers.IO) {
            val dbResponse = customFieldsDao.getSavedResponse(fieldId)
            dbResponse?.data
        }
    }
    /**
     * The returned Job lives in the caller's scope, so cancelling that scope can drop a pending
     * save.
     */
    fun saveResponseForField(lifecycleScope: CoroutineScope, fieldId: String, response: String): Job {
        return lifecycleScope.launch(Dispatchers.IO) {
            val newResponse = CachedCustomFieldUserResponse(
                id = fieldId,
                data = response,
                timestamp = Calendar.getInstance().timeInMillis
            )
            customFieldsDao.insert(newResponse)
        }
    }


    fun clearOutOldResponses(lifecycleScope: CoroutineScope): Job {
        return lifecycleScope.launch(Dispatchers.IO) {
            // Clear out any cached values that are older than 30 days.
            val olderThanDate = Calendar.getInstance()
            // Calendar.add rolls across the year boundary, so January 10 becomes December 11 of
            // the previous year.
            olderThanDate.add(Calendar.DAY_OF_YEAR, -30)
            val olderThanLong = olderThanDate.timeInMillis
            customFieldsDao.deleteAllOlderThan(olderThanLong)
        }
    }
}
