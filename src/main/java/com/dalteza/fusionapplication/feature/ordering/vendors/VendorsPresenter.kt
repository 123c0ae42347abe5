/*
 * Loads a vendor list or a single vendor from the repository in coroutines launched on the given
 * lifecycle scope, and passes each result to the attached Display. A list result is cached in
 * vendorList and mapped to adapter items whose callbacks lead back to onRitualClick and
 * getVendorById, so choosing an item starts a single-vendor load. A single-vendor success updates
 * the shared Order state, then either opens a browser for a non-blank web URL or presents the
 * vendor. While view is null, every update is silently dropped.
 */
package com.dalteza.fusionapplication.feature.ordering.vendors

import androidx.lifecycle.LifecycleCoroutineScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.RefreshDisplay
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ordering.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.GetVendorRequest
import com.dalteza.fusionapplication.feature.ordering.model.GetVendorsRequest
import com.dalteza.fusionapplication.feature.ordering.model.RitualIntegration
import com.dalteza.fusionapplication.feature.ordering.model.Vendor
import com.dalteza.fusionapplication.feature.ordering.model.VendorList
import com.dalteza.fusionapplication.feature.ordering.model.Vendors
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.utils.*
import com.dalteza.fusionapplication.feature.ordering.vendors.model.VendorAdapterItem
import com.dalteza.fusionapplication.utility.extensions.isValid
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * vendorId is a preselected vendor, checked against each non-empty list that loads.
 */
class VendorsPresenter(
    private val repository: OrderingRepository,
    private var vendorId: String?,
    private val resourceWrapper: ResourceWrapper,
    private val fragmentScope: LifecycleCoroutineScope
) {
    var view: Display? = null
    /**
     * Holds the last non-empty list; empty results and failures leave it unchanged, so
     * isVendorAvailable keeps answering from the earlier list.
     */
    var vendorList: List<VendorList>? = null

    fun getVendors(buildingId: String, category: String?): Job {
        return fragmentScope.launch {
            view?.showLoading()
            val request = GetVendorsRequest(buildingId, category)
            // The Loading branch does nothing, so the loading indicator stays visible.
            when (val result = repository.getVendors(request)) {
                is Resource.Success -> onVendorListSuccess(result.data)
                is Resource.Failure -> onError(result.throwable)
                is Resource.Loading -> Unit
            }
        }
    }

    fun getVendorById(id: String?): Job {
        return fragmentScope.launch {
            // A null id returns before showLoading, so the view sees no change.
            id ?: return@launch
            view?.showLoading()
            val request = GetVendorRequest(id)
            when (val result = repository.getVendorById(request)) {
                is Resource.Success -> onVendorSuccess(result.data)
                is Resource.Failure -> onError(result.throwable)
                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * With loaded IDs "a" and "b", "b" gives true, while "c" gives false. Null, or any id before a
     * list has loaded, gives false.
     */
    fun isVendorAvailable(vendorId: String?): Boolean {
        if (vendorId == null) return false
        val vendor = vendorList?.firstOrNull { it.vendorDetails.vendorID == vendorId }
        return vendor != null
    }

    private fun onVendorListSuccess(vendorResponse: Vendors) {
        view?.hideLoading()
        val list = vendorResponse.vendorList
        if (list.isNullOrEmpty()) {
            view?.presentEmptyState()
        } else {
            vendorList = list
            // This local shadows the property: the property keeps the raw list, and this holds
            // adapter items.
            val vendorList = list.map { vendor ->
                vendor.vendorDetails.mapToViewModel(
                    resourceWrapper,
                    vendor.integrations?.ritual,
                    ::onRitualClick,
                    ::getVendorById
                )
            }
            view?.presentVendorList(vendorList)

            // Warns only when a set id other than "0" or "-1" is missing from the new list, then
            // replaces the id.
            if (this.vendorId.isValid() && this.vendorId != "0" && this.vendorId != "-1" && !isVendorAvailable(this.vendorId)) {
                view?.presentMessage(R.string.order_single_vendor_unavailable_message)
                this.vendorId = ""
            }
        }
    }

    private fun onRitualClick(vendor: String, ritual: RitualIntegration) {
        view?.presentRitualVendor(vendor, ritual)
    }

    internal fun onVendorSuccess(vendor: Vendor?) {
        view?.hideLoading()
        if (vendor?.details == null) {
            Timber.e("Vendor Unavailable")
            view?.presentMessage(R.string.order_single_vendor_unavailable_message)
        } else {
            // browsingVendor changes on every success. currentVendor is replaced only when the ids
            // match and the cart has items: with current "12" and a non-empty cart, loading "12"
            // refreshes it, but with an empty cart it stays the same.
            Order.browsingVendor = vendor
            if (Order.browsingVendor?.details?.vendorID == Order.currentVendor?.details?.vendorID && Order.cartItems.isNotEmpty()) {
                Order.currentVendor = Order.browsingVendor
            }

            vendor.details.webViewUrl?.let { url ->
                if (url.isNotBlank()) {
                    // Any exception from presentBrowser or presentEventTrack is only logged, and
                    // the return below still runs, so presentVendor is skipped for web vendors.
                    try {
                        view?.presentBrowser(
                            url,
                            vendor.details.useInternalBrowser,
                            vendor.details.name
                        )
                        view?.presentEventTrack(vendor)
                    } catch (exc: Exception) {
                        Timber.e(exc)
                    }
                    return
                }
            }
            // Without a usable URL, the event is tracked before the vendor is shown.
            view?.presentEventTrack(vendor)
            view?.presentVendor(vendor)
        }
    }

    /**
     * Unlike the success paths, this never calls hideLoading.
     */
    internal fun onError(throwable: Throwable?) {
        view?.presentEmptyState()
        view?.handleFailure(throwable, false)
    }

    interface Display: RefreshDisplay {
        fun presentVendor(vendor: Vendor)
        fun presentVendorList(vendorAdapterItems: List<VendorAdapterItem>)
        fun presentEmptyState()
        fun presentEventTrack(vendor: Vendor)
        fun presentMessage(messageResId: Int)
        fun presentRitualVendor(vendorName: String, ritualIntegration: RitualIntegration)
        fun presentBrowser(url: String, useInternalBrowser: Boolean, vendorName: String?)
    }
}
