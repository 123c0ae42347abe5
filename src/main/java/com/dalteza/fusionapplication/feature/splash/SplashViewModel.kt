/*
 * Runs the splash screen's startup loading: it picks an app configuration for the device's
 * country, then fetches the data a registered or a new user needs and combines the results into
 * one LaunchState. Each fetch runs in its own viewModelScope coroutine and writes a Resource into
 * its own MutableLiveData, starting from Loading. The state MediatorLiveData watches all of these
 * and calls isLoading on every change to decide between Loading, the first Failure, or a Success
 * for Home, Walkthrough or Registration. getAppConfiguration is best called before getData,
 * because getClientBuildings reads the country code that updateAppConfig stores.
 */
package com.dalteza.fusionapplication.feature.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.ErrorResponseWithTelecommandData
import com.dalteza.fusionapplication.data.model.ForceUpdateData
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ResponseException
import com.dalteza.fusionapplication.data.model.TelecommandDataException
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.data.model.mapToThrowable
import com.dalteza.fusionapplication.data.model.response.ClientBuildingsResponse
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.feature.home.HomeRepository
import com.dalteza.fusionapplication.feature.home.model.HomeModel
import com.dalteza.fusionapplication.feature.legal.PolicyProvider
import com.dalteza.fusionapplication.feature.menu.AppMenuRepository
import com.dalteza.fusionapplication.feature.menu.AppMenuResponse
import com.dalteza.fusionapplication.feature.registration.RegistrationRepository
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughModel.WalkthroughPage as Step
import com.dalteza.fusionapplication.utility.AppUtil

import dagger.hilt.android.lifecycle.HiltViewModel

import java.io.EOFException

import javax.inject.Inject

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Whether the user counts as registered is read from userModel on every call, so getData,
 * retryGetData and isLoading all follow the same branch for a given userModel.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    private val homeRepository: HomeRepository,
    private val appMenuRepository: AppMenuRepository,
    private val buildingRepository: BuildingRepository,
    private val registrationRepository: RegistrationRepository,
    private val configRepository: ConfigRepository,
    internal val cbreConfig: CbreConfig,
    private val sharedPrefWrapper: SharedPrefWrapper,
    private val resources: ResourceProvider
) : ViewModel() {

    /**
     * Restored from shared prefs when config data was stored earlier, otherwise null until
     * updateAppConfig replaces it.
     */
    var configItems: ArrayList<AppConfiguration>? = sharedPrefWrapper.run {
        if (hasConfigData()) {
            allConfigData
        } else {
            null
        }
    }

    /**
     * Restored the same way as configItems; updateAppConfig only overwrites it after a fetch.
     */
    var selectedConfig: AppConfiguration? = sharedPrefWrapper.run {
        if (hasConfigData()) {
            configData
        } else {
            null
        }
    }

    /**
     * Taken from cbreConfig when the ViewModel is built; getClientBuildings may create and save
     * one later.
     */
    internal var userModel: UserModel? = cbreConfig.userDetails

    /**
     * Outcome of getAppConfiguration alone; it is not a source of state.
     */
    private val _appConfigurationData = MutableLiveData<Resource<LaunchState>>(Resource.Loading())
    val appConfigurationData: LiveData<Resource<LaunchState>> = _appConfigurationData

    /**
     * Every source below starts as Loading, so isLoading treats a fetch that has not finished or
     * not started as pending.
     */
    private val homeData = MutableLiveData<Resource<HomeModel>>(Resource.Loading())
    // New user
    private val walkThroughData =
        MutableLiveData<Resource<ArrayList<Step>>>(Resource.Loading())
    private val clientData =
        MutableLiveData<Resource<ClientBuildingsResponse>>(Resource.Loading())

    /**
     * Shared by both paths: registered users fetch it with a null key, new users with appUUID.
     */
    private val themeData =
        MutableLiveData<Resource<ThemeModelResponseData>>(Resource.Loading())

    // Registered user
    private val appMenuData = MutableLiveData<Resource<AppMenuResponse>>(Resource.Loading())
    private val buildingData =
        MutableLiveData<Resource<BuildingDataModel>>(Resource.Loading())

    /**
     * A null userModel counts as not registered.
     */
    private fun isRegistered() = userModel?.isRegistered() == true


    /**
     * Builds a handler bound to one LiveData, so an uncaught exception in that fetch becomes a
     * Failure of that source and reaches state through the mediator. An EOFException is replaced
     * by a generic localised message. postValue is used because it works from any thread.
     */
    private fun <T> exceptionHandler(liveData: MutableLiveData<Resource<T>>) = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.d("CoroutineExceptionHandler got $exception")
            liveData.postValue(
                Resource.Failure(
                    exception.takeIf { it !is EOFException }
                        ?: Throwable(resources.getString(R.string.common_something_went_wrong))
                )
            )
        }
    }


    /**
     * Inside apply, value is the mediator's own value, so every change of any source recomputes
     * the whole launch result through isLoading.
     */
    val state = MediatorLiveData<Resource<LaunchState>>().apply {
        value = Resource.Loading()
        addSource(homeData) { value = isLoading() }
        addSource(walkThroughData) { value = isLoading() }
        addSource(clientData) { value = isLoading() }
        addSource(themeData) { value = isLoading() }
        addSource(appMenuData) { value = isLoading() }
        addSource(buildingData) { value = isLoading() }
    }

    /**
     * When neither a country match nor a default exists, selectedConfig becomes null, and the
     * previously stored single config and AppUtil's config are left as they were, while the full
     * list is still replaced.
     */
    private fun updateAppConfig(countryIso: String, data: ArrayList<AppConfiguration>) {
        configItems = data

        // Store the configs
        sharedPrefWrapper.storeAllConfigData(data)

        // Then pick the one for the country, or the default one
        selectedConfig = determineConfig(countryIso, data)
        selectedConfig?.let {
            // Store the config data in shared prefs
            sharedPrefWrapper.storeConfigData(it)

            AppUtil.updateConfig(it)
        }
    }

    /**
     * Example: with countryIso "gb" and entries [A(GB), B(default), C(gb)], C is returned because
     * the match ignores case and the last one wins. With no country match, B is returned. With no
     * default either, the result is null.
     */
    private fun determineConfig(
        countryIso: String,
        data: ArrayList<AppConfiguration>,
    ): AppConfiguration? {

        return data.findLast {
            countryIso.equals(it.countryCode, ignoreCase = true)
        } ?: data.findLast {
            it.isDefault
        }
    }

    /**
     * Success stores and selects the configs before the state is published, so observers of
     * appConfigurationData see the new config already in place.
     */
    private fun fetchAppConfiguration(countryIso: String) = viewModelScope.launch {
        _appConfigurationData.value = when (val response = configRepository.getAppConfigurations()) {
            is Resource.Failure -> Resource.Failure(response.throwable)
            is Resource.Loading -> Resource.Loading()
            is Resource.Success -> {
                updateAppConfig(countryIso, response.data)

                // Fetching config is success
                Resource.Success(LaunchState.AppConfiguration)
            }
        }
    }

    /**
     * Registered users, or builds with USE_APP_FINDER off, skip the network and get an immediate
     * Success without any stored config being changed.
     */
    fun getAppConfiguration(countryIso: String) {
        if (Config.USE_APP_FINDER && !isRegistered()) {
            fetchAppConfiguration(countryIso)
        } else {
            _appConfigurationData.value = Resource.Success(LaunchState.AppConfiguration)
        }
    }

    /**
     * Only starts the fetches; the outcome arrives through state.
     */
    fun getData(latitude: Double?, longitude: Double?) {

        if (isRegistered()) {
            getLoggedInData()
        } else {
            getNewUserData(latitude, longitude)
        }
    }

    /**
     * The four coroutines run concurrently; the call order does not fix the order in which they
     * finish.
     */
    private fun getLoggedInData() {
        getAppMenuData()
        getBuildingData()
        getClientTheme()
        getHomeData()
    }

    private fun getNewUserData(latitude: Double?, longitude: Double?) {
        getClientBuildings(latitude, longitude)
        getWalkthrough()
        // New users pass appUUID as the theme key, while getLoggedInData passes none.
        getClientTheme(cbreConfig.appUUID)
    }

    /**
     * Relaunches only the sources whose current value is Failure, so data that already loaded is
     * not fetched again. A relaunched source keeps its Failure until the new response arrives.
     */
    fun retryGetData(latitude: Double?, longitude: Double?) {
        if (isRegistered()) {
            if (homeData.value is Resource.Failure) {
                getHomeData()
            }
            if (themeData.value is Resource.Failure) {
                getClientTheme()
            }
            if (appMenuData.value is Resource.Failure) {
                getAppMenuData()
            }
            if (buildingData.value is Resource.Failure) {
                getBuildingData()
            }
        } else {
            if (walkThroughData.value is Resource.Failure) {
                getWalkthrough()
            }
            if (clientData.value is Resource.Failure) {
                getClientBuildings(latitude, longitude)
            }
            if (themeData.value is Resource.Failure) {
                getClientTheme(cbreConfig.appUUID)
            }
        }
    }

    /**
     * Registered path: failures take priority in the order home, theme, menu, building, so with
     * home and menu both failed the home error is reported. New-user path: any Loading wins first,
     * then a client failure, then a walkthrough failure.
     */
    internal fun isLoading(): Resource<LaunchState> {
        return if (isRegistered()) {
            val homeDataState = homeData.value
            val themeDataState = themeData.value
            val appMenuDataState = appMenuData.value
            val buildingDataState = buildingData.value

            when {
                homeDataState is Resource.Failure -> {
                    Resource.Failure(homeDataState.throwable)
                }

                themeDataState is Resource.Failure -> {
                    Resource.Failure(themeDataState.throwable)
                }

                appMenuDataState is Resource.Failure -> {
                    Resource.Failure(appMenuDataState.throwable)
                }

                buildingDataState is Resource.Failure -> {
                    Resource.Failure(buildingDataState.throwable)
                }

                // Success needs all four to be neither Failure nor Loading, so one slow request
                // holds the whole result at Loading.
                homeDataState !is Resource.Loading && themeDataState !is Resource.Loading && appMenuDataState !is Resource.Loading && buildingDataState !is Resource.Loading -> {
                    Resource.Success(LaunchState.Home)
                }

                else -> {
                    Resource.Loading()
                }
            }
        } else {
            val walkthroughState = walkThroughData.value
            val clientDataState = clientData.value
            val themeDataState = themeData.value
            when {
                // A theme Failure is not checked in this branch, so once the client data succeeds
                // the result is Walkthrough or Registration even if the theme failed.
                walkthroughState is Resource.Loading || clientDataState is Resource.Loading || themeDataState is Resource.Loading -> {
                    Resource.Loading()
                }

                clientDataState is Resource.Failure -> {
                    Resource.Failure(clientDataState.throwable)
                }

                walkthroughState is Resource.Failure -> {
                    Resource.Failure(walkthroughState.throwable)
                }

                // An empty walkthrough list skips the walkthrough. Example: steps [] with client
                // Success gives Registration(states).
                walkthroughState is Resource.Success && walkthroughState.data.isNotEmpty() && clientDataState is Resource.Success -> {
                    Resource.Success(
                        LaunchState.Walkthrough(
                            walkthroughState.data,
                            clientDataState.data.states
                        )
                    )
                }

                clientDataState is Resource.Success -> {
                    Resource.Success(LaunchState.Registration(clientDataState.data.states))
                }

                else -> {
                    Resource.Loading()
                }
            }
        }
    }

    /**
     * A TelecommandDataException carrying ForceUpdateData passes through unchanged so the caller
     * still receives that data. Every other failure is rebuilt as a plain ErrorResponse, using
     * code 0 when the throwable is not a ResponseException. parseError then maps 604 to
     * Unregistered, 603 to UnAuthenticated, and any other code, including 0, to a Throwable with
     * the message.
     */
    private fun getClientTheme(providedKey: String? = null) =
        viewModelScope.launch(exceptionHandler(themeData)) {
            val response = buildingRepository.getClientTheme(providedKey)
            themeData.value = when (response) {
                is Resource.Failure -> {
                    when (val tdException = response.throwable) {
                        is TelecommandDataException -> {
                            when (tdException.data) {
                                is ForceUpdateData -> response
                                else -> parseError(
                                    ErrorResponse(
                                        (tdException as? ResponseException)?.errorCode ?: 0,
                                        tdException?.message
                                    )
                                )
                            }
                        }

                        else -> parseError(
                            ErrorResponse(
                                (tdException as? ResponseException)?.errorCode ?: 0,
                                tdException?.message
                            )
                        )
                    }
                }

                is Resource.Loading -> Resource.Loading()

                is Resource.Success -> {
                    // The theme is saved before the value is set. Because viewModelScope runs on
                    // the main dispatcher, the assignment notifies state right away, and observers
                    // can already read the saved theme.
                    cbreConfig.saveTheme(response.data)
                    response
                }
            }
        }

    /**
     * Maps failures exactly as getClientTheme does; the null argument is passed straight to the
     * repository.
     */
    private fun getBuildingData() = viewModelScope.launch(exceptionHandler(buildingData)) {
        val response = buildingRepository.getBuildingData(null)
        buildingData.value = when (response) {
            is Resource.Failure -> {
                when (val tdException = response.throwable) {
                    is TelecommandDataException -> {
                        when (tdException.data) {
                            is ForceUpdateData -> response
                            else -> parseError(
                                ErrorResponse(
                                    (tdException as? ResponseException)?.errorCode ?: 0,
                                    tdException?.message
                                )
                            )
                        }
                    }

                    else -> parseError(
                        ErrorResponse(
                            (tdException as? ResponseException)?.errorCode ?: 0,
                            tdException?.message
                        )
                    )
                }
            }

            is Resource.Loading -> Resource.Loading()

            is Resource.Success -> {
                // apply returns response.data itself, so sanitise changes the same object that is
                // saved and that the policies below are read from.
                response.data.apply {
                    // Save user profile details
                    AppUtil.saveUserProfile(
                        cbreConfig,
                        userFirstName,
                        userLastName,
                        userMobileNumber,
                        userEmail,
                        userCanToggleBuilding,
                    )
                    sanitise()
                }.let {
                    cbreConfig.saveBuildingData(it) // save all building data
                }

                // The policies are read after sanitise has run.
                PolicyProvider.instance.updatePolicies(response.data.policy.convertToPolicies())
                response
            }
        }
    }

    /**
     * Failures only have ResponseException codes 603 and 604 remapped; any other failure is kept
     * as it arrived.
     */
    private fun getAppMenuData() = viewModelScope.launch(exceptionHandler(appMenuData)) {
        val response = appMenuRepository.getAppMenu()
        appMenuData.value = when (response) {
            is Resource.Success -> {
                cbreConfig.saveAppMenuData(response.data.menuList)
                response
            }

            is Resource.Failure -> parseError(response)
            is Resource.Loading -> Resource.Loading()
        }
    }

    /**
     * The home model is stored on cbreConfig before homeData changes, for the same ordering reason
     * as the theme.
     */
    private fun getHomeData() = viewModelScope.launch(exceptionHandler(homeData)) {
        val response = homeRepository.getHome()
        homeData.value = when (response) {
            is Resource.Success -> {
                cbreConfig.homeModel = response.data
                response
            }

            is Resource.Failure -> parseError(response)
            is Resource.Loading -> Resource.Loading()
        }
    }


    /**
     * transform turns the response into its steps list; failures are stored without going through
     * parseError.
     */
    private fun getWalkthrough() = viewModelScope.launch(exceptionHandler(walkThroughData)) {
        val appUUID = cbreConfig.appUUID
        walkThroughData.value =
            buildingRepository.getWalkthrough(appUUID).transform { it.steps }
    }

    /**
     * The country code comes from the config stored by updateAppConfig and is null when none has
     * been stored.
     */
    private fun getClientBuildings(latitude: Double?, longitude: Double?) =
        viewModelScope.launch(exceptionHandler(clientData)) {
            val appUUID = cbreConfig.appUUID
            val coCode = sharedPrefWrapper.configData?.countryCode
            clientData.value = registrationRepository.getClientBuildings(
                appUUID,
                latitude,
                longitude,
                coCode
            ).transform {
                // A new user usually has no model yet, so one is created to hold the auth key
                // before it is saved.
                userModel = userModel ?: UserModel() // create a model first if there isn't one.
                userModel?.apply {
                    authToken = it.appAuthKey
                }

                cbreConfig.saveUserDetails(userModel)
                it
            }
        }

    /**
     * The code and message are logged at error level first. A telecommand variant is turned into
     * its own throwable by mapToThrowable, and the codes are not checked for it.
     */
    private fun <T> parseError(errorResponse: ErrorResponse): Resource.Failure<T> {
        Timber.e("${errorResponse.errorCode}: ${errorResponse.errorMessage}")
        return if (errorResponse is ErrorResponseWithTelecommandData) {
            Resource.Failure(errorResponse.mapToThrowable())
        } else {
            when (errorResponse.errorCode) {
                // Unregistered
                604 -> Resource.Failure(Unregistered(errorResponse.errorMessage))

                // UnAuthenticated
                603 -> Resource.Failure(UnAuthenticated(errorResponse.errorMessage))

                else -> Resource.Failure(Throwable(errorResponse.errorMessage))
            }
        }
    }


    /**
     * Example: a ResponseException with code 604 becomes an Unregistered failure carrying its
     * message, while code 500, or any throwable that is not a ResponseException, returns the
     * original failure unchanged.
     */
    private fun <T> parseError(failure: Resource.Failure<T>): Resource.Failure<T> {
        val throwable = failure.throwable
        return if (throwable is ResponseException) {
            var errorThrowable: Resource.Failure<T> = failure
            when (throwable.errorCode) {
                // Unregistered
                604 -> errorThrowable = Resource.Failure(Unregistered(throwable.message))

                // UnAuthenticated
                603 -> errorThrowable = Resource.Failure(UnAuthenticated(throwable.message))
            }
            errorThrowable
        } else failure
    }
}
