/*
 * Fetches the configuration list from a fixed URL through ConfigService and wraps the outcome in a
 * Resource.
 */
package com.dalteza.fusionapplication.feature.splash

import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import javax.inject.Inject

class ConfigRepository @Inject constructor(
    private val api: ConfigService,
) : BaseRepository() {

    suspend fun getAppConfigurations(): Resource<ArrayList<AppConfiguration>> = api.getAppConfigurations(Config.CONFIG_URL).run {
        val body = body()
        // A non-success response, a null body and an empty list all become Failure.
        if (isSuccessful && !body.isNullOrEmpty()) {
            Resource.Success(body)
        } else {
            // The message only tells whether the body was null or empty.
            Resource.Failure(Throwable("getAppConfigurations failed: ${body.isNullOrEmpty()}"))
        }
    }
}
