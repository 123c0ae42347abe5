/*
 * Fetches home data through HomeService and passes the raw Retrofit response to
 * getObjectFromServerResponse, which produces the Resource result.
 */
package com.dalteza.fusionapplication.feature.home

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.home.model.HomeModel
import javax.inject.Inject

class HomeRepository @Inject constructor(private val service: HomeService) : BaseRepository() {

    suspend fun getHome(): Resource<HomeModel> = getObjectFromServerResponse(service.getHome())
}
