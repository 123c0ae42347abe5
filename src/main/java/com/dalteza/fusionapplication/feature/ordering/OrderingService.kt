/*
 * Declares the Retrofit endpoints of the ordering API. The GET calls each send one JSON string in
 * the payload query parameter, which Retrofit URL-encodes. The POST calls send their request
 * object as the body, serialized by the converter configured on Retrofit. Each reply comes back as
 * a Response around a ServerResponseModel, so both the HTTP status and the server's envelope reach
 * the repository.
 */
package com.dalteza.fusionapplication.feature.ordering

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.ordering.model.CancelOrderRequest
import com.dalteza.fusionapplication.feature.ordering.model.OrderDeliveryLocationModel
import com.dalteza.fusionapplication.feature.ordering.model.OrderHistoryModel
import com.dalteza.fusionapplication.feature.ordering.model.OrderPlaced
import com.dalteza.fusionapplication.feature.ordering.model.OrderPriceDetails
import com.dalteza.fusionapplication.feature.ordering.model.OrderPriceRequest
import com.dalteza.fusionapplication.feature.ordering.model.PlaceOrderRequest
import com.dalteza.fusionapplication.feature.ordering.model.Vendor
import com.dalteza.fusionapplication.feature.ordering.model.Vendors
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderingService {

    @GET("getBuildingsVendorList")
    suspend fun getVendors(@Query("payload") payload: String): Response<ServerResponseModel<Vendors>>

    @GET("getVendor")
    suspend fun getVendor(@Query("payload") payload: String): Response<ServerResponseModel<Vendor>>

    /**
     * The payload is nullable so the repository can send this request with no query parameter at
     * all.
     */
    @GET("orderHistory")
    suspend fun getOrderHistory(@Query("payload") payload: String?): Response<ServerResponseModel<List<OrderHistoryModel>>>

    /**
     * Any leaves the data part of the envelope untyped.
     */
    @POST("cancelOrder")
    suspend fun cancelOrder(@Body payload: CancelOrderRequest): Response<ServerResponseModel<Any>>

    @GET("getVendorDeliveryLocations")
    suspend fun getDeliveryLocations(@Query("payload") payload: String): Response<ServerResponseModel<List<OrderDeliveryLocationModel>>>

    @POST("getOrderPricing")
    suspend fun getOrderPricing(@Body payload: OrderPriceRequest): Response<ServerResponseModel<OrderPriceDetails>>

    @POST("placeOrder")
    suspend fun placeOrder(@Body payload: PlaceOrderRequest): Response<ServerResponseModel<OrderPlaced>>
}
