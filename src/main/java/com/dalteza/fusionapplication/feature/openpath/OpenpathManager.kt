/*
 * Wraps the shared mobile access core and turns its callbacks into StateFlows for the UI. bind
 * passes this object to core.init as its event handler. setToken provisions; a successful
 * provision response switches to the returned user, the switch response starts syncUser, and the
 * sync result is published with a timestamp. Item callbacks replace a name-sorted door list, and
 * unlock callbacks publish a door status. clearFlows returns every flow to its starting value, and
 * unprovision calls it after removing the user.
 */
package com.dalteza.fusionapplication.feature.openpath

import android.os.SystemClock
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.openpath.model.DoorStatus
import com.dalteza.fusionapplication.utility.hasBluetoothPermissions
import com.norvevik.mobileaccesscore.OpenpathCamera
import com.norvevik.mobileaccesscore.OpenpathItem
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore
import com.norvevik.mobileaccesscore.OpenpathOrderingItem
import com.norvevik.mobileaccesscore.OpenpathProvisionResponse
import com.norvevik.mobileaccesscore.OpenpathRequestResponse
import com.norvevik.mobileaccesscore.OpenpathSwitchUserResponse
import com.norvevik.mobileaccesscore.OpenpathSyncUserResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import timber.log.Timber

class OpenpathManager : AbstractOpenpathEventHandler() {
    companion object {
        const val MOBILE_ACCESS_NAME = "openpath"
    }

    /**
     * Copies an item's fields so consumers don't depend on the library type;
     * isRemoteUnlockAvailable comes from isAvailableOverrideUnlock.
     */
    data class DoorInfo(
        val type: String,
        val id: Int,
        val readerIds: List<Int>,
        val name: String,
        val isInRange: Boolean,
        val isRemoteUnlockAvailable: Boolean
    )
    data class UnlockResponse(val type: String, val id: Int, val requestId: Int, val doorStatus: DoorStatus)

    /**
     * Singleton instance, so every manager object drives the same core.
     */
    private val core = OpenpathMobileAccessCore.getInstance()
    private var isBinded: Boolean = false
    /**
     * Set by syncUser, cleared by clearFlows, and reported by hasTriggeredSync.
     */
    private var syncTriggered: Boolean = false

    private val _doorInfo = MutableStateFlow<List<DoorInfo>>(emptyList())
    val doorInfo: StateFlow<List<DoorInfo>> get() = _doorInfo

    /**
     * Holds the last provisioning error message; an empty string means there is no error.
     */
    private val _provisionError = MutableStateFlow("")
    val provisionError: StateFlow<String> get() = _provisionError

    /**
     * Each result is paired with a time value so that StateFlow, which skips a value equal to the
     * current one, still emits a repeated result.
     */
    private val _syncUserResponse = MutableStateFlow(getEmptySyncUserResponse())
    val syncUserResponse: StateFlow<Pair<Long, Resource<Pair<Int, String>>>> get() = _syncUserResponse
    private fun getEmptySyncUserResponse(): Pair<Long, Resource<Pair<Int, String>>> {
        return SystemClock.currentThreadTimeMillis() to Resource.Loading()
    }

    /**
     * Loading means no unlock response has been received since the last reset.
     */
    private val _unlockResponse = MutableStateFlow<Resource<UnlockResponse>>(Resource.Loading())
    val unlockResponse: StateFlow<Resource<UnlockResponse>> get() = _unlockResponse

    /**
     * Also resets syncTriggered, so hasTriggeredSync returns false until the next syncUser call.
     */
    fun clearFlows() {
        _doorInfo.value = emptyList()
        syncTriggered = false

        _provisionError.value = ""
        _syncUserResponse.value = getEmptySyncUserResponse()

        clearUnlockResponse()
    }

    fun clearUnlockResponse() {
        _unlockResponse.value = Resource.Loading()
    }

    /**
     * A null or empty userOpal both count as not provisioned.
     */
    fun isProvisioned(): Boolean {
        return core.userOpal.orEmpty().isNotEmpty()
    }

    fun unprovision() {
        // The core is unprovisioned only when a user exists, but the flows are cleared either way.
        if(isProvisioned()) { core.unprovision(core.userOpal) }
        clearFlows()
    }

    val binded: Boolean get() = isBinded

    @Synchronized
    fun unbind() {
        // The guard makes repeated unbind calls no-ops and stops core.destroy from running twice.
        if(isBinded) {
            isBinded = false
            core.destroy()
        }
    }


    @Synchronized
    fun bind(cbreApplication: CbreApplication) {
        if(!isBinded) {
            core.init(cbreApplication, this)
            // The stored scan-doors flag for this access name decides whether the core's
            // foreground service is enabled.
            cbreApplication.mobileAccessServiceManager.mobileAccessScanForDoorsDataStore.getValueFromDataStore(MOBILE_ACCESS_NAME) {
                core.setForegroundServiceEnabled(it)
            }
            isBinded = true
        }
    }

    /**
     * The app name is passed as the label. The outcome arrives in onProvisionResponse, not as this
     * call's result.
     */
    fun setToken(resources: ResourceProvider, token: String) = core.provision(resources.getString(R.string.app_name), token)
    fun hasTriggeredSync() = syncTriggered
    fun syncUser() {
        core.syncUser()
        syncTriggered = true
    }

    override fun onInit() {
        // Syncs at init only when a user is already provisioned and Bluetooth permissions are
        // granted.
        if(isProvisioned() && ContextWrapper.appContext.hasBluetoothPermissions()){ syncUser() }
    }

    override fun onProvisionResponse(response: OpenpathProvisionResponse) {
        response.user.let {  user ->
            response.environment.let { env ->
                response.entryCount.let { entry ->
                    Timber.d("onProvisionResponse $user $env $entry")
                }
            }
        }

        if(!response.hasError()) {
            // When opal is null, nothing happens, so the switch-then-sync chain does not start.
            response.user.opal?.let { opal ->
                core.switchUser(opal)
            }
        } else if(response.hasError()) {
            response.error.let { error ->
                Timber.e(error.exception, "onProvisionError, code:${error.code} , error: ${error.message}")

                // Feeds provisionError for the UI.
                _provisionError.value = response.error.message
            }
        }
    }

    override fun onSwitchUserResponse(response: OpenpathSwitchUserResponse) {
        // Syncs after every switch response, whether or not it reports an error.
        syncUser()
    }

    override fun onSyncUserResponse(response: OpenpathSyncUserResponse) {
        // The first element is a timestamp, and the second is a Failure with the exception or a
        // Success holding (id, opal).
        _syncUserResponse.value = SystemClock.elapsedRealtimeNanos() to
                if(response.hasError()) {
                    Resource.Failure(response.error.exception)
                } else {
                    Resource.Success(response.user.let {
                        it.id to it.opal
                    })
                }
    }
    private fun mapItems(items: ArrayList<OpenpathItem>?): List<DoorInfo> {
        // A null list maps to an empty list, which clears the doors.
        return items?.map { item ->
            DoorInfo(
                type = item.type,
                id = item.id,
                readerIds = item.readerIds,
                name = item.name,
                isInRange = item.isInRange,
                isRemoteUnlockAvailable = item.isAvailableOverrideUnlock
            )
        }?: listOf()
    }

    override fun onItemsSet(
        items: ArrayList<OpenpathItem>?,
        orderingItems: ArrayList<OpenpathOrderingItem>?,
        camera: ArrayList<OpenpathCamera>?
    ) {
        handleItems(items)
    }

    override fun onItemsUpdated(items: ArrayList<OpenpathItem>?) {
        handleItems(items)
    }

    /**
     * Both a full item set and an update replace the whole list; ordering items and cameras are
     * ignored. Names "B","A" are published as A,B.
     */
    private fun handleItems(items: ArrayList<OpenpathItem>?) {
        items?.forEachIndexed {index, item ->
            Timber.d("items [$index] updated = ${item.id} ${item.isAvailableOverrideUnlock} ${item.isInRange}")
        }
        _doorInfo.value = mapItems(items).sortedBy { it.name }
    }

    override fun onUnlockResponse(response: OpenpathRequestResponse) {
        response.itemId.let { itemName ->
            response.intCode.let { intCode ->
                response.description.let { desc ->
                    Timber.d("onUnlockResponse [$itemName] = $intCode $desc")

                }
            }
        }


        // Only the exact string "Success" maps to STATE_UNLOCKED; any other result, including
        // different casing, maps to STATE_FAILED.
        _unlockResponse.value = Resource.Success(UnlockResponse(response.itemType,
            response.itemId.toInt(), response.requestId, if(response.result == "Success") {

                DoorStatus.STATE_UNLOCKED
            }else {
                DoorStatus.STATE_FAILED
            }
        ))
    }

    @Deprecated("Deprecated in Java")
    override fun onEvent(message: JSONObject?) {
        Timber.d("onEvent ${message?.toString().orEmpty()}")
    }

    fun unlock(itemId: Int, itemType: String) {
        // The request id is the current time in milliseconds cut to Int, which keeps only the low
        // 32 bits, so it can be negative. It comes back as requestId in UnlockResponse.
        core.unlock(itemType, itemId, System.currentTimeMillis().toInt(), 30000)
    }

    /**
     * The sync also sets syncTriggered.
     */
    fun refresh() { core.softRefresh(); syncUser() }
    /**
     * Only changes the core's setting; the stored flag that bind reads is not updated.
     */
    fun setScanDoors(shouldScan: Boolean) { core.setForegroundServiceEnabled(shouldScan) }

    /**
     * The feedback subject is "CBRE Host - " followed by the given app name.
     */
    fun sendFeedback(appName: String, message: String) { core.sendFeedback("CBRE Host - $appName",
        message
    ) }

}
