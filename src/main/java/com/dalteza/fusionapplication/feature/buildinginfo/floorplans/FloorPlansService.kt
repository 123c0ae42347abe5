/*
 * Retrofit interface with one suspending GET to getTenantFloorPlans, returning the raw Response
 * around a ServerResponseModel holding FloorPlanResponse items.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.model.FloorPlanResponse
import retrofit2.Response
import retrofit2.http.GET

interface FloorPlansService {

    @GET("getTenantFloorPlans")
    suspend fun getFloorPlans(): Response<ServerResponseModel<List<FloorPlanResponse>>>
}
