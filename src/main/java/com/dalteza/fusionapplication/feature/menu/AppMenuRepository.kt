/*
 * Fetches the app menu through the injected Retrofit service.
 */
package com.dalteza.fusionapplication.feature.menu

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import javax.inject.Inject

class AppMenuRepository @Inject constructor(private val api: AppMenuService) : BaseRepository() {

    /**
     * Passes the raw Response to the inherited helper, which builds the Resource.
     */
    suspend fun getAppMenu(): Resource<AppMenuResponse> =
        getObjectFromServerResponse(api.getAppMenu())

}
