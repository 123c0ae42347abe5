/*
 * Backs the shared-space booking screen: it loads one space, fetches a day's availability, submits
 * either a direct booking or a cost quote, and records policy acceptance. Results go out through
 * LiveData that wraps Resource, and each network path sets Loading before the result replaces it.
 * spaceId must be assigned before getThisSpace or getDayAvailability runs. onBookNowClick and
 * acceptPolicies both write the same state stream, so observers of state see results from either
 * flow.
 */
package com.dalteza.fusionapplication.feature.sharedspace.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.Resource.Failure
import com.dalteza.fusionapplication.data.model.Resource.Loading
import com.dalteza.fusionapplication.data.model.Resource.Success
import com.dalteza.fusionapplication.feature.legal.PolicyRepository
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.feature.legal.model.PolicyAcceptanceRequest
import com.dalteza.fusionapplication.feature.legal.model.PolicyRequest
import com.dalteza.fusionapplication.feature.payment.AdhocOrderRepository
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostRequest
import com.dalteza.fusionapplication.feature.payment.model.mapToCaptureFields
import com.dalteza.fusionapplication.feature.sharedspace.SpacesRepository
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceAvailabilityItem
import com.dalteza.fusionapplication.feature.sharedspace.model.BookSpaceRequest
import com.dalteza.fusionapplication.feature.sharedspace.model.GetSpacesRequest
import com.dalteza.fusionapplication.feature.sharedspace.model.PaymentMethod
import com.dalteza.fusionapplication.feature.sharedspace.model.SpaceAvailabilityRequest
import com.dalteza.fusionapplication.feature.sharedspace.model.SpaceBookingFormData
import com.dalteza.fusionapplication.utility.extensions.emit
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar
import javax.inject.Inject

@HiltViewModel
class BookSpaceViewModel @Inject constructor(
    private val adhocOrderRepository: AdhocOrderRepository,
    private val spacesRepository: SpacesRepository,
    private val policyRepository: PolicyRepository,
    private val resources: ResourceProvider,
    private val building: BuildingDataModel
) : ViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * onBookNowClick takes its own bookSpaceId and does not read this field.
     */
    lateinit var spaceId: String
    /**
     * Assigned only inside the mapping that getThisSpace passes to transform, so it reads null
     * until that mapping has run.
     */
    var spaceItem: BookSpaceItem? = null
        private set

    /**
     * Shared by the booking flow and the policy flow: it carries booking results, plus Loading and
     * Failure from acceptPolicies.
     */
    private val _state = MutableLiveData<Resource<BookStatus>>()
    val state: LiveData<Resource<BookStatus>> get() = _state

    /**
     * Carries no payload; acceptPolicies emits on it only when the acceptance request returns
     * Success.
     */
    private val _policies: MutableLiveData<Unit> = MutableLiveData()
    val policies: LiveData<Unit> get() = _policies

    private val _space = MutableLiveData<Resource<BookSpaceItem>>()
    val space: LiveData<Resource<BookSpaceItem>> get() = _space

    private val _availability = MutableLiveData<Resource<List<SpaceAvailabilityItem>>>()
    val availability: LiveData<Resource<List<SpaceAvailabilityItem>>> get() = _availability

    fun onBookNowClick(
        formData: SpaceBookingFormData?,
        customFields: HashMap<String, FormFieldValue>?,
        paymentMethod: PaymentMethod,
        bookSpaceId: String,
    ) {
        _state.getUpdatedData {
            // A null formData is treated as failed form validation: a localized Failure is emitted
            // and no repository is called.
            if (formData == null) {
                emit(Failure(Exception(resources.getString(R.string.space_form_validation_failed))))
            } else {
                // Loading is emitted before the suspending call, so observers see progress until
                // the repository result replaces it.
                emit(Loading())
                emit(
                    if (paymentMethod != PaymentMethod.BOOK_NOW) {
                        sendAdHocOrderCost(bookSpaceId, formData, customFields)
                    } else {
                        // Direct booking path: totalCost is always sent as 0.0, and custom fields
                        // are converted to capture fields exactly as on the quote path.
                        handleBooking(
                            BookSpaceRequest(
                                spaceId = bookSpaceId,
                                durationInMinutes = formData.durationInMinutes,
                                numberOfAttendees = formData.numberOfAttendees,
                                startTime = formData.startTime,
                                selectedDate = formData.selectedDate,
                                totalCost = 0.0,
                                captureFields = customFields.mapToCaptureFields(),
                            ),
                        )
                    }
                )
            }
        }
    }

    /**
     * Only non-null policies are added to the request, so passing one policy sends a one-item
     * list.
     */
    fun acceptPolicies(privacyPolicy: Policy?, terms: Policy?) = viewModelScope.launch {
        _state.value = Loading()
        val policyRequests = mutableListOf<PolicyRequest>()
        privacyPolicy?.let {
            policyRequests.add(PolicyRequest(privacyPolicy.id, privacyPolicy.getStatus()))
        }
        terms?.let {
            policyRequests.add(PolicyRequest(terms.id, terms.getStatus()))
        }
        // With both policies null, the coroutine ends here without any request.
        if (policyRequests.isEmpty()) return@launch

        // Failure copies the throwable into state. Success is reported only through policies, and
        // state is not updated on that branch.
        when (val response = policyRepository.setPolicyAcceptance(PolicyAcceptanceRequest(policyRequests))) {
            is Failure -> _state.value = Failure(response.throwable)
            is Loading -> _state.value = Loading()
            is Success -> _policies.emit()
        }
    }

    /**
     * Requests a quote with orderType "space" from the selected date, start time and duration. The
     * mapped cost uses building.displayTax, and successMessage stays null.
     */
    private suspend fun sendAdHocOrderCost(
        bookSpaceId: String,
        formData: SpaceBookingFormData,
        customFields: HashMap<String, FormFieldValue>?,
    ) = adhocOrderRepository.adHocOrderCost(
        AdHocOrderCostRequest(
            captureFields = customFields.mapToCaptureFields(),
            orderType = "space",
            spaceId = bookSpaceId,
            spacesDate = formData.selectedDate,
            spacesStartTime = formData.startTime,
            spacesDuration = formData.durationInMinutes
        )
    ).transform { response ->
        BookStatus(
            successMessage = null,
            adHocOrderCostData = Pair(
                formData, response.mapDataToAdHocOrderCost(building.displayTax)
            )
        )
    }

    /**
     * Wraps the server's message in a BookStatus with no cost data, so on these two paths a
     * BookStatus holds either a message or a cost pair.
     */
    private suspend fun handleBooking(request: BookSpaceRequest) =
        spacesRepository.bookSpace(request).transform {
            BookStatus(successMessage = it.message, adHocOrderCostData = null)
        }

    /**
     * Loads the space by spaceId and maps it using the building's currency symbol. The mapped item
     * is also kept in spaceItem.
     */
    fun getThisSpace() = viewModelScope.launch {
        _space.value = Loading()
        _space.value =
            spacesRepository.getSpaces(GetSpacesRequest(id = spaceId)).transform { response ->
                response.sharedSpaceWithId.mapToBookSpaceItem(building.currencySymbol)
                    .apply {
                        spaceItem = this
                    }
            }
    }

    /**
     * Calendar.MONTH is zero-based, so the code adds 1: a calendar set to March gives MONTH 2, and
     * 3 is sent.
     */
    fun getDayAvailability(calendar: Calendar) {
        getAvailability(
            year = calendar.get(Calendar.YEAR),
            month = calendar.get(Calendar.MONTH) + 1,
            day = calendar.get(Calendar.DAY_OF_MONTH),
        )
    }

    /**
     * The request covers a whole month. The day of month only picks one entry from response.days,
     * and a missing entry yields an empty list.
     */
    private fun getAvailability(year: Int, month: Int, day: Int) = viewModelScope.launch {
        _availability.value = Loading()
        _availability.value =
            spacesRepository.getAvailability(
                SpaceAvailabilityRequest(
                    spaceId = spaceId,
                    month = month,
                    year = year,
                ),
            ).transform { response ->
                response.days[day]?.mapToSpaceAvailabilityItemList(building) ?: emptyList()
            }
    }
}
