/*
 * Builds the item list for an event details screen and exposes it through LiveData, along with
 * state for cancellation, cost validation, meeting links, calendar export and the footer. Data
 * comes in by one of two paths. getEventById fetches an event and hands it to buildViewModels,
 * which picks the selected session and builds the items. getEventBooking builds items straight
 * from an existing booking. Both paths fill the shared listItems and set eventTitle, eventId,
 * currentSessionId and currentSessionTime, which cancelEventBooking and footerBtnClicked read
 * later, so one of them must run first. Session taps and cancellations clear the list and rebuild
 * it through buildViewModels, and findOutEventSessionStatus turns a session's flags into the
 * status used by both the items and the footer.
 */
package com.dalteza.fusionapplication.feature.events.details

import android.text.SpannableString
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.feature.events.EventAnalytics
import com.dalteza.fusionapplication.feature.events.EventsRepository
import com.dalteza.fusionapplication.feature.events.details.model.AddToCalendarAdapterItem
import com.dalteza.fusionapplication.feature.events.details.model.EventBookingInfoAdapterItem
import com.dalteza.fusionapplication.feature.events.details.model.EventBookingSupportInfoLabel
import com.dalteza.fusionapplication.feature.events.details.model.EventDescriptionViewModel
import com.dalteza.fusionapplication.feature.events.details.model.EventSessionStatus
import com.dalteza.fusionapplication.feature.events.details.model.EventSessionViewModel
import com.dalteza.fusionapplication.feature.events.details.model.ExternalLinkItemViewModel
import com.dalteza.fusionapplication.feature.events.details.model.HeaderWithIconViewModel
import com.dalteza.fusionapplication.feature.events.details.model.ImageHeaderViewModel
import com.dalteza.fusionapplication.feature.events.details.model.MultiSessionViewModel
import com.dalteza.fusionapplication.feature.events.details.model.RegistrationOpeningAdapterItem
import com.dalteza.fusionapplication.feature.events.model.CancelBookingRequest
import com.dalteza.fusionapplication.feature.events.model.EventDetails
import com.dalteza.fusionapplication.feature.events.model.EventSession
import com.dalteza.fusionapplication.feature.events.model.GetEventsRequest
import com.dalteza.fusionapplication.feature.events.model.MyEvent
import com.dalteza.fusionapplication.feature.events.model.ValidateAdHocOrderCostResult
import com.dalteza.fusionapplication.feature.events.utils.EventViewHelper
import com.dalteza.fusionapplication.feature.events.utils.isBookedByUser
import com.dalteza.fusionapplication.feature.payment.AdhocOrderRepository
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostRequest
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.getUpdatedData
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import com.dalteza.fusionapplication.utility.extensions.strike
import com.dalteza.fusionapplication.utility.extensions.underline
import com.dalteza.fusionapplication.utility.extensions.convertFromIsoTime
import com.dalteza.fusionapplication.utility.extensions.isBuildingTimeZone
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.feature.payment.model.CaptureFieldsModel
import com.dalteza.fusionapplication.utility.extensions.toDate
import com.dalteza.fusionapplication.utility.extensions.toDateEEEEddMMMM
import com.dalteza.fusionapplication.utility.extensions.toDateEddMMM
import com.dalteza.fusionapplication.utility.extensions.toDateEddMMMM
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt-injected screen state holder. Each public LiveData below is a read-only view of a private
 * MutableLiveData that only this class writes to.
 */
@HiltViewModel
class EventDetailsViewModel @Inject constructor(
    private val adhocOrderRepository: AdhocOrderRepository,
    private val building: BuildingDataModel,
    private val eventsRepository: EventsRepository,
    private val resources: ResourceProvider,
    private val themeModel: ThemeModel
) : ViewModel() {

    /**
     * Carries the whole item list, wrapped as loading, success or failure. Both build paths post
     * to it, and buildViewModels also posts a NoEvent failure here when no event was found.
     */
    private val _event = MutableLiveData<Resource<EventList>>()
    /**
     * Set by cancelEventBooking: Loading first, then the repository outcome, or one of the
     * CancelState results chosen by whether the event was paid.
     */
    private val _cancel = MutableLiveData<Resource<CancelState>>()
    private val _cost = MutableLiveData<Resource<ValidateAdHocOrderCostResult>>()
    /**
     * Receives the URL of the meeting link item when the user taps it, so the observer can open
     * it.
     */
    private val _meeting = MutableLiveData<String>()
    /**
     * Receives a CalendarInfo only when both the session start time and end time turn into dates.
     */
    private val _calendar = MutableLiveData<CalendarInfo>()
    private val _footerInfo = MutableLiveData<FooterInfo>()
    private val _footerClick = MutableLiveData<FooterClick>()

    /**
     * Session context shared by every path. cancelEventBooking throws
     * UninitializedPropertyAccessException inside its coroutine if eventId or currentSessionId is
     * still null at that point.
     */
    private var eventTitle: String? = null
    private var eventId: String? = null
    /**
     * Kept across rebuilds. buildViewModels chooses a default only while this is null, so a
     * session the user picked stays selected after a rebuild.
     */
    private var currentSessionId: String? = null
    private var currentSessionTime: String? = null
    /**
     * Index into eventDetails.sessionList. It starts at 0 and stays unchanged when
     * currentSessionId matches no session.
     */
    private var selectedSessionIndex: Int = 0

    /**
     * Only the fetch path sets eventDetails, and only the booking path sets eventBooking.
     * cancelEventBooking checks eventDetails first, while footerBtnClicked checks eventBooking
     * first.
     */
    private var eventDetails: EventDetails? = null
    private var eventBooking: MyEvent? = null

    /**
     * Single list shared by both build paths. Each EventList is given this same list object, so
     * callers clear it before rebuilding, or the items would pile up twice.
     */
    private val listItems: MutableList<AdapterItem<*>> = mutableListOf()

    val event: LiveData<Resource<EventList>> get() = _event
    val cancel: LiveData<Resource<CancelState>> get() = _cancel
    val cost: LiveData<Resource<ValidateAdHocOrderCostResult>> get() = _cost
    val meeting: LiveData<String> get() = _meeting
    val calendar: LiveData<CalendarInfo> get() = _calendar
    val footerInfo: LiveData<FooterInfo> get() = _footerInfo
    val footerClick: LiveData<FooterClick> get() = _footerClick

    /**
     * Posts Loading, then on success keeps only the first event in the response. An empty response
     * leaves eventDetails null, and buildViewModels then posts a NoEvent failure.
     */
    fun getEventById(eventId: String) = viewModelScope.launch {
        _event.value = Resource.Loading()

        when (val result = eventsRepository.getEvents(GetEventsRequest(eventId))) {
            is Resource.Success -> {
                // Cleared before the rebuild, because buildViewModels only appends.
                listItems.clear()
                eventDetails =
                    result.data.eventList.firstOrNull()

                buildViewModels()
            }
            is Resource.Failure -> _event.value = Resource.Failure(result.throwable)
            is Resource.Loading -> _event.value = Resource.Loading()
        }
    }

    /**
     * Cancels the booking for the current event and session, then updates the stored event so the
     * screen shows the cancellation.
     */
    fun cancelEventBooking() = viewModelScope.launch {
        _cancel.value = Resource.Loading()

        // Both ids come from earlier calls to getEventBooking or buildViewModels; the elvis throws
        // if neither has run.
        when (val result = eventsRepository.cancelBooking(
            CancelBookingRequest(
                eventId = this@EventDetailsViewModel.eventId
                    ?: throw UninitializedPropertyAccessException("eventId"),
                sessionId = currentSessionId
                    ?: throw UninitializedPropertyAccessException("currentSessionId")
            )
        )) {
            is Resource.Success -> {
                // Cleared because buildViewModels is about to append a fresh set of items.
                listItems.clear()
                eventDetails?.let { event ->
                    val sessions = event.sessionList.map { session ->
                        if (session.sessionId == result.data.sessionId) {
                            // Only the session whose id the server returned gets its booking
                            // fields reset; the other sessions pass through unchanged, so the
                            // rebuilt items and footer show the cancellation.
                            session.copy(bookingId = "", paymentStatus = "0", soldOut = false)
                        } else {
                            session
                        }
                    }

                    // Stores the updated copy before rebuilding, because buildViewModels reads
                    // eventDetails and not the local value.
                    eventDetails = event.copy(sessionList = sessions)

                    buildViewModels()

                    // costFloat is read from the event as it was before the cancellation. Only a
                    // paid event posts Details, with its title and session time, on this path.
                    if (event.costFloat != 0.0f) {
                        _cancel.value = Resource.Success(
                            CancelState.Details(
                                eventName = eventTitle ?: "",
                                sessionTime = currentSessionTime ?: ""
                            )
                        )
                    }
                } ?: eventBooking?.let { myEvent ->
                    if (myEvent.isFreeEvent == false) {
                        // Booking path: isFreeEvent exactly false posts Details. True or null
                        // falls to the else branch and posts Done.
                        _cancel.value = Resource.Success(
                            CancelState.Details(
                                eventName = eventTitle ?: "",
                                sessionTime = currentSessionTime ?: ""
                            )
                        )
                    } else {
                        _cancel.value = Resource.Success(CancelState.Done)
                    }
                }
            }
            is Resource.Failure -> _cancel.value = Resource.Failure(result.throwable)
            is Resource.Loading -> _cancel.value = Resource.Loading()
        }
    }

    /**
     * Builds the items straight from a MyEvent without fetching anything. It appends to listItems
     * without clearing it first, and eventDetails stays as it was.
     */
    fun getEventBooking(booking: MyEvent) {
        eventBooking = booking

        eventTitle = booking.title
        eventId = booking.eventId
        currentSessionId = booking.sessionId
        currentSessionTime = booking.sessionStartTime

        // The item order here, from header down to links, is the order the screen shows them in.
        listItems.add(
            ImageHeaderViewModel(
                title = booking.title,
                imageUrl = booking.image
            )
        )

        listItems.add(
            EventBookingInfoAdapterItem(
                bookingId = booking.bookingId,
                bookedIsoDateTime = booking.userBookedIsoDateTime,
                eventStatus = when {
                    // A null isCancelled counts as not cancelled, so the booking is shown as
                    // BOOKED.
                    booking.isCancelled == true -> EventSessionStatus.CANCELLED
                    else -> EventSessionStatus.BOOKED
                }
            )
        )

        listItems.add(
            buildDateAndTimeDetails(
                timeZone = booking.timeZone,
                shortTimeZone = booking.shortTimeZone,
                startEndTime = booking.startEndTime,
                nextSessionDate = booking.nextSessionDate,
                isCancelled = booking.isCancelled
            )
        )

        listItems.add(buildDurationDetails(booking.duration))

        // The title of the location item is the booking's label when displayImageTag is set;
        // otherwise it is a fixed localised string resource.
        val buildingName: String = if (booking.displayImageTag) {
            booking.label.orEmpty()
        } else {
            resources.getString(R.string.event_location)
        }

        // A non-empty title always adds the location item. An empty title adds it only if a
        // location exists. For example, displayImageTag true with a null label and a null location
        // adds no location item at all.
        if (buildingName.isEmpty()) {
            if (!booking.location.isNullOrEmpty()) {
                listItems.add(
                    buildLocationDetails(
                        buildingName = buildingName,
                        location = booking.location,
                        isCancelled = booking.isCancelled
                    )
                )
            }
        } else {
            listItems.add(
                buildLocationDetails(
                    buildingName = buildingName,
                    location = booking.location,
                    isCancelled = booking.isCancelled
                )
            )
        }

        // The cost string is wrapped as plain span text. Sold out is always false for an existing
        // booking.
        listItems.add(
            buildCostDetails(
                cost = booking.cost?.normal(),
                hasSoldOut = false,
                isCancelled = booking.isCancelled ?: false,
                paymentStatus = booking.paymentStatus,
                paymentStatusText = booking.paymentStatusText,
                allowCancel = booking.allowCancellation
            )
        )

        // The meeting link is shown only when one exists and the booking has not been cancelled.
        if (!booking.meetingLink.isNullOrBlank() && booking.isCancelled != true) {
            listItems.add(buildMeetingLink(booking.meetingLink))
        }

        // The lambda captures the booking's values, so a tap exports the times and zone the
        // booking had when this list was built.
        if (booking.bookingId.isValid() && booking.isCancelled != true) {
            listItems.add(
                AddToCalendarAdapterItem(
                    onClick = {
                        addBookingToCalendar(
                            sessionStartTime = booking.sessionStartTime,
                            sessionEndTime = booking.sessionEndTime,
                            sessionTimeZone = booking.timeZone,
                            eventTitle = booking.title,
                            eventLocation = booking.location,
                            eventDescription = booking.description ?: ""
                        )
                        EventAnalytics.trackEventAddedToCalendar(
                            bookingId = booking.bookingId,
                            title = booking.title
                        )
                    }
                )
            )
        }

        if (!booking.longDescription.isNullOrBlank()) {
            listItems.add(
                EventDescriptionViewModel(
                    description = booking.longDescription
                )
            )
        }

        // This path adds external links only when the list has entries, unlike buildViewModels,
        // which always adds the item.
        if (booking.externalLinks?.links.isNullOrEmpty().not()) {
            listItems.add(
                ExternalLinkItemViewModel(
                    externalLinks = booking.externalLinks,
                    title = booking.title,
                    id = booking.eventId
                )
            )
        }

        // A null eventDetails in the EventList tells the observer that the data came from a
        // booking and not from a fetched event.
        _event.value = Resource.Success(EventList(items = listItems, eventDetails = null))
        // The footer never offers booking on this path. A null cost becomes an empty string.
        _footerInfo.value = FooterInfo(
            cost = booking.cost ?: "",
            showBookingBtn = false,
            sessionStatus = when {
                booking.isCancelled == true -> EventSessionStatus.CANCELLED
                else -> EventSessionStatus.BOOKED
            },
            allowCancel = booking.allowCancellation,
            allowBooking = false
        )
    }

    /**
     * Builds an ad hoc order cost request from the payment payload map and publishes the result
     * through _cost by way of getUpdatedData.
     */
    fun validateAdHocOrderCost(payLoadData: Map<String, Any>) {
        getUpdatedData(_cost) {
            // Falls back to an empty list when the key is missing or holds something that is not
            // an ArrayList.
            val captureFields = payLoadData["capture_fields"] as? ArrayList<CaptureFieldsModel> ?: emptyList()
            val requestApi = AdHocOrderCostRequest(
                orderType = "eventV2",
                captureFields = captureFields
            ).apply {
                // eventid and sessionid may be missing. session_time is cast to a non-null String,
                // so it must be present.
                eventId = payLoadData["eventid"] as String?
                sessionId = payLoadData["sessionid"] as String?
                sessionTime = payLoadData["session_time"] as String
            }

            emit(
                adhocOrderRepository.adHocOrderCost(requestApi).transform {
                    // Maps the response using the building's displayTax flag, then pairs it with
                    // the original payload so the observer can carry on with the same data.
                    val adHocOrderCost = it.mapDataToAdHocOrderCost(building.displayTax)
                    ValidateAdHocOrderCostResult(adHocOrderCost, payLoadData)
                }
            )
        }
    }

    /**
     * Called from each session chip's click lambda with that chip's index in sessionList. It does
     * nothing when no event is loaded.
     */
    private fun eventSessionClicked(position: Int) {
        val event = eventDetails ?: return

        selectedSessionIndex = position
        val currentSession = event.sessionList[selectedSessionIndex]

        // Updating the id makes buildViewModels find this same index again, instead of going back
        // to its default choice.
        currentSessionId = currentSession.sessionId

        listItems.clear()
        buildViewModels()

        // Built-up items should contain one
        // MultiSessionViewModel so cast here
        // without checking for null
        val multiSessionViewModel = listItems
            .first {
                it is MultiSessionViewModel
            } as MultiSessionViewModel

        // Moves the newly built session strip to the tapped chip.
        multiSessionViewModel.setDataAndScroll(selectedSessionIndex)
        EventAnalytics.trackEventSessionChanged(
            session = currentSession,
            eventTitle = eventTitle
        )
    }

    /**
     * Appends the fetch-path items for eventDetails, using the selected session, and posts them.
     * Callers must clear listItems first.
     */
    private fun buildViewModels() {

        // With no event, the let block below is skipped, so this failure is the only thing posted.
        if (eventDetails == null) {
            val exceptionMsg = resources.getString(R.string.event_not_found)
            _event.value = Resource.Failure(NoEvent(exceptionMsg))
        }

        eventDetails?.let { event ->
            eventTitle = event.title
            eventId = event.eventID

            // The default session is the first one that is not booked by the user, not sold out
            // and has allowBooking exactly true. If none fits, the first session is used. For
            // example, sessions [booked, sold out, open] select the third.
            if (currentSessionId == null) {
                currentSessionId = (event.sessionList.firstOrNull { session ->
                    !(session.isBookedByUser()
                            || session.soldOut
                            || session.allowBooking != true)
                } ?: event.sessionList.first())
                    .sessionId
            }

            if (currentSessionId != null) {
                if (event.sessionList.isNotEmpty()) {
                    // Turns the id back into an index. If the id is not found, the previous
                    // selectedSessionIndex is kept.
                    val index = event.sessionList.indexOfFirst { it.sessionId == currentSessionId }

                    if (index != -1) {
                        selectedSessionIndex = index
                    }
                }
            }

            // This session drives every single-session item below, as well as the footer.
            val currentSession = event.sessionList[selectedSessionIndex]
            val eventStatus = findOutEventSessionStatus(currentSession)

            listItems.add(
                ImageHeaderViewModel(
                    title = event.title,
                    imageUrl = event.image
                )
            )

            // The chip strip appears only with two or more sessions. Each chip captures its own
            // index for eventSessionClicked and is marked selected when that index matches.
            event.sessionList.takeIf { it.size > 1 }?.let { sessions ->
                val eventSessions = sessions.mapIndexed { index, session ->
                    val sessionTime = session.sessionTime.toDateEddMMM()
                    val isSelected = index == selectedSessionIndex
                    val totalSessions = sessions.size
                    val sessionStatus = findOutEventSessionStatus(session)

                    EventSessionViewModel(
                        eventSession = session,
                        sessionDate = sessionTime,
                        isSelected = isSelected,
                        numberOfSessions = totalSessions,
                        eventStatus = sessionStatus,
                        onSessionClicked = { eventSessionClicked(index) }
                    )
                }

                listItems.add(
                    MultiSessionViewModel(
                        sessions = eventSessions,
                        currentSelectedPosition = selectedSessionIndex
                    )
                )
            }

            // Long-form date of the selected session. cancelEventBooking's Details and
            // footerBtnClicked read it.
            currentSessionTime = currentSession.sessionTime.toDateEEEEddMMMM()

            listItems.add(
                buildDateAndTimeDetails(
                    timeZone = currentSession.timeZone,
                    shortTimeZone = currentSession.shortTimeZone,
                    startEndTime = currentSession.startEndTime,
                    nextSessionDate = currentSession.nextSessionDate,
                    isCancelled = currentSession.hasCancelled
                )
            )

            listItems.add(buildDurationDetails(currentSession.duration))

            val buildingName: String = if (event.displayImageTag) {
                (event.label ?: "")
            } else {
                resources.getString(R.string.event_location)
            }

            if (buildingName.isEmpty()) {
                if (!event.location.isNullOrEmpty()) {
                    listItems.add(
                        buildLocationDetails(
                            buildingName = buildingName,
                            location = event.location,
                            isCancelled = currentSession.hasCancelled
                        )
                    )
                }
            } else {
                listItems.add(
                    buildLocationDetails(
                        buildingName = buildingName,
                        location = event.location,
                        isCancelled = currentSession.hasCancelled
                    )
                )
            }

            // The meeting link is shown only when the computed status is BOOKED. Cancelling and
            // cancelled sessions do not show it.
            if (!currentSession.meetingLink.isNullOrBlank()
                && (eventStatus == EventSessionStatus.BOOKED)
            ) {
                listItems.add(buildMeetingLink(currentSession.meetingLink))
            }

            // With a discount, the cost reads as the price, then the struck-out pre-discount price
            // in grey, then the description in green, with two spaces between them. For example:
            // "10  ~~15~~  Early bird".
            val cost: SpannableString = if (event.discountDescription.isNotBlank()) {
                spannable {
                    normal("${event.cost}  ") + color(
                        color = resources.getColor(R.color.disabled_grey),
                        s = strike(event.costPreDiscount)
                    ) + color(
                        color = resources.getColor(R.color.success_green),
                        s = "  ${event.discountDescription}"
                    )
                }
            } else {
                spannable { normal(event.cost) }
            }

            // A session counts as sold out for this item only if the user has not booked it. A
            // sold-out session the user holds shows as normal.
            listItems.add(
                buildCostDetails(
                    cost = cost,
                    hasSoldOut = currentSession.soldOut && !currentSession.isBookedByUser(),
                    isCancelled = currentSession.hasCancelled ?: false,
                    paymentStatus = currentSession.paymentStatus,
                    paymentStatusText = currentSession.paymentStatusText,
                    allowCancel = currentSession.allowBooking
                )
            )

            // The calendar item needs either a valid booking id or a booking by the user, and in
            // both cases the status must be BOOKED.
            if ((currentSession.bookingId.isValid() || currentSession.isBookedByUser())
                && (eventStatus == EventSessionStatus.BOOKED)
            ) {
                listItems.add(
                    AddToCalendarAdapterItem(
                        onClick = {
                            addBookingToCalendar(
                                sessionStartTime = currentSession.sessionTime,
                                sessionEndTime = currentSession.endTime,
                                sessionTimeZone = currentSession.timeZone,
                                eventTitle = eventTitle,
                                eventLocation = event.location,
                                eventDescription = event.description ?: ""
                            )
                            EventAnalytics.trackEventAddedToCalendar(
                                bookingId = currentSession.bookingId,
                                title = event.title
                            )
                        }
                    )
                )
            }

            // The notice is added only when an opening time is given and allowBooking is exactly
            // false. If the time cannot be converted, the date slot in the string is left empty.
            currentSession.registrationOpens
                ?.takeIf {
                    it.isNotBlank() && currentSession.allowBooking == false
                }
                ?.let {
                    val date = it.convertFromIsoTime(building)
                    val date2 = date ?: ""
                    val string = resources.getString(R.string.event_bookings_open, date2)
                    RegistrationOpeningAdapterItem(string)
                }
                ?.also {
                    listItems.add(it)
                }

            if (!event.longDescription.isNullOrBlank()) {
                listItems.add(
                    EventDescriptionViewModel(description = event.longDescription)
                )
            }

            // The links item is always added here, even when the event has no links.
            listItems.add(
                ExternalLinkItemViewModel(
                    externalLinks = event.externalLinks,
                    title = event.title,
                    id = eventId ?: throw UninitializedPropertyAccessException("eventId")
                )
            )

            // The string flag displayReserve controls both the support label and the footer's
            // booking button.
            val showBookingInfo =
                JavaUtil.stringToBool(event.displayReserve)

            listItems.add(
                EventBookingSupportInfoLabel(
                    currentSession,
                    "eventBookingInfo",
                    showBookingInfo
                )
            )

            // multiSession is true only for two or more sessions, which is the same rule that
            // decides whether the chip strip is shown.
            val eventList = EventList(
                items = listItems,
                eventDetails = event,
                allowBooking = currentSession.allowBooking,
                multiSession = event.sessionList.size > 1
            )

            _event.value = Resource.Success(eventList)
            // The footer is updated after the items, from the same session and event.
            updateFooter(currentSession, event)
        }
    }

    /**
     * Location item shared by both paths. Only the title, the location text and the cancelled flag
     * change; a null cancelled flag counts as false.
     */
    private fun buildLocationDetails(
        buildingName: String,
        location: String?,
        isCancelled: Boolean?
    ): HeaderWithIconViewModel = HeaderWithIconViewModel(
        title = buildingName.normal(),
        subtitle = location,
        iconSrc = R.drawable.ic_location,
        hasSoldOut = false,
        hasCancelled = isCancelled ?: false,
        typeId = "location",
        paymentStatus = null,
        paymentStatusText = null,
        allowsBooking = null
    )

    /**
     * The title is underlined and coloured with the theme's button colour, falling back to
     * text_color. A tap posts the link to _meeting.
     */
    private fun buildMeetingLink(meetingLink: String): HeaderWithIconViewModel {
        return HeaderWithIconViewModel(
            title = resources.getString(R.string.event_join_via_link).underline()
                .color(themeModel.button_big_color ?: resources.getColor(R.color.text_color)),
            iconSrc = R.drawable.ic_camera_studio,
            typeId = "meetingLink",
            onClick = { _meeting.value = meetingLink }
        )
    }

    /**
     * Footer state for the fetch path. A null session gives NORMAL status and null booking and
     * cancel flags.
     */
    private fun updateFooter(currentSession: EventSession?, eventDetails: EventDetails) {
        val footerInfo = FooterInfo(
            cost = eventDetails.cost,
            showBookingBtn = JavaUtil.stringToBool(eventDetails.displayReserve),
            sessionStatus = findOutEventSessionStatus(currentSession),
            allowCancel = currentSession?.allowCancel,
            allowBooking = currentSession?.allowBooking
        )

        _footerInfo.value = footerInfo
    }

    /**
     * Turns the session's start and end strings into dates and posts CalendarInfo. Nothing is
     * posted if either time is null or toDate returns null.
     */
    private fun addBookingToCalendar(
        sessionStartTime: String?,
        sessionEndTime: String?,
        sessionTimeZone: String?,
        eventTitle: String?,
        eventLocation: String?,
        eventDescription: String
    ) {
        val startDate = sessionStartTime?.toDate()
        val endDate = sessionEndTime?.toDate()

        if (startDate != null && endDate != null) {

            // The epoch milliseconds of each date are passed to AppUtil.convertTimeZoneTimeToLocal
            // together with the session's zone, which produces the start and end values sent to
            // the calendar.
            val startDateLadTime = AppUtil.convertTimeZoneTimeToLocal(startDate.time, sessionTimeZone)
            val endDateLadTime = AppUtil.convertTimeZoneTimeToLocal(endDate.time, sessionTimeZone)

            _calendar.value = CalendarInfo(
                eventTitle = eventTitle,
                eventLocation = eventLocation,
                eventDescription = eventDescription,
                startTime = startDateLadTime,
                endTime = endDateLadTime
            )
        }
    }

    /**
     * Builds the date item. The short zone is shown only when the session's zone differs from the
     * building's. For example, a session in the building's own zone shows only the times, and any
     * other zone also shows its short name.
     */
    private fun buildDateAndTimeDetails(
        timeZone: String?,
        shortTimeZone: String?,
        startEndTime: String?,
        nextSessionDate: String?,
        isCancelled: Boolean?
    ): HeaderWithIconViewModel {
        val timeZoneToDisplay = if (isBuildingTimeZone(timeZone, building)) {
            null
        } else {
            shortTimeZone
        }

        val time = EventViewHelper.getSessionTime(
            startEndTime.orEmpty(),
            timeZoneToDisplay
        )

        return HeaderWithIconViewModel(
            title = nextSessionDate?.normal(),
            subtitle = time,
            iconSrc = R.drawable.ic_calendar,
            hasSoldOut = false,
            hasCancelled = isCancelled ?: false,
            typeId = "date",
            paymentStatus = null,
            paymentStatusText = null,
            allowsBooking = null
        )
    }

    /**
     * Duration item with a fixed localised title. The subtitle can be null when no duration is
     * known.
     */
    private fun buildDurationDetails(duration: String?): HeaderWithIconViewModel =
        HeaderWithIconViewModel(
            title = resources.getString(R.string.event_duration),
            subtitle = duration,
            iconSrc = R.drawable.ic_clock,
            typeId = "duration"
        )

    /**
     * Cost item. The allowCancel argument is stored in the item's allowsBooking field.
     */
    private fun buildCostDetails(
        cost: SpannableString?,
        hasSoldOut: Boolean,
        isCancelled: Boolean,
        paymentStatus: String?,
        paymentStatusText: String?,
        allowCancel: Boolean?
    ): HeaderWithIconViewModel {
        return HeaderWithIconViewModel(
            title = cost,
            subtitle = "",
            iconSrc = R.drawable.ic_credit_card,
            hasSoldOut = hasSoldOut,
            hasCancelled = isCancelled,
            typeId = "cost",
            paymentStatus = paymentStatus,
            paymentStatusText = paymentStatusText,
            allowsBooking = allowCancel
        )
    }

    /**
     * Payload of a successful _event. eventDetails is null for items built from a booking.
     */
    data class EventList(
        val items: List<AdapterItem<*>>,
        val eventDetails: EventDetails?,
        val allowBooking: Boolean? = false,
        val multiSession: Boolean? = false
    )

    /**
     * Failure posted when no event comes back. Its message is the localised event_not_found
     * string.
     */
    data class NoEvent(override val message: String) : Throwable() {}

    /**
     * Result of a successful cancellation. Done means there is nothing more to show, while Details
     * carries the name and session time for a follow-up message.
     */
    sealed class CancelState {
        data object Done : CancelState()

        data class Details(
            val eventName: String,
            val sessionTime: String
        ) : CancelState()
    }

    /**
     * Booking path: sends sessionPosition -1 and the booking's start time, formatted. Fetch path:
     * sends the selected index and the stored session time.
     */
    fun footerBtnClicked() {
        eventBooking?.let {
            _footerClick.value = FooterClick(
                sessionPosition = -1,
                sessionTime = it.sessionStartTime.toDateEddMMMM(),
                eventTitle = it.title
            )
        } ?: run {
            _footerClick.value = FooterClick(
                sessionPosition = selectedSessionIndex,
                sessionTime = currentSessionTime,
                eventTitle = eventTitle
            )
        }
    }

    /**
     * Checks run in order and the first match wins. A pending payment status comes before
     * everything else. A booked session with a valid id and hasCancelled exactly false is BOOKED
     * even when it is sold out. A null session matches nothing and returns NORMAL.
     */
    fun findOutEventSessionStatus(currentSession: EventSession?): EventSessionStatus {
        val status = when {
            currentSession?.paymentStatus.equals("pending_approval", ignoreCase = true)
                    || currentSession?.paymentStatus.equals("pending_refund", ignoreCase = true) -> {
                EventSessionStatus.CANCELLING
            }
            // Cancelled needs both the flag and a refunded or rejected status. For example, a
            // session with hasCancelled true and status "paid" falls through to the later checks.
            currentSession?.hasCancelled == true
                    && (currentSession.paymentStatus.equals("refunded", ignoreCase = true) ||
                    currentSession.paymentStatus.equals("rejected", ignoreCase = true)) -> {
                EventSessionStatus.CANCELLED
            }
            currentSession?.isBookedByUser() == true
                    && currentSession.bookingId.isValid()
                    && currentSession.hasCancelled == false -> {
                EventSessionStatus.BOOKED
            }
            currentSession?.soldOut == true -> {
                EventSessionStatus.SOLD_OUT
            }
            // CLOSED needs soldOut exactly false and allowBooking exactly false, so a null
            // allowBooking gives NORMAL.
            currentSession?.soldOut == false
                    && currentSession.allowBooking == false -> {
                EventSessionStatus.CLOSED
            }
            else -> {
                EventSessionStatus.NORMAL
            }
        }

        return status
    }

    /**
     * Footer state. allowCancel and allowBooking stay nullable, and null means the source did not
     * say.
     */
    data class FooterInfo(
        val cost: String,
        val showBookingBtn: Boolean,
        val sessionStatus: EventSessionStatus,
        val allowCancel: Boolean?,
        val allowBooking: Boolean?
    )

    /**
     * Sent when the footer button is tapped. sessionPosition is -1 on the booking path.
     */
    data class FooterClick(
        val sessionPosition: Int,
        val sessionTime: String?,
        val eventTitle: String?
    )

    /**
     * Calendar export data. The start and end times are the values returned by
     * AppUtil.convertTimeZoneTimeToLocal.
     */
    data class CalendarInfo(
        val eventTitle: String?,
        val eventLocation: String?,
        val eventDescription: String,
        val startTime: Long,
        val endTime: Long
    )
}
