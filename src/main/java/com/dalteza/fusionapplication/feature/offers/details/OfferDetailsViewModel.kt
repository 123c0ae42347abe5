/*
 * Runs the redeem flow of the offer details screen and reports each step through a LiveData of
 * Resource-wrapped states. The redeem button handler either asks the screen for a PIN or marks the
 * state as loading and redeems straight away. redeemOffer builds the request from the offer id,
 * the PIN and the captured form fields, then maps the repository result to OfferRedeemed. Both
 * methods run in viewModelScope.
 */
package com.dalteza.fusionapplication.feature.offers.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.offers.OffersRepository
import com.dalteza.fusionapplication.feature.offers.model.RedeemOfferRequest
import com.dalteza.fusionapplication.feature.payment.model.mapToCaptureFields
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class OfferDetailsViewModel @Inject constructor(
    val repository: OffersRepository
) : ViewModel() {
    private val _state: MutableLiveData<Resource<OfferDetailsState>> = MutableLiveData()
    val state: LiveData<Resource<OfferDetailsState>>
        get() = _state

    fun redeemOffer(
        offerId: Int,
        pinEntry: String?,
        customFieldsData: Map<String, FormFieldValue>,
    ): Job = viewModelScope.launch {
        val redeemRequest = RedeemOfferRequest(
            offerId = offerId,
            offerPin = pinEntry,
            captureFields = customFieldsData.mapToCaptureFields()
        )
        // Setting value directly works because viewModelScope runs on the main dispatcher, which
        // LiveData.setValue requires.
        _state.value = repository.redeemOffer(redeemRequest)
            .transform {
                OfferDetailsState.OfferRedeemed
            }
    }

    fun onRedeemButtonClicked(
        offerId: Int,
        hasPin: Boolean,
        customFieldsData: Map<String, FormFieldValue>,
    ): Job = viewModelScope.launch {
        if (hasPin) {
            // With a PIN nothing is sent here, so the only way to send a PIN is a later
            // redeemOffer call.
            _state.value = Resource.Success(OfferDetailsState.DisplayPinDialog)
        } else {
            _state.value = Resource.Loading()
            // Loading is published first. redeemOffer launches its own coroutine, so this job
            // finishes without waiting for the request.
            redeemOffer(offerId, null, customFieldsData)
        }
    }

    /**
     * Carried inside Resource.Success, either to ask for a PIN or to report a finished redemption.
     */
    sealed class OfferDetailsState {
        data object DisplayPinDialog : OfferDetailsState()
        data object OfferRedeemed : OfferDetailsState()
    }
}
