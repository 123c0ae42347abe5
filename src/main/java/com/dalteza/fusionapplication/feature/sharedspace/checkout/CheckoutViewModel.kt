/*
 * Builds the shared-space checkout screen as an ordered list of adapter items and carries the
 * booking through submission and payment. buildCheckout assembles the header, booking details,
 * order summary, payment details, an info label and the place-order button into one mutable list,
 * publishing it through state. A card fetch, started in parallel, and later payment choices
 * replace only the payment details item and republish the list. submitOrder books the space and
 * routes the payment state either to checkout or to payment. paymentCompleted must follow a
 * successful booking, because it finalises payment for the booking id that submitOrder stored.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.HeaderWithIconView
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.payment.model.PaymentFeature
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import com.dalteza.fusionapplication.feature.sharedspace.SpacesRepository
import com.dalteza.fusionapplication.feature.sharedspace.SpacesUtil
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.BookingAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.CheckoutHeaderAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.CostSummaryAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.DetailAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.DiscountDetailsAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.DividerAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.InfoLabelAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.NoPaymentMethod
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.PaymentDetailsAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.PlaceOrderAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.TotalCostAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.model.BookSpaceRequest
import com.dalteza.fusionapplication.utility.convertBetweenDateFormats
import com.dalteza.fusionapplication.utility.convertTimeFormat
import com.dalteza.fusionapplication.utility.getLongDateFormat
import com.dalteza.fusionapplication.utility.toDayHourMin
import com.dalteza.fusionapplication.utility.extensions.PaymentStateResultListener
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.process
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class CheckoutViewModel @Inject constructor(
    private val spacesRepository: SpacesRepository,
    private val paymentRepository: PaymentRepository,
    private val sharedPrefs: SharedPrefWrapper,
    private val resources: ResourceProvider,
    private val dateFormats: DateFormats,
    private val building: BuildingDataModel,
) : ViewModel() {

    /**
     * Observed by the screen; each Success carries the same adapterItems instance, which is
     * changed in place before every republish.
     */
    private val _state = MutableLiveData<Resource<List<AdapterItem<*>>>>()
    val state: LiveData<Resource<List<AdapterItem<*>>>> get() = _state

    /**
     * Receives the booking outcome: a NoPaymentMethod failure, loading, a repository failure or
     * the confirmation model to show.
     */
    private val _checkout = MutableLiveData<Resource<ConfirmationScreenModel>>()
    val checkout: LiveData<Resource<ConfirmationScreenModel>> get() = _checkout

    /**
     * Carries any payment state result other than Success, so the screen can continue the payment
     * before paymentCompleted is called.
     */
    private val _payment =
        MutableLiveData<PaymentStateResultListener.PaymentStateResult>()
    val payment: LiveData<PaymentStateResultListener.PaymentStateResult> get() = _payment

    /**
     * Emits Unit when the user taps the change action on the details header.
     */
    private val _navigateBack = MutableLiveData<Unit>()
    val navigateBack: LiveData<Unit> get() = _navigateBack

    /**
     * Ordered list of sections shared by every build method; buildPaymentDetails relies on the
     * total cost item already being in it to place the payment item.
     */
    private val adapterItems = mutableListOf<AdapterItem<*>>()

    /**
     * Null until the card fetch picks a card or the user chooses a method; submitOrder reads it to
     * pick "NOW" or "LATER".
     */
    private var selectedPaymentMethod: PaymentMethod? = null

    /**
     * Message returned by the last booking response, reused by paymentCompleted in the
     * confirmation model.
     */
    private var bookingMessage = ""
    /**
     * Set only when bookSpace succeeds, so paymentCompleted throws if it runs before a successful
     * submitOrder.
     */
    private lateinit var bookingId: String

    fun buildCheckout(
        info: CheckoutInfo,
        costItem: AdHocOrderCostItem,
    ) {
        // Observers see loading until the full list is published at the end of this method.
        _state.value = Resource.Loading()

        // The fetch is launched before any section exists; when it returns, it inserts the payment
        // item after the total and republishes.
        if (info.paymentOptions.any { it == PaymentType.CARD }) {
            fetchCards(info, costItem)
        }
        // The section order set here is the order on screen: header, details, summary, payment,
        // info label, then the book button.
        adapterItems.add(CheckoutHeaderAdapterItem(info.orderTitle))
        buildDetailsSection(info, costItem)
        buildOrderSummary(info, costItem)
        buildPaymentDetails(info, costItem)
        buildInfoLabel(info, costItem)
        adapterItems.add(
            PlaceOrderAdapterItem(
                text = resources.getString(R.string.book_now),
                isEnabled = true
            ) { submitOrder(info, costItem) }
        )

        _state.value = Resource.Success(adapterItems)
    }

    /**
     * Republishes only if a button was removed, so calling this twice sends one update.
     */
    fun hideSubmitButton() {
        if (adapterItems.any { it is PlaceOrderAdapterItem }) {
            adapterItems.removeAll { it is PlaceOrderAdapterItem }
            _state.value = Resource.Success(adapterItems)
        }
    }

    /**
     * Replaces the payment details item in place (see buildPaymentDetails) and republishes the
     * whole list.
     */
    fun setPaymentMethod(
        info: CheckoutInfo,
        paymentMethod: PaymentMethod,
        costItem: AdHocOrderCostItem,
    ) {
        selectedPaymentMethod = paymentMethod
        buildPaymentDetails(info, costItem)
        _state.value = Resource.Success(adapterItems)
    }

    fun submitOrder(info: CheckoutInfo, costItem: AdHocOrderCostItem) {
        // Copied to a local so the smart cast and the null check hold inside the coroutine block
        // below.
        val paymentMethod = selectedPaymentMethod
        // A free order may go ahead with no method; it is then sent with no card id and pays
        // "LATER".
        if (paymentMethod == null && !costItem.isFree()) {
            _checkout.value = Resource.Failure(NoPaymentMethod())
            return
        }

        getUpdatedData(_checkout) {
            emit(Resource.Loading())
            // Only spaces checkouts produce a booking request; for other types the block emits
            // loading and nothing more.
            if (info is CheckoutInfo.SpacesCheckoutInfo) {
                // Card payments are charged now, anything else is paid later
                val request = BookSpaceRequest(
                    spaceId = info.spaceId,
                    durationInMinutes = costItem.duration,
                    numberOfAttendees = info.numberOfAttendees,
                    startTime = info.startTime,
                    selectedDate = info.selectedDate,
                    totalCost = costItem.totalCost,
                    captureFields = info.captureFields,
                    cardId = (paymentMethod as? PaymentMethod.CardMethod)?.id,
                    payMethod = if (paymentMethod is PaymentMethod.CardMethod) "NOW" else "LATER"
                )
                // Cleared before the call so a failed attempt does not keep the message from an
                // earlier booking.
                bookingMessage = ""
                when (val response = spacesRepository.bookSpace(request)) {
                    is Resource.Success -> {
                        // Kept for paymentCompleted, which finalises payment against this id.
                        bookingId = response.data.data.bookingId
                        bookingMessage = response.data.message
                        // A Success payment state goes straight to the confirmation screen; any
                        // other result is forwarded to payment observers instead.
                        response.data.data.paymentState.process { result ->
                            if (result is PaymentStateResultListener.PaymentStateResult.Success) {
                                // postValue is used here because it may be called from any thread,
                                // unlike setting value.
                                _checkout.postValue(
                                    Resource.Success(
                                        SpacesUtil.getConfirmationModel(
                                            resources,
                                            info.requiresApproval,
                                            info.toolbarTitle,
                                            this@CheckoutViewModel.bookingMessage
                                        )
                                    )
                                )
                            } else {
                                _payment.postValue(result)
                            }
                        }
                    }

                    is Resource.Failure -> emit(Resource.Failure(response.throwable))
                    else -> {}
                }
            }
        }
    }

    /**
     * Finalises the SPACE payment for the stored bookingId; on success a spaces checkout gets the
     * same confirmation model that an immediate payment success would produce.
     */
    fun paymentCompleted(info: CheckoutInfo) {
        getUpdatedData(_checkout) {
            emit(Resource.Loading())
            when (val response =
                paymentRepository.finalisePayment(PaymentFeature.SPACE, bookingId)) {
                is Resource.Failure -> emit(Resource.Failure(response.throwable))
                is Resource.Success -> {
                    if (info is CheckoutInfo.SpacesCheckoutInfo) {
                        emit(
                            Resource.Success(
                                SpacesUtil.getConfirmationModel(
                                    resources,
                                    info.requiresApproval,
                                    info.toolbarTitle,
                                    bookingMessage
                                )
                            )
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Prefers the card whose id matches the saved one, else the first card; with cards [A, B] and
     * saved id Z it picks A and saves A as the new preference.
     */
    private fun fetchCards(info: CheckoutInfo, costItem: AdHocOrderCostItem): Job =
        viewModelScope.launch {
            when (val response = paymentRepository.fetchCreditCards()) {
                is Resource.Success -> {
                    // An empty list leaves selectedPaymentMethod unchanged and publishes nothing.
                    if (response.data.isNotEmpty()) {
                        val selectedCard =
                            response.data.firstOrNull { it.cardId == sharedPrefs.cardId }
                                ?: response.data.firstOrNull()
                        if (selectedCard != null) {
                            selectedPaymentMethod = PaymentMethod.CardMethod(
                                selectedCard.cardId, selectedCard.last4, selectedCard.brand
                            )
                            // Saving the chosen id makes the same card the default next time.
                            sharedPrefs.cardId = selectedCard.cardId
                            buildPaymentDetails(info, costItem)
                            // Assigned with value, not postValue, as the coroutine resumes on
                            // viewModelScope's main dispatcher.
                            _state.value = Resource.Success(adapterItems)
                        }
                    }
                }

                else -> {}
            }
        }

    /**
     * Only spaces checkouts get a details section; for other types nothing is added.
     */
    private fun buildDetailsSection(info: CheckoutInfo, costItem: AdHocOrderCostItem) {
        if (info is CheckoutInfo.SpacesCheckoutInfo) {
            adapterItems.add(
                MenuHeaderAdapterItem(
                    title = resources.getString(R.string.spaces_details),
                    actionText = resources.getString(R.string.spaces_change_details)
                )
                { _navigateBack.value = Unit }
            )
            // The selected date arrives as yyyy-MM-dd and is parsed with the US locale, then shown
            // in the long date format of the device locale.
            val date = info.selectedDate.convertBetweenDateFormats("yyyy-MM-dd", Locale.US,
                dateFormats.getLongDateFormat(), Locale.getDefault()
            )
            // The end time is the start time shifted by duration, the value sent as durationInMinutes
            // (bookingInterval is only the block the tier rate is priced by).
            val endTime = Timer(info.startTime).timerPlusOffset(costItem.duration)
            // The same duration in minutes drives both the end time above and the human-readable
            // duration text.
            val duration = costItem.duration.toDayHourMin(resources)
            val time = resources.getString(
                R.string.spaces_time_and_duration,
                info.startTime.convertTimeFormat(building),
                endTime.toString().convertTimeFormat(building),
                duration
            )
            val headerModel = HeaderWithIconView.HeaderWithIconModel(R.drawable.ic_calendar, date, time)
            val iconModel = HeaderWithIconView.HeaderWithIconModel(
                R.drawable.ic_location,
                resources.getString(R.string.common_location),
                info.location
            )
            // The date line carries the start and end times; the second line carries the location.
            adapterItems.add(DetailAdapterItem("DETAILS", headerModel, iconModel))
        }
    }

    /**
     * Adds the summary header, the spaces booking line, one item per custom field cost, an
     * optional discount, an optional tax breakdown and always ends with the total.
     */
    private fun buildOrderSummary(info: CheckoutInfo, costItem: AdHocOrderCostItem) {
        adapterItems.add(MenuHeaderAdapterItem(resources.getString(R.string.order_summery)))
        if (info is CheckoutInfo.SpacesCheckoutInfo) {
            // The description shows the booking interval, the tier rate charged per interval and
            // the total duration, while the amount shows the ticket cost.
            adapterItems.add(
                BookingAdapterItem(
                    title = resources.getString(R.string.spaces_booking),
                    description = resources.getString(
                        R.string.spaces_booking_tier_description,
                        costItem.bookingInterval.toDayHourMin(resources),
                        costItem.tierRate.toFloat().formatPrice(
                            info.currencySymbol,
                            true
                        ),
                        costItem.duration.toDayHourMin(resources)
                    ),
                    amount = costItem.ticketCost.toFloat().formatPrice(
                        info.currencySymbol,
                        true
                    )
                )
            )
        }
        // Each custom field item is keyed by its position as text, so the first is "0" and the
        // second "1".
        costItem.customFieldCosts.forEachIndexed { index, item ->
            adapterItems.add(item.mapToAdapterItem(index.toString(), info.currencySymbol))
        }
        // The discount block appears only when its description is valid, with a divider before it;
        // expiry info is only available for spaces checkouts.
        if (costItem.discountDescription.isValid()) {
            adapterItems.add(DividerAdapterItem())
            adapterItems.add(
                DiscountDetailsAdapterItem(
                    description = costItem.discountDescription,
                    amount = costItem.discount.toFloat().formatPrice(
                        info.currencySymbol,
                        true
                    ),
                    expiryInfo = (info as? CheckoutInfo.SpacesCheckoutInfo)?.discountExpiryInfo
                )
            )
        }
        adapterItems.add(DividerAdapterItem())
        val subtotal = costItem.subtotal
        // The subtotal and tax breakdown is skipped when there is no tax or when the subtotal is
        // zero or less, for example on a free booking.
        costItem.tax?.let { tax ->
            if (subtotal > 0) {
                adapterItems.add(
                    CostSummaryAdapterItem(
                        subtotal.toFloat().formatPrice(
                            info.currencySymbol,
                            true
                        ),
                        tax.taxComponent.toFloat().formatPrice(
                            info.currencySymbol,
                            true
                        ),
                        tax.taxName,
                        tax.taxInclusive,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        true
                    )
                )
                adapterItems.add(DividerAdapterItem())
            }
        }
        adapterItems.add(
            TotalCostAdapterItem(
                amount = costItem.totalCost.toFloat().formatPrice(
                    info.currencySymbol,
                    true
                )
            )
        )
    }

    /**
     * Removing any existing payment item first lets this run many times without duplicates; with
     * seven items and the total at index 6, the new item goes in at index 7.
     */
    private fun buildPaymentDetails(info: CheckoutInfo, costItem: AdHocOrderCostItem) {
        adapterItems.removeAll { it is PaymentDetailsAdapterItem }
        // Payment details go right after the total cost, or first if there is none
        val index = adapterItems.indexOfFirst { it is TotalCostAdapterItem } + 1
        adapterItems.add(
            index, PaymentDetailsAdapterItem(
                paymentOptions = if (costItem.isFree()) listOf() else info.paymentOptions,
                paymentMethod = selectedPaymentMethod,
                paymentOrigin = EventCategory.SPACES.key
            ) {
                // Picking a method in the item stores it and rebuilds the item in place.
                selectedPaymentMethod = it
                buildPaymentDetails(info, costItem)
            }
        )
    }

    /**
     * Joins the cost message and, when approval is required, a free or paid approval notice; with
     * message "X" and a paid booking, the label reads "X", a blank line, then the paid notice.
     */
    private fun buildInfoLabel(info: CheckoutInfo, costItem: AdHocOrderCostItem) {
        val stringBuilder = StringBuilder()
        costItem.message?.let { stringBuilder.append(it) }
        if (info is CheckoutInfo.SpacesCheckoutInfo && info.requiresApproval && costItem.isFree()) {
            stringBuilder.appendWithSpacing(resources.getString(R.string.spaces_requires_approval))
        } else if (info is CheckoutInfo.SpacesCheckoutInfo && info.requiresApproval && !costItem.isFree()) {
            stringBuilder.appendWithSpacing(resources.getString(R.string.spaces_requires_approval_paid))
        }
        // No label is added when there is neither a message nor an approval notice.
        if (stringBuilder.isNotEmpty()) {
            adapterItems.add(
                InfoLabelAdapterItem(
                    label = stringBuilder.toString(), state = InfoLabelView.State.INFO
                )
            )
        }
    }

    /**
     * Puts a blank line between parts but none before the first part, so a lone notice starts with
     * no leading newlines.
     */
    private fun StringBuilder.appendWithSpacing(message: String) {
        if (isNotEmpty()) {
            append("\n")
            append("\n")
        }
        append(message)
    }
}
