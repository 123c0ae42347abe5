/*
 * Backs a form for creating invitations. It holds one meta-data object and a list of visitor rows,
 * turns them into adapter items, validates them and submits them through the repository. The rows,
 * the expanded ids, both error flows and the submission state are combined into `items`. Each
 * visitor item gets lambdas that read and write this shared state directly, so edits flow back
 * here rather than through the list. `setup` should run first: `siteData` is read inside the
 * combine, and while it is null no meta-data item is produced.
 */
package com.dalteza.fusionapplication.feature.sine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

@HiltViewModel
class SineRequestViewModel @Inject constructor(
    private val resources: ResourceProvider,
    private val repository: SineRepository,
    private val building: BuildingDataModel
) : ViewModel() {
  /**
   * Number used in the header of the next added visitor; `setup` sets it to one past the supplied
   * count, and each `addVisitor` increments it.
   */
  private var index = 0
  private var siteData: SineInvitationVenueData? = null
  private var metaData = SineInvitationMetaData()
  /**
   * Drops the row along with its expanded flag and its errors, returns the submission state to
   * idle and reports the removal. An unknown id leaves the list unchanged but still runs the rest.
   */
  private val onRemoveButtonClick: (String) -> Unit = { id ->
    val newList = visitorDataFlow.value.toMutableList()
    val index = newList.indexOfFirst { it.data.id == id }
    if (index >= 0) {
      newList.removeAt(index)
    }
    visitorDataFlow.value = newList.toList()
    expanded.value = expanded.value.toMutableSet().apply {
      remove(id)
    }.toSet()
    resetSubmissionState()
    visitorDataErrorsFlow.value = System.currentTimeMillis() to visitorDataErrorsFlow.value.second.toMutableMap().apply {
      remove(id)
    }.toMap()
    (visitorCountChangeAnalytics as MutableLiveData<AnalyticsEvent>).postValue(AnalyticsEvent.SINE_CREATE_REMOVE_VISITOR)
  }
  /**
   * Checked by the item when it renders, not when it is built, so it reflects the current row
   * count; with a single row the remove button is hidden.
   */
  private val removeButtonVisible = {
    visitorDataFlow.value.size > 1
  }
  private val onAccordionHeaderClick: (String) -> Unit = { id ->
    val newSet = expanded.value.toMutableSet()
    if (newSet.contains(id)) {
      newSet.remove(id)
    } else {
      newSet.add(id)
    }
    expanded.value = newSet.toSet()
  }
  private val onAddButtonClick = {
    addVisitor()
    (visitorCountChangeAnalytics as MutableLiveData<AnalyticsEvent>).postValue(AnalyticsEvent.SINE_CREATE_ADD_VISITOR)
  }
  /**
   * Hands items the current `metaData` reference, so they see the object that `setup` assigns
   * later instead of the initial default.
   */
  private val getMetaData = { metaData }
  private val expanded = MutableStateFlow(emptySet<String>())
  private val visitorDataFlow = MutableStateFlow(emptyList<SineInvitationVisitorRow>())
  /**
   * Emits only when ids are added, removed or reordered. Field edits through `updateVisitorData`
   * therefore do not rebuild the list; items pull fresh row data with `getVisitorData`.
   */
  private val visitorIdFlow = visitorDataFlow.map { list ->
    list.map { it.data.id }
  }.distinctUntilChanged()
  private val getVisitorData = { id: String ->
    visitorDataFlow.value.find { it.data.id == id }
  }
  private val getVisitorDataErrors = { id: String ->
    visitorDataErrorsFlow.value.second[id]
  }
  /**
   * Replaces the row with the same id, or appends it when the id is not yet present.
   */
  private val updateVisitorData = { newData: SineInvitationVisitorRow ->
    val newList = visitorDataFlow.value.toMutableList()
    val index = newList.indexOfFirst { it.data.id == newData.data.id }
    if (index < 0) {
      newList.add(newData)
    } else {
      newList[index] = newData
    }
    visitorDataFlow.value = newList.toList()
  }
  /**
   * Each error flow pairs its errors with a timestamp so that every assignment counts as a new
   * value and re-triggers `items`.
   */
  private val metaDataErrorsFlow = MutableStateFlow(getEmptyMetaDataErrors())
  private val visitorDataErrorsFlow = MutableStateFlow(getEmptyVisitorDataErrors())
  /**
   * `Success(null)` is the idle state. `Loading`, `Failure` and `Success` with a list mark a
   * submission in progress or finished.
   */
  private val submissionStateFlow = MutableStateFlow<Resource<List<SineCreateInvitee>?>>(Resource.Success(null))
  val submissionState = submissionStateFlow.asLiveData()
  private val scrollFlow = MutableStateFlow(0)
  /**
   * Collapses scroll requests arriving within 50 ms into the last one.
   */
  val scrollLiveData = scrollFlow.debounce(50).asLiveData()
  /**
   * Builds the meta item (when site data is set), one item per visitor id and a trailing footer.
   * Results are debounced by 125 ms to merge bursts of state changes. While a submission is
   * loading or has a result, lists are dropped, so the screen keeps its last list until the state
   * is reset.
   */
  val items = combine(
      visitorIdFlow, expanded, metaDataErrorsFlow, visitorDataErrorsFlow, submissionStateFlow
  ) { ids, expandedSet, metaErrorsPair, visitorErrorsPair, submissionState ->
    val newItems = mutableListOf<AdapterItem<*>>()
    siteData?.let {
      newItems.add(SineRequestMetaDataItem(it, metaErrorsPair.second, getMetaData))
    }
    newItems.addAll(ids.map {
      SineRequestVisitorItem(
        it,
        expandedSet.contains(it),
        visitorErrorsPair.second[it]?.hasErrors ?: false,
        removeButtonVisible,
        onRemoveButtonClick,
        onAccordionHeaderClick,
        getVisitorData,
        getVisitorDataErrors,
        updateVisitorData
      )
    })
    newItems.add(SineRequestFooterItem(onAddButtonClick, getMetaData))
    submissionState to newItems.toList()
  }.debounce(125).filter { (submissionState, _) ->
    // Only publish list updates while the submission state is idle
    submissionState is Resource.Success && submissionState.data == null
  }.map { (_, items) ->
    items
  }.asLiveData()
  /**
   * Exposed read-only; internally it is cast back to `MutableLiveData` to post add and remove
   * events.
   */
  val visitorCountChangeAnalytics: LiveData<AnalyticsEvent> = MutableLiveData<AnalyticsEvent>()

  @Suppress("SameParameterValue")
  private fun addExpanded(ids: Set<String>) {
    val newSet = expanded.value.toMutableSet()
    ids.forEach {
      if (!expanded.value.contains(it)) {
        newSet.add(it)
      }
    }
    expanded.value = newSet.toSet()
  }

  private fun addVisitor() {
    // New rows get a random UUID id and empty fields.
    val rowData = SineInvitationVisitorData(UUID.randomUUID().toString(), "", "", "", null, null)
    val row = SineInvitationVisitorRow(rowData, resources.getString(R.string.sine_new_visitor_invitation_visitor_header, index))
    index += 1
    visitorDataFlow.value = visitorDataFlow.value.toMutableList().apply {
      add(row)
    }.toList()
    resetSubmissionState()
    // The id is new and so not in the set; the toggle therefore always expands the added row.
    onAccordionHeaderClick(row.data.id)
  }

  private fun getEmptyMetaDataErrors(): Pair<Long, SineInvitationMetaDataErrors> {
    return System.currentTimeMillis() to SineInvitationMetaDataErrors()
  }

  private fun getEmptyVisitorDataErrors(): Pair<Long, Map<String, SineInvitationVisitorDataErrors>> {
    return System.currentTimeMillis() to emptyMap()
  }

  /**
   * Two supplied visitors get headers 1 and 2, both start expanded and `index` becomes 3. With
   * null or empty data, `index` becomes 1 and one blank row with header 1 is added and expanded.
   */
  fun setup(
      siteData: SineInvitationVenueData,
      metaData: SineInvitationMetaData?,
      visitorData: List<SineInvitationVisitorData>?
  ) {
    this.siteData = siteData
    this.metaData = metaData ?: SineInvitationMetaData()
    val newVisitorData = mutableListOf<SineInvitationVisitorRow>()
    val newVisitorDataIds = mutableSetOf<String>()
    val data = visitorData ?: emptyList()
    index = data.size + 1
    if (data.isNotEmpty()) {
      data.forEachIndexed { i, d ->
        newVisitorData.add(
            SineInvitationVisitorRow(
                d,
                resources.getString(R.string.sine_new_visitor_invitation_visitor_header, i + 1)
            )
        )
        newVisitorDataIds.add(d.id)
      }
      visitorDataFlow.value = newVisitorData.toList()
      expanded.value = newVisitorDataIds.toSet()
    } else {
      addVisitor()
    }
    resetSubmissionState()
    metaDataErrorsFlow.value = getEmptyMetaDataErrors()
    triggerScroll(0)
  }

  private fun resetSubmissionState() {
    submissionStateFlow.value = Resource.Success(null)
  }

  fun triggerScroll(dy: Int) {
    scrollFlow.value = dy
  }

  /**
   * Called when the user attempts to validate all the data in the Create Sine Request form.
   * Any invalid visitor data rows get expanded automatically.
   *
   * Returns the index of the first item in the list that should be scrolled to, or -1 if there
   * are no errors and the form is valid.
   */
  fun onValidateClicked(): Int {
    // The scroll index is an adapter position: the meta item sits at 0 and visitor `i` at `i + 1`.
    // With three rows and errors in rows 1 and 2, it starts at 4, drops to 2 at the first error
    // and stays there. Meta errors override it to 0. If nothing fails, 4 is greater than 3, so -1
    // is returned.
    val visitorErrors = mutableMapOf<String, SineInvitationVisitorDataErrors>()
    val rows = visitorDataFlow.value
    val visitorDataValidations = rows.map { it.data.id to it.data.validate() }
    var indexToScrollTo = visitorDataValidations.size + 1
    visitorDataValidations.forEachIndexed { i, (id, errors) ->
      if (errors.hasErrors) {
        visitorErrors[id] = errors
        if (indexToScrollTo > i) {
          indexToScrollTo = i + 1
        }
      }
    }
    if (visitorErrors.isNotEmpty()) {
      addExpanded(visitorErrors.keys)
    }
    val metaErrors = metaData.validate()
    indexToScrollTo = if (metaErrors.hasErrors) {
      0
    } else {
      indexToScrollTo
    }
    if (indexToScrollTo > visitorDataValidations.size) {
      indexToScrollTo = -1
    }
    // Both error flows are replaced on every validation, so errors fixed since the last check
    // disappear from the items.
    visitorDataErrorsFlow.value = System.currentTimeMillis() to visitorErrors.toMap()
    metaDataErrorsFlow.value = System.currentTimeMillis() to metaErrors
    resetSubmissionState()
    return indexToScrollTo
  }

  fun isDataDirty(): Boolean {
    // True if the meta data or any visitor row reports itself dirty.
    return metaData.isDirty() || visitorDataFlow.value.any { it.data.isDirty() }
  }

  fun submitRequest() {
    // Results are mapped by how many invitees failed. If all failed, the failure carries the
    // response title and detail. If only some failed, the failure carries the form data and the
    // failed invitee ids so they can be retried. If none failed, the invitee list is emitted as
    // success. A success without an invitee list is also treated as a general failure.
    submissionStateFlow.getUpdatedData {
      emit(Resource.Loading())
      val visitorInvites = visitorDataFlow.value.map { it.data }
      val invitationMetaData = SineInvite(
          siteData?.siteId ?: "",
          metaData.visitorType,
          null,
          convertToIso8601(metaData.startDate),
          convertToIso8601(metaData.endDate),
          metaData.subject,
          metaData.message,
          metaData.notes,
          null,
          visitorInvites
      )
      val result = repository.sendInvites(invitationMetaData)
      if (result is Resource.Success && result.data.invitees != null) {
        val failedInvitees = result.data.invitees.filter { it.status == SineCreateInviteeStatus.failed }
        if (failedInvitees.size == result.data.invitees.size) {
          emit(Resource.Failure(
              SineExceptions.SineGeneralException(
                  result.data.title.orEmpty(),
                  result.data.detail.orEmpty()
              )
          ))
        } else if (failedInvitees.isNotEmpty()) {
          val failedEmailIds = failedInvitees.map { it.id }
          emit(Resource.Failure(SineExceptions.SineRequestPartiallyFailedException(
              metaData, visitorInvites, failedEmailIds)
          ))
        } else {
          emit(Resource.Success(result.data.invitees))
        }
      } else if (result is Resource.Success) {
        emit(Resource.Failure(
            SineExceptions.SineGeneralException(
                result.data.title.orEmpty(),
                result.data.detail.orEmpty()
            )
        ))
      } else {
        // Any non-success result is assumed to be a `Failure`, and its throwable is passed on.
        emit(Resource.Failure((result as Resource.Failure).throwable))
      }
    }
  }

  // Keeps the picked wall-clock date and time but expresses it in the building's time zone
  private fun convertToIso8601(time: Long): String {
    val buildingToLocal = Calendar.getInstance(Utility.getBuildingTimeZone(building))
    // Reads the picked fields in the device's default time zone.
    val nyTime = Calendar.getInstance().apply {
      timeInMillis = time
    }
    val year = nyTime[Calendar.YEAR]
    val month = nyTime[Calendar.MONTH]
    val date = nyTime[Calendar.DAY_OF_MONTH]
    val hour = nyTime[Calendar.HOUR_OF_DAY]
    val minute = nyTime[Calendar.MINUTE]
    buildingToLocal[Calendar.YEAR] = year
    buildingToLocal[Calendar.MONTH] = month
    buildingToLocal[Calendar.DAY_OF_MONTH] = date
    buildingToLocal[Calendar.HOUR_OF_DAY] = hour
    buildingToLocal[Calendar.MINUTE] = minute
    // Seconds are zeroed, and the pattern has no milliseconds field, so the output is
    // minute-precise. Example: a pick of 09:15 on the device, with a building at UTC-5, gives
    // `...T09:15:00-0500`.
    buildingToLocal[Calendar.SECOND] = 0
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US).apply {
      timeZone = Utility.getBuildingTimeZone(building)
    }.format(buildingToLocal.time)
  }

  companion object
}
