/*
 * Loads the data behind the home screen and publishes it as one LiveData state, along with
 * selection events and poll or CSAT questions. refreshAppData clears four completion flags and
 * starts five independent flows: theme, user roles, building data, app menu and home content. Each
 * flow saves its result into CbreConfig or homeModel and then calls emitResource. emitResource
 * turns the home content into carousel adapter items and posts Success only when all four flags
 * are set and home data is present; otherwise it posts Loading. A request that fails posts Failure
 * directly to the same state.
 */
package com.dalteza.fusionapplication.feature.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.feature.csat.model.CsatQuestionResponse
import com.dalteza.fusionapplication.feature.home.adapters.CarouselAdapterItem
import com.dalteza.fusionapplication.feature.home.adapters.HomeData
import com.dalteza.fusionapplication.feature.home.adapters.HomeEventsAdapterItem
import com.dalteza.fusionapplication.feature.home.adapters.HomeNewsAdapterItem
import com.dalteza.fusionapplication.feature.home.adapters.HomeServicesAdapterItem
import com.dalteza.fusionapplication.feature.home.adapters.HomeSingleContentAdapterItem
import com.dalteza.fusionapplication.feature.home.adapters.HomeSingleEventAdapterItem
import com.dalteza.fusionapplication.feature.home.model.HomeModel
import com.dalteza.fusionapplication.feature.home.model.WhatsNewModel
import com.dalteza.fusionapplication.feature.menu.AppMenuRepository
import com.dalteza.fusionapplication.feature.menu.AppMenuResponse
import com.dalteza.fusionapplication.feature.polls.PollsRepository
import com.dalteza.fusionapplication.feature.polls.model.PollQuestionResponse
import com.dalteza.fusionapplication.feature.polls.model.PutPollAnswersRequest
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.convertFromIsoToDayMonth
import com.dalteza.fusionapplication.utility.extensions.convertFromIsoToShortDate
import com.dalteza.fusionapplication.utility.shouldRetry
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch

/**
 * Hilt injects the repositories, the shared CbreConfig store and the ResourceProvider used for
 * dimension lookups.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val homeRepository: HomeRepository,
    private val appMenuRepository: AppMenuRepository,
    private val buildingRepository: BuildingRepository,
    private val pollsRepository: PollsRepository,
    private val cbreConfig: CbreConfig,
    private val resources: ResourceProvider,
) : ViewModel() {

    /**
     * Holds the last home response; it is written on IO threads and read inside the synchronized
     * emitResource, and null there means home content is still loading.
     */
    @Volatile
    private var homeModel: HomeModel? = null
    /**
     * Read only when items are mapped, so the width set before emitResource runs is the one used
     * to size two-item carousel cards.
     */
    var listWidth = 0

    /**
     * The screen observes this; exposing the mutable holder through a LiveData-typed cast keeps
     * writes inside this class.
     */
    private val _state = MutableLiveData<Resource<HomeData>>()
    val state = _state as LiveData<Resource<HomeData>>

    /**
     * Posted by every carousel and card click, carrying the link target and, for card clicks, the
     * item id and category.
     */
    private val _itemSelected = MutableLiveData<SelectedWhatsNewItem>()
    val itemSelected = _itemSelected as LiveData<SelectedWhatsNewItem>

    private val _polls = MutableLiveData<PollQuestionResponse>()
    val polls = _polls as LiveData<PollQuestionResponse>

    private val _csat = MutableLiveData<CsatQuestionResponse>()
    val csat = _csat as LiveData<CsatQuestionResponse>

    /**
     * These start true, so calling getHomeData on its own can reach Success without waiting on the
     * other requests; refreshAppData sets them false first.
     */
    @Volatile
    private var clientThemeComplete: Boolean = true
    @Volatile
    private var userRolesComplete: Boolean = true
    @Volatile
    private var buildingDataComplete: Boolean = true
    @Volatile
    private var appMenuComplete: Boolean = true

    /**
     * The flags are cleared before any flow starts, so a request that finishes early cannot report
     * Success while the others are still pending.
     */
    fun refreshAppData() {
        clientThemeComplete = false
        userRolesComplete = false
        buildingDataComplete = false
        appMenuComplete = false
        // This uses .value rather than postValue, so the method must be called on the main thread.
        _state.value = Resource.Loading()
        // The five requests run in parallel on separate IO scopes and finish in any order;
        // emitResource combines them whenever one completes.
        getClientTheme()
        getUserRoles()
        getBuildingData()
        getAppMenuData()
        getHomeData()
    }

    /**
     * A thrown exception is retried while shouldRetry allows it, and after that it is caught and
     * turned into a Failure. A Failure returned by the repository is emitted directly and is not
     * retried.
     */
    private fun getClientTheme() {
        flow {
            val themeResponse = buildingRepository.getClientTheme()
            when (themeResponse) {
                is Resource.Failure -> emit(themeResponse)
                is Resource.Success -> {
                    // The theme is saved before it is emitted, so it is already stored when
                    // emitResource can report Success.
                    cbreConfig.saveTheme(themeResponse.data)
                    emit(themeResponse)
                }
                else -> { /*no-op*/ }
            }
        }
            .flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt -> shouldRetry(cause, attempt) }
            .catch { e -> emit(Resource.Failure(e)) }
            .onEach { themeResponse ->
                clientThemeComplete = true
                // The flag is set before the branch, so a failed request still counts as finished,
                // and a later emitResource can post Loading or Success over this Failure.
                when (themeResponse) {
                    is Resource.Failure -> {
                        // onEach runs on an IO thread, which is why postValue is used here.
                        _state.postValue(Resource.Failure(themeResponse.throwable))
                    }
                    is Resource.Success -> {
                        emitResource()
                    }
                    else -> { /*no-op*/ }
                }
            }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    /**
     * Follows the same pattern as getClientTheme, but saves the roles response as auth data in
     * CbreConfig.
     */
    private fun getUserRoles() {
        flow {
            val userRolesResponse = buildingRepository.getUserRoles()
            when (userRolesResponse) {
                is Resource.Failure -> emit(userRolesResponse)
                is Resource.Success -> {
                    cbreConfig.saveAuth(userRolesResponse.data)
                    emit(userRolesResponse)
                }
                else -> { /*no-op*/ }
            }
        }
            .flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt -> shouldRetry(cause, attempt) }
            .catch { e -> emit(Resource.Failure(e)) }
            .onEach { userRolesResponse ->
                userRolesComplete = true
                when (userRolesResponse) {
                    is Resource.Failure -> {
                        _state.postValue(Resource.Failure(userRolesResponse.throwable))
                    }
                    is Resource.Success -> {
                        emitResource()
                    }
                    else -> { /*no-op*/ }
                }
            }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    /**
     * The repository is called with null, and it returns the building profile for the current
     * user.
     */
    private fun getBuildingData() {
        flow {
            val buildingDataResponse = buildingRepository.getBuildingData(null)
            when (buildingDataResponse) {
                is Resource.Failure -> emit(Resource.Failure(buildingDataResponse.throwable))
                is Resource.Success -> {
                    val buildingDataResource = buildingDataResponse.data
                    // The profile fields are read and stored before sanitise runs, so they come
                    // from the response as it arrived.
                    AppUtil.saveUserProfile(
                        cbreConfig,
                        buildingDataResource.userFirstName,
                        buildingDataResource.userLastName,
                        buildingDataResource.userMobileNumber,
                        buildingDataResource.userEmail,
                        buildingDataResource.userCanToggleBuilding,
                    )
                    // sanitise changes the object in place before it is saved, so CbreConfig
                    // stores the sanitised version.
                    buildingDataResource.sanitise()
                    cbreConfig.saveBuildingData(buildingDataResource)
                    emit(buildingDataResponse)
                }
                else -> { /*no-op*/ }
            }
        }
            .flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt -> shouldRetry(cause, attempt) }
            .catch { e -> emit(Resource.Failure(e)) }
            .onEach { buildingDataResponse ->
                buildingDataComplete = true
                when (buildingDataResponse) {
                    is Resource.Failure -> {
                        _state.postValue(Resource.Failure(buildingDataResponse.throwable))
                    }
                    is Resource.Success -> {
                        emitResource()
                    }
                    else -> { /*no-op*/ }
                }
            }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    /**
     * Unlike the other flows, the completion flag is set inside the Success and Failure branches,
     * so a Loading value would leave it false.
     */
    private fun getAppMenuData() {
        flow<Resource<AppMenuResponse>> {
            emit(appMenuRepository.getAppMenu())
        }
            .flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt -> shouldRetry(cause, attempt) }
            .catch { e -> emit(Resource.Failure(e)) }
            .onEach { menuResponse ->
                when (menuResponse) {
                    is Resource.Success -> {
                        // The menu list is saved before emitResource runs, so a Success always
                        // follows a stored menu.
                        appMenuComplete = true
                        cbreConfig.saveAppMenuData(menuResponse.data.menuList)
                        emitResource()
                    }
                    is Resource.Failure -> {
                        appMenuComplete = true
                        _state.postValue(Resource.Failure(menuResponse.throwable))
                    }
                    else -> { /*no-op*/ }
                }
            }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    /**
     * This is public so the home content can be reloaded on its own; it does not reset the four
     * completion flags.
     */
    fun getHomeData() {
        // Clearing homeModel makes emitResource post Loading until the new response arrives, even
        // if other requests complete first.
        homeModel = null
        _state.postValue(Resource.Loading())
        flow {
            emit(homeRepository.getHome())
        }
            .flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt -> shouldRetry(cause, attempt) }
            .catch { e -> emit(Resource.Failure(e)) }
            .onEach { homeResponse ->
                when (homeResponse) {
                    is Resource.Success -> {
                        homeModel = homeResponse.data
                        emitResource()
                    }
                    is Resource.Failure -> {
                        _state.postValue(Resource.Failure(homeResponse.throwable))
                    }
                    else -> { /*no-op*/ }
                }
            }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    /**
     * Builds one carousel from a group of What's New items. The first item supplies the heading,
     * the link target and the "see all" click. linkTo chooses the card type, and the group size
     * chooses between multi-card and single-card adapters.
     */
    private fun mapToAdapterItem(items: List<WhatsNewModel>, width: Int): CarouselAdapterItem {
        // first() throws NoSuchElementException on an empty group, so every featured group must
        // contain at least one item.
        val firstItem = items.first()
        val adapterOnClick = {
            _itemSelected.postValue(
                SelectedWhatsNewItem(
                    firstItem.linkTo,
                    null,
                    null
                )
            )
        }

        // For two items, the list width minus three gaps is split in half. For example, a width of
        // 1080 and a gap of 16 give (1080 - 48) / 2 = 516. Any other count uses the fixed small
        // card width.
        val cardWidth = if (items.size == 2) {
            (width - (3 * resources.getDimension(R.dimen.list_space).toInt())) / 2
        } else {
            resources.getDimension(R.dimen.home_card_width_small).toInt()
        }

        // "latest_news" and "event_and_classes" have their own card types; every other link target
        // becomes service cards sized by cardWidth.
        return when (firstItem.linkTo) {
            "latest_news" -> CarouselAdapterItem(
                firstItem.categoryHeading,
                firstItem.linkTo,
                if (items.size > 1) {
                    // Each card click posts the card's own link, id and category, while
                    // adapterOnClick posts only the group's link.
                    items.map {
                        HomeNewsAdapterItem(
                            it.id,
                            it.title,
                            it.imageUrl,
                            it.date,
                        ) {
                            _itemSelected.postValue(
                                SelectedWhatsNewItem(it.linkTo, it.id, it.itemCategory)
                            )
                        }
                    }
                } else {
                    // A group with one item becomes a single full-content card, which takes no
                    // width.
                    items.map {
                        HomeSingleContentAdapterItem(it.id, it.title, it.imageUrl, it.date) {
                            _itemSelected.postValue(
                                SelectedWhatsNewItem(it.linkTo, it.id, it.itemCategory)
                            )
                        }
                    }
                },
                adapterOnClick,
            )
            "event_and_classes" -> CarouselAdapterItem(
                firstItem.categoryHeading,
                firstItem.linkTo,
                if (items.size > 1) {
                    // Event cards show the ISO date reformatted as day and month, plus the event
                    // badge.
                    items.map {
                        HomeEventsAdapterItem(
                            it.id,
                            it.title,
                            it.imageUrl,
                            it.date.convertFromIsoToDayMonth(),
                            it.eventBadge,
                        ) {
                            _itemSelected.postValue(
                                SelectedWhatsNewItem(it.linkTo, it.id, it.itemCategory)
                            )
                        }
                    }
                } else {
                    items.map {
                        HomeSingleEventAdapterItem(
                            it.id,
                            it.title,
                            it.imageUrl,
                            it.date.convertFromIsoToDayMonth(),
                            it.eventBadge,
                        ) {
                            _itemSelected.postValue(
                                SelectedWhatsNewItem(it.linkTo, it.id, it.itemCategory)
                            )
                        }
                    }
                },
                adapterOnClick,
            )
            else -> CarouselAdapterItem(
                firstItem.categoryHeading,
                firstItem.linkTo,
                if (items.size > 1) {
                    // Service cards show the expiry date in place of the posting date, and only
                    // these cards use the computed cardWidth.
                    items.map {
                        HomeServicesAdapterItem(
                            it.id,
                            it.title,
                            it.imageUrl,
                            getExpiryDate(it),
                            cardWidth,
                        ) {
                            _itemSelected.postValue(
                                SelectedWhatsNewItem(it.linkTo, it.id, it.itemCategory)
                            )
                        }
                    }
                } else {
                    items.map {
                        HomeSingleContentAdapterItem(it.id, it.title, it.imageUrl, getExpiryDate(it)) {
                            _itemSelected.postValue(
                                SelectedWhatsNewItem(it.linkTo, it.id, it.itemCategory)
                            )
                        }
                    }
                },
                adapterOnClick,
            )
        }
    }

    /**
     * A null or blank expiry date maps to an empty string and is never passed to the date
     * converter.
     */
    private fun getExpiryDate(item: WhatsNewModel): String {
        return if (item.expiryDate.isNullOrBlank()) {
            ""
        } else {
            item.expiryDate.convertFromIsoToShortDate()
        }
    }

    /**
     * A null response maps to null, which emitResource treats as still loading.
     */
    fun mapToHomeData(homeResponse: HomeModel?): HomeData? {
        return if (homeResponse != null) {
            HomeData(
                homeResponse.featured?.run {
                    // Each inner list of featured items becomes one carousel; a null featured list
                    // becomes an empty list, and banners pass through unchanged.
                    map {
                        mapToAdapterItem(it, listWidth)
                    }
                }
                    .orEmpty(),
                homeResponse.banners,
            )
        } else {
            null
        }
    }

    // Posts Success only once every request has finished and home data is present.
    @Synchronized
    private fun emitResource() {
        // The adapter items, including their click lambdas, are built again on every emitResource
        // call.
        val pageData = homeModel?.run {
            mapToHomeData(this)
        }

        // Loading carries any home data already mapped, so the screen can show it while the other
        // requests finish.
        _state.postValue(
            if (
                clientThemeComplete &&
                userRolesComplete &&
                buildingDataComplete &&
                appMenuComplete &&
                pageData != null
            ) {
                Resource.Success(pageData)
            } else {
                Resource.Loading(pageData)
            }
        )
    }

    /**
     * This returns without fetching when polls are disabled for the building or the user's email
     * is not validated.
     */
    fun fetchPolls() = viewModelScope.launch {
        if (!cbreConfig.buildingData.pollsEnabled) return@launch
        if (!AppUtil.isUserEmailValidated(cbreConfig.userDetails)) return@launch
        pollsRepository.getPolls().transform {
            // Only the first poll and the first CSAT question are published; a null or empty list
            // leaves the earlier value in place. viewModelScope runs on the main thread, so .value
            // can be set here.
            it.polls?.firstOrNull()?.let { question -> _polls.value = question }
            it.csat?.firstOrNull()?.let { question -> _csat.value = question }
        }
    }

    /**
     * Sends a PutPollAnswersRequest for this question with an empty answer list and the third
     * argument set to true; the response is not read.
     */
    fun pollsMaybeLater(question: PollQuestionResponse) = viewModelScope.launch {
        pollsRepository.submitAnswers(
            PutPollAnswersRequest(
                question.id,
                arrayListOf(),
                true,
            )
        )
    }
}
