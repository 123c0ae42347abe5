/*
 * Fetches the floor plans through FloorPlansService and passes the Retrofit response to the base
 * repository's getObjectFromServerResponse, which builds the returned Resource.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.model.FloorPlanResponse
import javax.inject.Inject

class FloorPlansRepository @Inject constructor(
    private val api: FloorPlansService
) : BaseRepository() {

    suspend fun getFloorPlans(): Resource<out List<FloorPlanResponse>> {
        return getObjectFromServerResponse(api.getFloorPlans())
    }
}
