/*
 * A Hilt view model for a concierge service request screen: it turns subscription plans into
 * selectable options, works out what a request costs, and submits the request.
 * setupSubscriptionOptions stores the plan list that onSubscriptionOptionSelected and
 * validateAdHocOrderCost later search, so it should run before either of them. A cost comes out of
 * adHocOrderCostResult, either taken from the chosen plan or fetched from the ad hoc order
 * repository. Submission results come out of state, and requestService picks the repository call
 * by the service mode.
 */
package com.dalteza.fusionapplication.feature.concierge.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.concierge.ConciergeRepository
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeService
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeSubscription
import com.dalteza.fusionapplication.feature.concierge.model.ServicesRequest
import com.dalteza.fusionapplication.feature.payment.AdhocOrderRepository
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostRequest
import com.dalteza.fusionapplication.feature.payment.model.mapToCaptureFields
import com.dalteza.fusionapplication.utility.getUpdatedData

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import kotlin.jvm.JvmField

@HiltViewModel
class ConciergeRequestViewModel @Inject constructor(
    private val repository: ConciergeRepository,
    private val adhocOrderRepository: AdhocOrderRepository,
    private val buildingDataModel: BuildingDataModel,
) : ViewModel() {

    /**
     * Pairs whether any plan is available with one option per plan, in the order the plans arrive.
     */
    private val _subscriptionData = MutableLiveData<Pair<Boolean, List<QuantityPriceOption>>>()
    val subscriptionData: LiveData<Pair<Boolean, List<QuantityPriceOption>>> = _subscriptionData
    /**
     * The last list given to setupSubscriptionOptions; while it is empty, validateAdHocOrderCost
     * does not ask for a plan choice.
     */
    private var subscriptions = emptyList<ConciergeSubscription>()
    @JvmField
    var subscriptionFrequency: String? = null
    /**
     * Set to true only by onSubscriptionOptionSelected and never reset, so a later empty plan list
     * does not undo it.
     */
    private var subscriptionPlanSelected = false
    /**
     * Stays -1 until a plan is chosen, and it marks the matching option as the default whenever
     * the options are rebuilt.
     */
    @JvmField
    var subscriptionPlanId: Int = -1

    /**
     * A null list gives false for availability and no options; a null, blank or unparseable cost
     * becomes 0f, so "12.50" gives 12.5f and "abc" gives 0f.
     */
    fun setupSubscriptionOptions(subscriptions: List<ConciergeSubscription>?) {
        this.subscriptions = subscriptions ?: emptyList()
        _subscriptionData.value = Pair(
            subscriptions?.any { it.isAvailable } ?: false,
            subscriptions.orEmpty().map {
                QuantityPriceOption(
                    id = it.planId,
                    subTitle = it.frequency,
                    title = it.planDescription,
                    price = it.cost?.takeIf { it.isNotBlank() }?.toFloatOrNull() ?: 0f,
                    isDefault = subscriptionPlanId == it.planId,
                    isAvailable = it.isAvailable
                )
            }
        )
    }

    /**
     * If several plans share the id, the last one supplies the frequency; if none matches, the id
     * and the flag still change but the frequency keeps its old value.
     */
    fun onSubscriptionOptionSelected(subscriptionPlanId: Int) {
        this.subscriptionPlanId = subscriptionPlanId
        subscriptionPlanSelected = true
        subscriptions.findLast { it.planId == subscriptionPlanId }?.run {
            subscriptionFrequency = this.frequency
        }
    }

    private val _adHocOrderCostResult = MutableLiveData<Resource<AdHocOrderCostItem>>()
    val adHocOrderCostResult: LiveData<Resource<AdHocOrderCostItem>> = _adHocOrderCostResult

    fun validateAdHocOrderCost(
        customFields: HashMap<String, FormFieldValue>, serviceId: String
    ) {
        // When plans exist but none was picked, the request fails with NoPlanSelectedException and
        // no network call is made.
        if (subscriptions.isNotEmpty() && !subscriptionPlanSelected) {
            _adHocOrderCostResult.postValue(Resource.Failure(NoPlanSelectedException()))
            return
        }

        if (subscriptionPlanSelected) {
            // The plan cost fills both of the first two cost fields; if the stored id matches no
            // plan, nothing is posted at all.
            subscriptions.findLast { it.planId == subscriptionPlanId }?.let { selectedPlan ->
                val cost = selectedPlan.cost?.takeIf { it.isNotBlank() }?.toDoubleOrNull() ?: 0.0
                _adHocOrderCostResult.postValue(
                    Resource.Success(
                        AdHocOrderCostItem(
                            cost,
                            cost,
                            selectedPlan.tax,
                            true
                        )
                    )
                )
            }
        } else {
            // Without a plan, the builder emits Loading before the repository call and then the
            // mapped result.
            _adHocOrderCostResult.getUpdatedData {
                emit(Resource.Loading())
                val response = adhocOrderRepository.adHocOrderCost(
                    adHocOrderCostRequest = AdHocOrderCostRequest(
                        orderType = "conciergeV2",
                        captureFields = customFields.mapToCaptureFields(),
                        serviceId = serviceId,
                    )
                ).transform {
                    it.mapDataToAdHocOrderCost(buildingDataModel.displayTax)
                }
                if (response is Resource.Success) {
                    // Orders that cost nothing or need no payment are reported as Loading carrying the cost data
                    emit(
                        when {
                            // The total is checked before the pay flags, so a total of 0.0 or less
                            // gives Loading whatever the flags hold.
                            response.data.totalCost <= 0.0 -> {
                                Resource.Loading(response.data)
                            }

                            !response.data.payLater && !response.data.payNow -> {
                                Resource.Loading(response.data)
                            }

                            else -> {
                                response
                            }
                        }
                    )
                } else {
                    // Failures and any other result are passed on unchanged.
                    emit(response)
                }
            }
        }
    }

    /**
     * Built only from a successful submission; qrCodeUrl is empty unless the service is a loan.
     */
    data class ConciergeRequestState(
        val serviceName: String,
        val serviceId: String,
        val requiresApproval: Boolean,
        val qrCodeUrl: String
    )

    private val _state = MutableLiveData<Resource<ConciergeRequestState>>()
    val state: LiveData<Resource<ConciergeRequestState>> get() = _state

    fun requestService(
        service: ConciergeService,
        customFields: HashMap<String, FormFieldValue>,
        subscriptionPlanId: Int
    ) {
        // Setting the value directly posts Loading at once, before either coroutine starts.
        _state.value = Resource.Loading()
        // Only mode "loan" takes setService, and it sends no plan id; every other mode sends the
        // plan id passed in here, not the stored subscriptionPlanId.
        if (service.mode == "loan") setServiceRequest(
            service = service, customFields = customFields
        ) else putServices(
            service = service, customFields = customFields, subscriptionPlanId = subscriptionPlanId
        )
    }

    private fun putServices(
        service: ConciergeService,
        customFields: HashMap<String, FormFieldValue>,
        subscriptionPlanId: Int
    ) = viewModelScope.launch {
        // Sends no payment timing and card id 0, and on success the service's own title, id and
        // approval flag fill the state.
        _state.value =
            repository.putService(
                request = ServicesRequest(
                    serviceId = service.id,
                    captureFields = customFields.mapToCaptureFields(),
                    paymentTiming = null,
                    cardId = 0,
                    subscriptionPlanId = subscriptionPlanId,
                )
            ).transform {
                ConciergeRequestState(
                    serviceName = service.title,
                    serviceId = service.id,
                    requiresApproval = service.requireApproval,
                    qrCodeUrl = ""
                )
            }
    }


    private fun setServiceRequest(
        service: ConciergeService, customFields: HashMap<String, FormFieldValue>
    ) = viewModelScope.launch {
        // Only the service id and the fields are sent, and on success the response's qrCode
        // becomes qrCodeUrl.
        _state.value =
            repository.setService(
                request = ServicesRequest(
                    serviceId = service.id,
                    captureFields = customFields.mapToCaptureFields(),
                )
            ).transform {
                ConciergeRequestState(
                    serviceName = service.title,
                    serviceId = service.id,
                    requiresApproval = service.requireApproval,
                    qrCodeUrl = it.qrCode
                )
            }
    }

    companion object
}
