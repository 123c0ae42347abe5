/*
 * Loads order history and cancels orders through OrderingRepository, and turns each result into
 * calls on a Display. Each request runs as a coroutine in the given lifecycle scope. It shows
 * loading, awaits the repository's Resource, and then either hides loading and presents the data,
 * or passes the failure's throwable to handleFailure. view is nullable and set by the caller, so
 * results that arrive while no view is attached are dropped. Before mapping, history items with a
 * non-standard size get that size inserted as their first addon.
 */
package com.dalteza.fusionapplication.feature.ordering.orderhistory

import androidx.lifecycle.LifecycleCoroutineScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.RefreshDisplay
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ordering.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.CancelOrderRequest
import com.dalteza.fusionapplication.feature.ordering.model.GetOrderHistoryRequest
import com.dalteza.fusionapplication.feature.ordering.model.OrderHistoryModel
import com.dalteza.fusionapplication.feature.ordering.model.ProductAddon
import com.dalteza.fusionapplication.feature.ordering.orderhistory.model.OrderHistoryAdapterItem
import com.dalteza.fusionapplication.feature.ordering.utils.mapToViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OrderHistoryPresenter(
        private val repository: OrderingRepository,
        private val currency: String,
        private val resourceWrapper: ResourceWrapper,
        private val fragmentScope: LifecycleCoroutineScope
) {

    interface Display : RefreshDisplay {
        fun presentOrderHistoryItems(data: List<OrderHistoryAdapterItem>)

        fun presentEmptyState()

        fun presentCancelModal(orderId: String)

        fun presentOrderCancelled(data: String)

        fun presentOrderReceipt(orderHistoryModel: OrderHistoryModel)
    }

    /**
     * Every call on view is a safe call, so while it is null the loading state, results and errors
     * are all ignored.
     */
    var view: Display? = null

    /**
     * The returned Job ends with fragmentScope. A Loading result is ignored, which leaves the
     * loader showing.
     */
    fun getOrderHistory(category: String?): Job = fragmentScope.launch {
        view?.showLoading()

        val request: GetOrderHistoryRequest = GetOrderHistoryRequest(category)
        when (val response = repository.getOrderHistory(request)) {
            is Resource.Success -> getOrderHistorySuccess(response.data)
            is Resource.Failure -> onError(response.throwable)
            is Resource.Loading -> Unit
        }
    }

    /**
     * On success, the orderId that was passed in, not the response data, goes on to
     * presentOrderCancelled.
     */
    fun cancelOrder(orderId: String): Job = fragmentScope.launch {
        view?.showLoading()

        val request: CancelOrderRequest = CancelOrderRequest(orderId)
        when (val response = repository.cancelOrder(request)) {
            is Resource.Success -> cancelOrderSuccess(orderId)
            is Resource.Failure -> onError(response.throwable)
            is Resource.Loading -> Unit
        }
    }

    private fun getOrderHistorySuccess(data: List<OrderHistoryModel>) {
        view?.hideLoading()

        // An empty list goes to presentEmptyState instead of being shown as an empty item list.
        if (data.isNotEmpty()) {

            val viewModels = data.map {
                // Non-standard sizes are shown as the first addon of the item
                for(orderItem in it.orderItems) {
                    // For example, size "Large" adds an addon showing sizeLabel, or "Large" if
                    // sizeLabel is null. "STANDARD", "" and null add nothing, because the
                    // comparison ignores case. The addon goes into the model's own list, and an
                    // item whose addons list is null gets nothing.
                    if(!orderItem.size.isNullOrEmpty() && !orderItem.size.equals("standard", true)) {
                        orderItem.addons?.add(
                            0,
                            ProductAddon(
                                "Product_Size",
                                "Product_Size",
                                orderItem.sizeLabel ?: orderItem.size ?: "",
                                null,
                                resourceWrapper.getString(R.string.ordering_size)
                            )
                        )

                    }
                }

                // A null orderId reaches the cancel modal as an empty string.
                it.mapToViewModel(
                    currencySymbol = currency,
                    onViewReceiptClicked = { view?.presentOrderReceipt(it) },
                    onOrderAgainClicked = { view?.presentCancelModal(it.orderId ?: "") }
                )
            }

            view?.presentOrderHistoryItems(viewModels)
        } else {
            view?.presentEmptyState()
        }
    }

    private fun cancelOrderSuccess(data: String) {
        view?.hideLoading()
        view?.presentOrderCancelled(data)
    }

    private fun onError(throwable: Throwable?) {
        view?.handleFailure(throwable)
    }
}
