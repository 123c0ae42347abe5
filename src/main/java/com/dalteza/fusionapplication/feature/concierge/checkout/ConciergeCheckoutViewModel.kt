/*
 * Supplies the concierge checkout screen with its list rows and sends the service request.
 * generateServiceInfo is a pure function of the request and order cost, building a product row
 * followed by either a tax disclaimer or a cost summary. requestService runs in viewModelScope and
 * reports progress through state: Loading first, then whatever the repository call returns.
 * Nothing here reads state, so the two methods share no data.
 */
package com.dalteza.fusionapplication.feature.concierge.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.TextAdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.concierge.ConciergeRepository
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeType
import com.dalteza.fusionapplication.feature.concierge.model.ServiceRequestInfo
import com.dalteza.fusionapplication.feature.concierge.model.ServicesRequest
import com.dalteza.fusionapplication.feature.events.checkout.model.CartProductAdapterItem
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.CostSummaryAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.DividerAdapterItem
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class ConciergeCheckoutViewModel @Inject constructor(
    private val repository: ConciergeRepository,
    private val resources: ResourceProvider
) : ViewModel() {

    /**
     * Only requestService writes this, and only from viewModelScope, so setting value directly is
     * done on the main thread; the Unit payload means observers learn only how the request ended.
     */
    private val _state = MutableLiveData<Resource<Unit>>()

    val state: LiveData<Resource<Unit>> get() = _state

    /**
     * Builds a new list on each call and keeps no copy, so callers may rebuild it freely when the
     * order cost changes.
     */
    fun generateServiceInfo(
        request: ServiceRequestInfo,
        order: AdHocOrderCostItem
    ): List<AdapterItem<*>> {
        return mutableListOf<AdapterItem<*>>().apply {
            // Always the first row; the title serves as both id and name, count is fixed at 0, and
            // cost shows the subtotal, not the total.
            add(
                CartProductAdapterItem(
                    itemId = request.title,
                    name = request.title,
                    count = 0,
                    cost = order.subtotal.toFloat(),
                    currencySymbol = request.currencySymbol,
                    frequency = request.subscriptionFrequency
                )
            )

            // Subscriptions get no cost summary; the disclaimer row is added only when both tax
            // and taxName are non-null, otherwise the list holds just the product row.
            if (request.type == ConciergeType.SUBSCRIPTION) {
                order.tax?.taxName?.let {
                    add(TextAdapterItem(resources.getString(R.string.tax_disclaimer, it), 16f))
                }
            } else {
                // Non-subscription types get a divider and a summary; with no tax object, tax and
                // taxName are null and taxInclusive falls back to true.
                add(DividerAdapterItem(16f, 6f))
                add(
                    CostSummaryAdapterItem(
                        null,
                        tax = order.tax?.run {
                            taxComponent.toFloat().formatPrice(request.currencySymbol)
                        },
                        taxName = order.tax?.taxName,
                        taxInclusive = order.tax?.taxInclusive ?: true,
                        totalCost = order.totalCost.toFloat()
                            .formatPrice(request.currencySymbol),
                    )
                )
            }
        }
    }

    /**
     * This method to make request for service & parameter
     * @param request service item
     * @param paymentTiming payment timing value
     * @param cardId value updated card id
     *
     * @return job
     */
    fun requestService(
        request: ServiceRequestInfo,
        paymentTiming: String,
        cardId: Int = 0,
    ): Job = viewModelScope.launch {
        // Copies the fields the repository needs from the request, adding the caller's
        // paymentTiming and cardId, which defaults to 0.
        val servicesRequest = ServicesRequest(
            serviceId = request.serviceId,
            captureFields = request.captureFields,
            paymentTiming = paymentTiming,
            cardId = cardId,
            subscriptionPlanId = request.subscriptionPlan,
        )
        // Loading is posted before the suspending call so observers can show progress; the next
        // assignment replaces it with the result.
        _state.value = Resource.Loading()
        // LOAN requests go through setService and every other type through putService; either
        // result is passed through transform with an empty block to fit the Resource<Unit> that
        // state holds.
        _state.value = if (request.type != ConciergeType.LOAN) {
            repository.putService(servicesRequest).transform { }
        } else {
            repository.setService(servicesRequest).transform { }
        }
    }
}
