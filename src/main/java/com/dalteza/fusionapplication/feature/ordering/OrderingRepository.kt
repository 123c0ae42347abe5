/*
 * Turns ordering requests into calls on the ordering API and returns each reply as a Resource. For
 * the GET endpoints, the injected Gson first turns each request into JSON text. The POST endpoints
 * take the request object itself. Each raw Retrofit response then goes to
 * getObjectFromServerResponse from BaseRepository, typed with the model that the caller expects.
 */
package com.dalteza.fusionapplication.feature.ordering

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ordering.model.CancelOrderRequest
import com.dalteza.fusionapplication.feature.ordering.model.GetDeliveryLocationsRequest
import com.dalteza.fusionapplication.feature.ordering.model.GetOrderHistoryRequest
import com.dalteza.fusionapplication.feature.ordering.model.GetVendorRequest
import com.dalteza.fusionapplication.feature.ordering.model.GetVendorsRequest
import com.dalteza.fusionapplication.feature.ordering.model.OrderDeliveryLocationModel
import com.dalteza.fusionapplication.feature.ordering.model.OrderHistoryModel
import com.dalteza.fusionapplication.feature.ordering.model.OrderPlaced
import com.dalteza.fusionapplication.feature.ordering.model.OrderPriceDetails
import com.dalteza.fusionapplication.feature.ordering.model.OrderPriceRequest
import com.dalteza.fusionapplication.feature.ordering.model.PlaceOrderRequest
import com.dalteza.fusionapplication.feature.ordering.model.Vendor
import com.dalteza.fusionapplication.feature.ordering.model.Vendors
import com.dalteza.fusionapplication.utility.extensions.toJsonOrNull
import com.google.gson.Gson
import javax.inject.Inject

/**
 * Gson only builds the JSON text for query-string payloads. Body serialization for the POST calls
 * is left to the converter registered with Retrofit.
 */
class OrderingRepository @Inject constructor(private val api: OrderingService, private val gson: Gson) :
    BaseRepository() {

    suspend fun getVendors(request: GetVendorsRequest): Resource<Vendors> =
        getObjectFromServerResponse<Vendors>(api.getVendors(gson.toJson(request)))

    suspend fun getVendorById(request: GetVendorRequest): Resource<Vendor> =
        getObjectFromServerResponse<Vendor>(api.getVendor(gson.toJson(request)))

    suspend fun getOrderHistory(request: GetOrderHistoryRequest): Resource<List<OrderHistoryModel>> = getObjectFromServerResponse<List<OrderHistoryModel>>(
        api.getOrderHistory(gson.toJsonOrNull(request)))

    /**
     * Like the other POST calls, this passes the request object unchanged. The result type Any
     * means the caller gets no typed model back.
     */
    suspend fun cancelOrder(request: CancelOrderRequest): Resource<Any> = getObjectFromServerResponse<Any>(
        api.cancelOrder(request))

    suspend fun getDeliveryLocations(request: GetDeliveryLocationsRequest): Resource<List<OrderDeliveryLocationModel>> = getObjectFromServerResponse<List<OrderDeliveryLocationModel>>(
        api.getDeliveryLocations(gson.toJson(request)))

    suspend fun getOrderPrice(request: OrderPriceRequest): Resource<OrderPriceDetails> =
        getObjectFromServerResponse<OrderPriceDetails>(api.getOrderPricing(request))

    suspend fun placeOrder(request: PlaceOrderRequest): Resource<OrderPlaced> =
        getObjectFromServerResponse<OrderPlaced>(api.placeOrder(request))
}
