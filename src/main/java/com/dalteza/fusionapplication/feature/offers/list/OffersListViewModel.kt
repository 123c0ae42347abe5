/*
 * Fetches offers from the repository and publishes the outcome through one LiveData of
 * Resource-wrapped state. getOffers builds an optional request, then maps the result either to
 * opening one offer or to a list of adapter items. Each item's callback writes GoToOffer into the
 * same LiveData, so fetches and item actions share one state stream.
 */
package com.dalteza.fusionapplication.feature.offers.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.offers.OffersRepository
import com.dalteza.fusionapplication.feature.offers.model.GetOffersRequest
import com.dalteza.fusionapplication.feature.offers.model.OfferModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class OffersListViewModel @Inject constructor(
    val repository: OffersRepository,
    val resources: ResourceProvider
) : ViewModel() {
    private val _state = MutableLiveData<Resource<OffersListState>>()
    val state: LiveData<Resource<OffersListState>>
        get() = _state

    fun getOffers(offerId: Int?, isRefreshing: Boolean = false) = viewModelScope.launch {
        // A refresh skips Loading, so observers keep the previous state until the result arrives.
        if (!isRefreshing) _state.value = Resource.Loading()
        // A null offerId gives a null request rather than a request with a null id.
        val request = offerId?.let { GetOffersRequest(offerId = it) }
        val result = repository.getOffers(request)

        _state.value = result.transform {
            // A requested offer that can be redeemed is opened directly
            if (offerId != null && it.firstOrNull()?.redeemable == true) {
                // With offerId 5 and a redeemable first offer, this yields GoToOffer; with a null
                // offerId it always yields Offers.
                OffersListState.GoToOffer(it.first())
            } else {
                OffersListState.Offers(it.map {
                    it.mapToAdapterItem()
                })
            }
        }
    }

    private fun OfferModel.mapToAdapterItem() =
        OfferAdapterItem(
            itemId = offerId.toString(),
            offerTitle = offerTitle,
            offerSummary = offerSummary,
            expiry = expiry,
            redeemButtonDisplay = getRedemptionLabel(resources),
            redeemable = redeemable,
            images = ImageSliderViewModel(images ?: emptyList())
        ) {
            // Invoking this item lambda publishes GoToOffer for this offer as a Success.
            _state.value = Resource.Success(OffersListState.GoToOffer(this))
        }

    sealed class OffersListState {
        data class GoToOffer(val offer: OfferModel) : OffersListState()
        data class Offers(val items: List<OfferAdapterItem>) : OffersListState()
    }
}
