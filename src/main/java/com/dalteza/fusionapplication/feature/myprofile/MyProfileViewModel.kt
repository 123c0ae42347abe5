/*
 * Backs the profile screen. It loads and saves interest groups, personal details, the default
 * floor, subscriptions, marketing consent, the building change, account deletion and the avatar,
 * and publishes each through its own LiveData as Resource states. Most operations run through
 * getUpdatedData, whose block emits Loading and then the repository's Success or Failure. Interest
 * groups keep state: mapToCustomFields, reached from getInterestGroups, fills the name-to-id map
 * and the subscribed-id list that saveSelectedInterestGroups reads later, so groups must be loaded
 * before a save can resolve any selection. validatePersonalDetails compares input against the same
 * stored user that savePersonalDetailsInput overwrites after a successful save.
 */
package com.dalteza.fusionapplication.feature.myprofile

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.data.model.MyDetailsInput
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ResponseException
import com.dalteza.fusionapplication.data.model.ValidateMyDetailsInputResult
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.customfields.model.CustomField
import com.dalteza.fusionapplication.feature.customfields.model.CustomFieldAttributes
import com.dalteza.fusionapplication.feature.customfields.model.CustomFieldOption
import com.dalteza.fusionapplication.feature.customfields.model.CustomFieldOptionSetting
import com.dalteza.fusionapplication.feature.customfields.model.CustomFieldSettings
import com.dalteza.fusionapplication.feature.customfields.model.CustomFieldType
import com.dalteza.fusionapplication.feature.legal.PolicyProvider
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.feature.myprofile.model.ClientInfoData
import com.dalteza.fusionapplication.feature.myprofile.model.Group
import com.dalteza.fusionapplication.feature.registration.RegistrationRepository
import com.dalteza.fusionapplication.feature.registration.model.ProfileImageResponse
import com.dalteza.fusionapplication.feature.subscription.SubscriptionRepository
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionDetailsResponse
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionStatus
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @param cbreConfig Used to fetch values from the local storage
 * @param settingsRepository Used for the interest group and floor network calls
 * @param resourceProvider Used for getting string resources
 */
@HiltViewModel
class MyProfileViewModel @Inject constructor(
    private val cbreConfig: CbreConfig,
    private val registrationRepository: RegistrationRepository,
    private val settingsRepository: SettingsRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val resourceProvider: ResourceProvider,
    private val changeBuildingRepository: ChangeBuildingRepository,
) : ViewModel() {
    /**
     * Ids of children the server reports as subscribed, filled by mapToCustomFields and replaced
     * after a successful update; this is the baseline that decides whether a save needs a network
     * call.
     */
    private val currentInterestGroupIds = ArrayList<String>()
    /**
     * Ids resolved from the latest form submission; cleared at the start of every
     * saveSelectedInterestGroups call.
     */
    private val updatedInterestGroupIds = ArrayList<String>()
    /**
     * Group name to (child name to child id), so a form field key and a selected option name can
     * be turned back into a server id.
     */
    private val interestGroupMap = HashMap<String, Map<String, String>>()
    /**
     * Pending debounced marketing-consent job, cancelled whenever a newer consent value arrives.
     */
    private var syncJob : Job ?= null

    // Observers for UI
    val interestsGroupData: LiveData<Resource<List<CustomField>>> = MutableLiveData()
    /**
     * Receives Success("") without any network call when the selection is unchanged.
     */
    val saveInterestGroups: LiveData<Resource<String>> = MutableLiveData()
    /**
     * On success the pair holds the server's data and whether the email changed and needs
     * re-verification.
     */
    val savePersonalDetails: LiveData<Resource<Pair<String?, Boolean>>> = MutableLiveData()
    val floorData: LiveData<Resource<List<QuantityPriceOption>>> = MutableLiveData()
    val subscriptionData: LiveData<Resource<List<SubscriptionDetailsResponse>>> = MutableLiveData()

    /**
     * Receives only failures from syncing marketing consent; successes are not posted.
     */
    private val _marketingError = MutableLiveData<Resource<String>>()
    val marketingError: LiveData<Resource<String>> get() = _marketingError

    private val _changeBuildingData = MutableLiveData<Resource<ArrayList<ClientInfoData>>>()
    val changeBuildingData: LiveData<Resource<ArrayList<ClientInfoData>>> get() = _changeBuildingData

    /**
     * Success carries Unit, so observers only learn whether setTenant worked.
     */
    private val _onBuildingChange = MutableLiveData<Resource<Unit>>()
    val onBuildingChange: LiveData<Resource<Unit>> get() = _onBuildingChange

    //Delete account
    val deleteMyAccountStatus: LiveData<Resource<Unit>> = MutableLiveData()


    // Profile image
    val updateAvatarStatus: LiveData<Resource<ProfileImageResponse>> = MutableLiveData()
    /**
     * Unlike the other operations, getAvatar emits no Loading state before its result.
     */
    val getAvatarStatus: LiveData<Resource<ProfileImageResponse>> = MutableLiveData()


    /**
     * This function is used to map the interest groups received from API to CustomField models
     * @param groups List of Group received from API
     */
    private fun mapToCustomFields(groups: List<Group>): List<CustomField> {
        // Settings data for all fields
        val customFieldSettings = CustomFieldSettings(
            false, null, null, null, null, null, null, null, null, null, null, null, false, null, true
        )

        // Every group yields one field even when its children are null; such a field has no
        // options and adds nothing to interestGroupMap. The index from mapIndexed is unused.
        val listFields = groups.mapIndexed { _, group ->
            val options = ArrayList<CustomFieldOption>()
            group.children?.let { children ->
                val map = mutableMapOf<String, String>()
                // If multi-selection is not allowed, add the default `None` option
                if (!group.allowMultipleSelections) {
                    // The None option uses NONE_CATEGORY_VALUE and is the default only when no
                    // child is subscribed. It is never added to the name map, so choosing it
                    // resolves to no id on save.
                    options.add(
                        CustomFieldOption(
                            name = resourceProvider.getString(R.string.none),
                            optionSetting = CustomFieldOptionSetting(
                                cost = null, maxQuantity = null, optionId = NONE_CATEGORY_VALUE,
                                isDefault = !(children.any {
                                    it.isUserSubscribed
                                })
                            )
                        )
                    )
                }

                // Child options keep the server order and follow the optional None entry.
                children.forEach { child ->
                    options.add(
                        CustomFieldOption(
                            name = child.name,
                            optionSetting = CustomFieldOptionSetting(
                                cost = null, maxQuantity = null, optionId = child.id,
                                isDefault = child.isUserSubscribed
                            )
                        )
                    )
                    // Ids accumulate across calls. The comparison on save checks containsAll in
                    // both directions, so repeated ids do not change its outcome.
                    if (child.isUserSubscribed) {
                        currentInterestGroupIds.add(child.id)
                    }
                    // Keyed by child name, so two children with the same name in one group keep
                    // only the last id.
                    map[child.name] = child.id
                }

                // Maintain the interest group ids map with name for efficient retrieval
                interestGroupMap[group.name ?: ""] = map
            }


            // The group name serves as both label and id, and a null name becomes "".
            // saveSelectedInterestGroups looks up interestGroupMap by the form key, so matching
            // relies on that key being this id. Multi-select groups become CHECKBOX fields and the
            // rest become SELECT.
            CustomField(
                label = group.name ?: "",
                type = if (group.allowMultipleSelections) CustomFieldType.CHECKBOX else CustomFieldType.SELECT,
                id = group.name ?: "",
                attributes = CustomFieldAttributes(
                    options = options,
                    settings = customFieldSettings
                )
            )
        }

        return listFields
    }

    /**
     * Fetches the interest groups from network and prepare Customfield models
     */
    fun getInterestGroups() {
        (interestsGroupData as MutableLiveData<Resource<List<CustomField>>>).getUpdatedData {
            emit(Resource.Loading())

            // Fetch interest groups from server
            val interestGroupResult = settingsRepository.getInterestGroups()

            // Check network result
            if (interestGroupResult is Resource.Success) {
                // A null groups list and an empty one both produce the same generic Failure with
                // ERROR_CODE. A Loading result from the repository emits nothing further.
                interestGroupResult.data?.groups?.let { list ->
                    if (list.isNotEmpty()) {
                        val listFields = mapToCustomFields(list)
                        emit(Resource.Success(listFields))
                    } else {
                        emit(Resource.Failure(throwable = ResponseException(errorCode = ERROR_CODE, message = resourceProvider.getString(R.string.error))))
                    }
                } ?: run {
                    emit(Resource.Failure(throwable = ResponseException(errorCode = ERROR_CODE, message = resourceProvider.getString(R.string.error))))
                }
            }
            else if (interestGroupResult is Resource.Failure) {
                // The repository failure is passed on with its original throwable.
                emit(Resource.Failure(throwable = interestGroupResult.throwable))
            }
        }
    }

    /**
     * Save selected interest groups
     * @param formFields   map of selected interest groups
     */
    fun saveSelectedInterestGroups(formFields: HashMap<String, FormFieldValue>?) {
        // Clearing here keeps ids from an earlier submission out of this one.
        updatedInterestGroupIds.clear()
        // A null or empty map leaves the update list empty, which triggers an update with an empty
        // list whenever any subscribed id is known.
        if (!formFields.isNullOrEmpty()) {
            formFields.forEach {
                // Fetch IDs for selected interest groups
                when (val fieldValue = it.value) {
                    is FormFieldValue.ListValue -> {
                        // The first element of each pair is the option name. Names not in this
                        // group's map, such as None, are dropped.
                        fieldValue.data.forEach { id ->
                            if (interestGroupMap[it.key]?.containsKey(id.first) == true) {
                               val groupId = interestGroupMap[it.key]?.get(id.first) ?: ""
                                updatedInterestGroupIds.add(groupId)
                            }
                        }
                    }
                    is FormFieldValue.SelectionValue -> {
                        // A single-select field contributes at most one id.
                        if (interestGroupMap[it.key]?.containsKey(fieldValue.data.first) == true) {
                            val groupId = interestGroupMap[it.key]?.get(fieldValue.data.first) ?: ""
                            updatedInterestGroupIds.add(groupId)
                        }
                    }

                    else -> {}
                }
            }
        }

        // check if update is needed
        if (currentInterestGroupIds.containsAll(updatedInterestGroupIds) &&
            updatedInterestGroupIds.containsAll(currentInterestGroupIds)) {
            (saveInterestGroups as MutableLiveData<Resource<String>>).postValue(Resource.Success(""))
        } else {
            (saveInterestGroups as MutableLiveData<Resource<String?>>).getUpdatedData {
                // Reached only when the two lists differ as sets. For example, current [a, b] and
                // updated [b, a] count as unchanged and skip the call, while current [a, b] and
                // updated [a] reach the server.
                emit(Resource.Loading())

                // update interest groups on server
                val result = settingsRepository.updateInterestGroups(updatedInterestGroupIds.toList())
                // The baseline is replaced only after Success, so a failed save keeps the previous
                // ids for the next comparison.
                if (result is Resource.Success) {
                    currentInterestGroupIds.clear()
                    currentInterestGroupIds.addAll(updatedInterestGroupIds)
                }
                emit(result)
            }
        }

    }

    /**
     * Validates the personal details: checks whether they are unchanged,
     * whether the tenancy is empty, and otherwise validates the input itself
     *
     * @param input - An object of the details entered by the user
     *
     * @returns A [ValidateMyDetailsInputResult] with the validation result
     */
    fun validatePersonalDetails(input: MyDetailsInput): ValidateMyDetailsInputResult {
        // The stored building data and user form the baseline that the input is compared against.
        val buildingData = cbreConfig.getBuildingData()
        val user = cbreConfig.getUserDetails()

        // Picks the last country entry whose code equals the stored prefix, ignoring case, and
        // formats it as the ISO code, a space, then the dialling code. This must match the form of
        // input.mobilePrefix for the check to report UNCHANGED; with no match the prefix becomes
        // an empty string.
        val countryCode =
            buildingData.listCountryCode.lastOrNull { it.countryCode.equals(user.mobilePrefix, true) }
        val compareData = MyDetailsInput(
            user.firstName,
            user.lastName,
            if (countryCode != null) "${countryCode.countryISO} ${countryCode.countryCode}" else "",
            user.mobileNumber,
            user.emailAddress
        )
        //validate tenant details
        val tenantDetails = buildingData.tenant

        // Order matters. Unchanged input reports UNCHANGED even when the tenant is empty, and only
        // changed input with a non-empty tenant goes on to input.validate.
        return if (compareData == input) ValidateMyDetailsInputResult.UNCHANGED else if (tenantDetails.isEmpty()) ValidateMyDetailsInputResult.TENANCY_EMPTY else input.validate(
            cbreConfig,
        )
    }

    /**
     * Save the personal details in cbreConfig and also
     * update them on the server.
     *
     * @param input An object of the details entered by the user
     */
    fun savePersonalDetailsInput(input: MyDetailsInput) {
        val buildingData = cbreConfig.getBuildingData()
        val user = cbreConfig.getUserDetails()

        // Phone-change tracking fires before the request, whether or not the save later succeeds.
        if (input.mobileNumber != user.mobileNumber) AnalyticsHelper.trackEvent(
            AnalyticsEvent.MY_PROFILE_PHONE_NUMBER_CHANGED,
            AnalyticsCategory.MY_PROFILE
        )

        // Request body for registerUser. Name, email and phone come from the input, while tenant,
        // building and device token come from stored data.
        val userDetails =
            mapOf(
                "first_name" to input.firstName,
                "last_name" to input.lastName,
                "email_address" to input.email,
                "mobile_prefix" to input.mobilePrefix,
                "tenantid" to buildingData.tenantID,
                "buildingid" to buildingData.buildingID,
                "device_token" to user.deviceID,
                "mobile_number" to input.mobileNumber,
                "device_type" to "android"
            )

        // Also tracked before the network result is known.
        AnalyticsHelper.trackEvent(
            AnalyticsEvent.UPDATE_MY_PROFILE,
            AnalyticsCategory.MY_PROFILE,
        )

        (savePersonalDetails as MutableLiveData<Resource<Pair<String?, Boolean>>>).getUpdatedData {
            emit(Resource.Loading())
            val result = registrationRepository.registerUser(userDetails)
            val resultResource = when (result) {
                is Resource.Success -> {
                    // The email comparison ignores case, so a change only in letter case needs no
                    // re-verification. A real change marks the stored email as unvalidated.
                    val verifyEmail = !input.email.equals(user.emailAddress, true)
                    if (verifyEmail) {
                        user.isEmailValidated = "0"
                    }
                    user.name = input.firstName + " " + input.lastName
                    user.firstName = input.firstName
                    user.lastName = input.lastName
                    user.mobilePrefix = input.mobilePrefix
                    user.mobileNumber = input.mobileNumber
                    user.emailAddress = input.email
                    // The local user is updated and saved only on Success, so a failed request
                    // leaves the stored details unchanged.
                    cbreConfig.saveUserDetails(user)
                    Resource.Success(Pair(result.data, verifyEmail))
                }

                is Resource.Loading -> Resource.Loading()
                is Resource.Failure -> Resource.Failure(result.throwable)
            }
            emit(resultResource)
        }
    }

    /**
     * Called when the default floor is updated.
     * @param floorId - The updated default floor id.
     */
    fun updateDefaultFloor(floorId: Int) {
        // Fire-and-forget: the repository result is discarded and no LiveData reports it.
        viewModelScope.launch {
            settingsRepository.updateDefaultFloor(floorId)
        }
    }

    /**
     *  Fetches the list of floors from the server along with the default floor id.
     *  The data fetched from API is mapped with QuantityPriceOption
     *  and posted to [floorData].
     */
    fun getFloors() {
        (floorData as MutableLiveData<Resource<List<QuantityPriceOption>>>).getUpdatedData {
            emit(Resource.Loading())
            val floorResponse = settingsRepository.getFloors()
            if (floorResponse is Resource.Success) {
                // A Success with null data becomes a generic Failure with ERROR_CODE.
                val resourceToSend = floorResponse.data?.let { floorsResponse ->
                    val floors = floorsResponse.floors
                    val defaultFloorId = floorsResponse.defaultFloorId
                    // A non-numeric default id converts to null and matches no floor, so it is
                    // handled like a missing one.
                    val defaultFloorPresentInList = floors.any {
                        it.id == defaultFloorId?.toIntOrNull()
                    }
                    // Example: floors with ids 3, 5 and 7 and a default of "5" flag only 5. A
                    // default of "9", blank or null flags the first floor, 3. An empty floor list
                    // yields Success with an empty list.
                    val list = floors.mapIndexed { index, floor ->
                        if (index == 0 && (defaultFloorId.isNullOrBlank() || !defaultFloorPresentInList)) {
                            // Select the first floor for default field if it is not available in list
                            QuantityPriceOption(floor.id, floor.name, true)
                        } else {
                            val isDefaultFloor = defaultFloorId?.toIntOrNull() == floor.id
                            QuantityPriceOption(floor.id, floor.name, isDefaultFloor)
                        }
                    }

                    Resource.Success(list)
                } ?: run {
                    Resource.Failure(
                        ResponseException(
                            ERROR_CODE,
                            resourceProvider.getString(R.string.error)
                        )
                    )
                }
                emit(resourceToSend)
            } else if (floorResponse is Resource.Failure) {
                emit(Resource.Failure(floorResponse.throwable))
            }
        }
    }

    /**
     * Fetch a list of subscriptions for user
     */
    fun getSubscriptions(): Job {
        // Returns the Job so callers can wait on or cancel the fetch. The repository result is
        // posted as is, with no Loading state first.
        return viewModelScope.launch {
            (subscriptionData as MutableLiveData<Resource<List<SubscriptionDetailsResponse>>>).postValue(subscriptionRepository.getSubscriptionList(SubscriptionStatus.ALL))
        }
    }

    /**
     * Each call restarts a 500 ms window, so only the last value in a quick burst reaches the
     * server.
     */
    fun updateMarketingConsent(accepted:Boolean){

        // The policy is read when the call is made, before the delay, and that same object is
        // mutated later.
        val marketingPolicy = PolicyProvider.getInstance().getPolicies().marketingPolicy
        syncJob?.run {
            cancel()
        }
        syncJob = viewModelScope.launch {
            // Debounce quick consent changes before syncing
            delay(500)
            // Sync is skipped when the stored policy already holds the requested value; a missing
            // policy always syncs and passes null on.
            if (marketingPolicy == null || marketingPolicy.accepted != accepted) {
                marketingPolicy?.accepted = accepted
                syncMarketing(marketingPolicy)
            }
        }
    }

    /**
     * Writes the policy into the group returned by PolicyProvider and asks it to save and sync.
     * viewModelScope runs on the main thread, so setting _marketingError.value directly is allowed
     * there. Success and null results are ignored.
     */
    private fun syncMarketing(marketingPolicy: Policy?) = viewModelScope.launch {
        val policyGroup = PolicyProvider.getInstance().getPolicies()
        policyGroup.marketingPolicy = marketingPolicy
        when(val result = PolicyProvider.getInstance().saveAndSyncToServer(policyGroup)){
            is Resource.Failure -> _marketingError.value = result
            is Resource.Loading -> {}
            is Resource.Success, null -> {}
        }
    }

    /**
     * Emits Loading, then either the tenant list or a failure; Loading results from the repository
     * emit nothing further.
     */
    fun getBuildingsForChangeBuilding() {
        _changeBuildingData.getUpdatedData {
            emit(Resource.Loading())
            when (val result = changeBuildingRepository.getTenants()) {
                is Resource.Success -> {
                    // A null or empty tenant list is reported as a Failure built with default
                    // arguments.
                    if ((result.data ?: arrayListOf()).isNotEmpty()) {
                        emit(result)
                    } else {
                        emit(Resource.Failure())
                    }
                }

                is Resource.Failure -> {
                    emit(result)
                }

                else -> {}
            }
        }
    }

    /**
     * Emits Loading, then whatever setTenant returns; changeBuildingData is not refreshed here.
     */
    fun setNewBuildingTenantId(tenantId: String) {
        _onBuildingChange.getUpdatedData {
            emit(Resource.Loading())
            val result = changeBuildingRepository.setTenant(tenantId)
            emit(result)
        }
    }
    /**
     * Emits Loading, then the repository result unchanged.
     */
    fun deleteMyAccount(){
        (deleteMyAccountStatus as MutableLiveData<Resource<Unit>>).getUpdatedData {
            emit(Resource.Loading())
            val deleteAccount = registrationRepository.deleteMyAccount()
            emit(deleteAccount)
        }

    }

    /**
     * A null bitmap is passed to the repository as is.
     */
    fun updateAvatar(bitmap: Bitmap?) {
        (updateAvatarStatus as MutableLiveData<Resource<ProfileImageResponse>>).getUpdatedData {
            emit(Resource.Loading())
            val result = registrationRepository.updateAvatar(bitmap)
            emit(result)
        }
    }

    fun getAvatar() {
        (getAvatarStatus as MutableLiveData<Resource<ProfileImageResponse>>).getUpdatedData {
            // The single repository result is emitted directly, with no Loading state first.
            registrationRepository.getAvatar().let {
                emit(it)
            }
        }
    }

    companion object {
        /**
         * Error code attached to locally built failures for empty or missing interest group and
         * floor data.
         */
        private const val ERROR_CODE = 1503
        /**
         * Option id for the None choice. It is never present in interestGroupMap, so it never
         * reaches the server.
         */
        private const val NONE_CATEGORY_VALUE = "-1"
    }
}
