/*
 * Builds the door list for the mobile access screen and handles the actions a user takes on each
 * door. The manager's door list is filtered to doors in range. It is then combined with per-door
 * status, the expanded row and device warnings into one debounced LiveData of adapter items. Rows
 * receive function references, so taps call back into updateExpandedDoor, unlockDoor and
 * scheduleRestoreLockedDoor. Those methods write to the expanded and doorStatus flows, and each
 * write rebuilds the list. A door that is reverting waits in restoreLockedDoorSet until a Handler
 * callback posted 4000 ms earlier runs, and moving the door to connecting before then cancels the
 * revert.
 */
package com.dalteza.fusionapplication.feature.openpath

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.feature.mobileaccess.BaseMobileAccessViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessEmptyListAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessEntryListHeadingAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessErrorAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessTextButtonAdapterItem
import com.dalteza.fusionapplication.feature.openpath.model.DoorInfoItem
import com.dalteza.fusionapplication.feature.openpath.model.DoorStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentSkipListSet
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class OpenpathListDoorViewModel @Inject constructor(
    private val manager: OpenpathManager,
    @ApplicationContext
    context: Context
) : BaseMobileAccessViewModel(context.resources) {

    /**
     * The no-argument Handler uses the looper of the constructing thread, so reverts run on that
     * thread.
     */
    private val handler = Handler()

    /**
     * The application context must be a CbreApplication, or this cast throws while the view model
     * is being constructed. The theme read here supplies the big-button colours for locked rows
     * and for the refresh button.
     */
    private val themeModel = (context.applicationContext as CbreApplication).cbreConfig.theme

    /**
     * Built once at construction and reused each time the door list is empty, so resource lookups
     * are not repeated on every rebuild.
     */
    private val emptyListItem = MobileAccessErrorAdapterItem(
        ResourcesCompat.getDrawable(resources, R.drawable.ic_mobile_access_empty_list, null),
        resources.getString(R.string.mobile_access_empty_list_title),
        resources.getString(R.string.mobile_access_empty_list_text),
    )
    /**
     * postValue is used so a tap can report contact support even when it does not arrive on the
     * main thread. Observers of contactSupport receive Unit as a one-shot signal.
     */
    private val contactSupportItem =
        MobileAccessTextButtonAdapterItem(
            "ContactSupport",
            resources.getString(R.string.contact_support),
            style = ButtonStyle.TEXT,
            onClick = { _contactSupport.postValue(Unit) }
        )
    /**
     * A single heading instance is placed at the top of every non-empty door list.
     */
    private val entryListHeadingItem = MobileAccessEntryListHeadingAdapterItem()

    /**
     * Keyed by the isExpanded flag, with down for open and right for closed. Both keys are
     * present, so the lookups in mapDoorInfoToItem only throw if a drawable failed to load. The
     * same drawable instances are shared by every row.
     */
    @Suppress("PrivatePropertyName")
    private val EXPANDED_DRAWABLE_MAP = mapOf(
        true to ContextCompat.getDrawable(context, R.drawable.ic_mobile_access_down),
        false to ContextCompat.getDrawable(context, R.drawable.ic_mobile_access_right),
    )

    /**
     * Value held while no row is expanded. updateExpandedDoor returns to it when the open door is
     * tapped again.
     */
    @Suppress("PrivatePropertyName")
    private val DEFAULT_EXPANDED = Pair(-1, "")

    /**
     * Holds the (id, type) of the single open row. It starts at DEFAULT_EXPANDED, and the -1 id
     * there matches no listed door.
     */
    private val expanded = MutableStateFlow(DEFAULT_EXPANDED)
    /**
     * Keys are Pair(id, type), with id first. Only non-locked statuses are stored, so a key
     * missing from the map means the door is locked.
     */
    private val doorStatus = MutableStateFlow(mapOf<Pair<Int, String>, DoorStatus>())
    /**
     * Orders by door type, then by id in descending order, so two entries count as the same only
     * when both type and id match. This lets remove() find the exact pair.
     */
    private val restoreLockedDoorSet = ConcurrentSkipListSet<Pair<Int, String>> { first, second ->
        val name = first.second.compareTo(second.second)
        // The type string is compared first, which groups entries by type.
        if (name == 0) {
            // When the types match, the id difference decides the order. For example, (5, "A")
            // against (7, "A") gives 7 - 5 = 2, so (5, "A") sorts after (7, "A").
            second.first - first.first
        } else {
            name
        }
    }

    /**
     * All doors fall back to locked because the status map is emptied. The manager's unlock
     * response is cleared as well.
     */
    fun clearDoorStatus() {
        // The manager's last unlock response is cleared before statuses reset, so observers of
        // unlockResponse no longer hold a result for a door that now shows locked.
        manager.clearUnlockResponse()
        doorStatus.value = mapOf()
    }

    /**
     * Called from unlockDoor, from the delayed revert, and from callers outside this view model.
     * For example, (7, "A", STATE_UNLOCKED) adds that entry, and a later (7, "A", STATE_LOCKED)
     * removes it again.
     */
    fun updateDoorStatus(doorId: Int, doorType: String, newStatus: DoorStatus) {
        val statuses = doorStatus.value.toMutableMap()
        // Locked is the default. Locked doors are dropped from the map rather than stored, and the
        // list treats any missing key as STATE_LOCKED.
        if (newStatus == DoorStatus.STATE_LOCKED) {
            statuses.remove(Pair(doorId, doorType))
        } else {
            statuses[Pair(doorId, doorType)] = newStatus
        }
        // A fresh immutable map is assigned so the StateFlow sees a changed value and emits, and
        // the previous map is never mutated.
        doorStatus.value = statuses.toMap()

        if (newStatus == DoorStatus.STATE_CONNECTING) {
            //If we've moved to connecting then we should no longer check for this
            restoreLockedDoorSet.remove(Pair(doorId, doorType))
        }
    }

    /**
     * Turns one door and its current status into a DoorInfoItem. The status selects a ViewData
     * branch for labels, colours, icons and callbacks, and isExpanded selects the arrow drawable.
     */
    private fun mapDoorInfoToItem(
        doorInfo: OpenpathManager.DoorInfo,
        doorStatus: DoorStatus,
        isExpanded: Boolean
    ): DoorInfoItem {
        // Joins type and id into the adapter item id, for example type "A" with id 7 gives "A7".
        val name = doorInfo.type + doorInfo.id
        // Function references are handed to each row so taps call back into this view model.
        val updateExpandedDoorFunction = ::updateExpandedDoor
        val unlockDoorFunction = ::unlockDoor
        val scheduleRestoreLockedDoorFunction = ::scheduleRestoreLockedDoor

        // The status decides which actions a row offers. Locked offers unlock only, failed offers
        // unlock and revert, connecting offers neither, and unlocked offers revert only.
        val data = when (doorStatus) {
            // The locked button takes its colours from the theme. A null text colour falls back to
            // the white colour resource, and a null background falls back to Color.WHITE.
            DoorStatus.STATE_LOCKED -> DoorInfoItem.ViewData(
                name = doorInfo.name,
                buttonLabel = resources.getString(R.string.mobile_access_status_button_locked),
                buttonLabelColor = themeModel.button_big_text_color ?: ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                ),
                buttonBackgroundColor = themeModel.button_big_color ?: Color.WHITE,
                statusLabel = resources.getString(R.string.mobile_access_status_label_locked),
                statusLabelColor = ResourcesCompat.getColor(
                    resources,
                    R.color.mobile_access_locked_status_text,
                    null
                ),
                statusIcon = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_mobile_access_locked,
                    null
                ),
                expandedIcon = EXPANDED_DRAWABLE_MAP[isExpanded]!!,
                buttonIcon = null,
                onExpandClicked = updateExpandedDoorFunction,
                onUnlockClicked = unlockDoorFunction,
                restoreLockedStatus = null
            )

            // Failed rows show an extra button icon and offer both retry and revert callbacks.
            // Their colours come only from resources, not from the theme.
            DoorStatus.STATE_FAILED -> DoorInfoItem.ViewData(
                name = doorInfo.name,
                buttonLabel = resources.getString(R.string.mobile_access_status_button_failed),
                buttonLabelColor = ResourcesCompat.getColor(
                    resources,
                    R.color.mobile_access_failed_button_text,
                    null
                ),
                buttonBackgroundColor = ResourcesCompat.getColor(
                    resources,
                    R.color.mobile_access_failed_button_background,
                    null
                ),
                statusLabel = resources.getString(R.string.mobile_access_status_label_failed),
                statusLabelColor = ResourcesCompat.getColor(
                    resources,
                    R.color.mobile_access_failed_status_text,
                    null
                ),
                statusIcon = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_mobile_access_failed,
                    null
                ),
                expandedIcon = EXPANDED_DRAWABLE_MAP[isExpanded]!!,
                buttonIcon = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_mobile_access_failed_button,
                    null
                ),
                onExpandClicked = updateExpandedDoorFunction,
                restoreLockedStatus = scheduleRestoreLockedDoorFunction,
                onUnlockClicked = unlockDoorFunction
            )

            // Connecting rows pass a null unlock callback and a null status icon, so the row
            // cannot send a second unlock while one is in progress.
            DoorStatus.STATE_CONNECTING -> DoorInfoItem.ViewData(
                name = doorInfo.name,
                buttonLabel = resources.getString(R.string.mobile_access_status_button_connecting),
                buttonLabelColor = ResourcesCompat.getColor(
                    resources,
                    R.color.mobile_access_connecting_button_text,
                    null
                ),
                buttonBackgroundColor = ResourcesCompat.getColor(
                    resources,
                    R.color.mobile_access_connecting_button_background,
                    null
                ),
                statusLabel = resources.getString(R.string.mobile_access_status_label_connecting),
                statusLabelColor = ResourcesCompat.getColor(
                    resources,
                    R.color.mobile_access_connecting_status_text,
                    null
                ),
                statusIcon = null,
                expandedIcon = EXPANDED_DRAWABLE_MAP[isExpanded]!!,
                buttonIcon = null,
                onExpandClicked = updateExpandedDoorFunction,
                restoreLockedStatus = null,
                onUnlockClicked = null
            )

            // Unlocked rows hand over the revert scheduler rather than an unlock action. When the
            // row calls it is decided by DoorInfoItem.
            DoorStatus.STATE_UNLOCKED -> DoorInfoItem.ViewData(
                name = doorInfo.name,
                buttonLabel = resources.getString(R.string.mobile_access_status_button_unlocked),
                buttonLabelColor = ResourcesCompat.getColor(
                    resources,
                    R.color.mobile_access_unlocked_button_text,
                    null
                ),
                buttonBackgroundColor = ResourcesCompat.getColor(
                    resources,
                    R.color.mobile_access_unlocked_button_background,
                    null
                ),
                statusLabel = resources.getString(R.string.mobile_access_status_label_unlocked),
                statusLabelColor = ResourcesCompat.getColor(
                    resources,
                    R.color.mobile_access_unlocked_status_text,
                    null
                ),
                statusIcon = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_mobile_access_unlocked,
                    null
                ),
                expandedIcon = EXPANDED_DRAWABLE_MAP[isExpanded]!!,
                buttonIcon = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_mobile_access_unlocked_button,
                    null
                ),
                onExpandClicked = updateExpandedDoorFunction,
                restoreLockedStatus = scheduleRestoreLockedDoorFunction,
                onUnlockClicked = null
            )
        }
        // Besides the view data, the item keeps the raw type, id, status and expansion flag, with
        // the joined type and id as its item id.
        return DoorInfoItem(
            itemId = name,
            type = doorInfo.type,
            id = doorInfo.id,
            isExpanded = isExpanded,
            status = doorStatus,
            viewData = data
        )
    }

    /**
     * Only doors reported as in range are listed.
     */
    private val doorInfo = manager.doorInfo.map { value ->
        value.filter { it.isInRange }
    }

    /**
     * bluetoothEnabled, locationServiceEnabled and locationPermissionsRequired come from the base
     * view model. This flow emits the warning rows for the first device problem found, or an empty
     * list when there is none.
     */
    private val deviceErrorItems = combine(
        bluetoothEnabled,
        locationServiceEnabled,
        locationPermissionsRequired
    ) { bt, loc, perm ->
        try {
            // Only the first problem is shown, checked in order: Bluetooth off, then location
            // service off, then missing permissions.
            when {
                !bt -> listOf(bluetoothErrorItem, bluetoothEnableButtonItem)
                !loc -> listOf(locationServiceItem, locationEnableButtonItem)
                // A non-empty permission list is matched against the foreground constant first,
                // then against the background constant.
                perm.isNotEmpty() -> {
                    // The whole permission list must equal one of the two constants. Any other
                    // non-empty list produces no warning.
                    if (perm == AppConsts.FOREGROUND_LOCATION_PERMISSIONS) {
                        listOf(locationForegroundPermissionsItem, locationFgPermissionsButtonItem)
                    } else if (perm == AppConsts.BACKGROUND_LOCATION_PERMISSIONS) {
                        listOf(locationBackgroundPermissionsItem, locationBgPermissionsButtonItem)
                    } else {
                        listOf()
                    }
                }
                else -> listOf()
            }
        } catch (e: Exception) {
            // If building the warning fails, the foreground-permission prompt is shown instead.
            Timber.e(e, "Error with combine $bt $loc $perm")
            // The fallback keeps the list non-empty, so items still shows a warning and hides the
            // doors.
            listOf(locationForegroundPermissionsItem, locationFgPermissionsButtonItem)
        }
    }

    /**
     * Rebuilds the list whenever status, expansion, device warnings or doors change. The result is
     * debounced by 125 ms, so bursts of updates deliver only the latest list.
     */
    override val items: LiveData<List<AdapterItem<out ViewBinding>>> = combine(
        doorStatus,
        expanded,
        deviceErrorItems,
        doorInfo
    ) { doorStatuses, expanded, warnings, doorInfo ->
        if (warnings.isNotEmpty()) {
            // Any device warning replaces the whole screen, so no door rows, heading or contact
            // support row are shown alongside it.
            return@combine warnings
        }
        // With no doors in range, an empty state with a refresh button is shown instead of the
        // list.
        if (doorInfo.isEmpty()) {
            // The refresh button reuses the theme colours and fallbacks used by locked rows. A
            // separate resource colour is used for its loading message.
            val refreshButtonText = resources.getString(R.string.common_refresh)
            val buttonTextColor = themeModel.button_big_text_color
                ?: ResourcesCompat.getColor(resources, R.color.white, null)
            val buttonBackgroundColor = themeModel.button_big_color ?: Color.WHITE
            val loadingMessageColor = ResourcesCompat.getColor(
                resources,
                R.color.mobile_access_empty_list_button_refreshing,
                null
            )

            // This item is rebuilt on every emission with an empty door list. Its refresh lambda
            // launches in viewModelScope, so a refresh still running is cancelled when the view
            // model is cleared.
            val refreshButton = MobileAccessEmptyListAdapterItem(
                refreshButtonText,
                null,
                buttonTextColor,
                buttonBackgroundColor,
                loadingMessageColor,
                onRefreshAction = { viewModelScope.launch { requestRefresh() } },
                onContactSupportAction = { _contactSupport.postValue(Unit) }
            )
            // The empty state replaces the heading and contact support rows.
            listOf(emptyListItem, refreshButton)
        } else {
            // The heading comes first, then the doors in the order the manager supplied them, with
            // contact support last.
            buildList<AdapterItem<out ViewBinding>> {
                add(entryListHeadingItem)
                // For example, with statuses {(7, "A") to STATE_UNLOCKED}, door 7 of type "A"
                // shows as unlocked and every other door shows as locked.
                val doorList = doorInfo.map { door ->
                    val doorStatus = doorStatuses[Pair(door.id, door.type)]
                        ?: DoorStatus.STATE_LOCKED
                    // A row is expanded only when both its id and its type match the stored pair.
                    mapDoorInfoToItem(
                        door,
                        doorStatus,
                        (expanded.first == door.id && expanded.second == door.type)
                    )
                }
                addAll(doorList)
                add(contactSupportItem)
            }.toList()
        }
    }.debounce(125L).asLiveData()

    /**
     * Exposes the manager's unlock result as LiveData. The flow is collected only while the
     * LiveData has active observers.
     */
    val unlockResponse = manager.unlockResponse.asLiveData()

    /**
     * The click lambdas above read this field only when tapped, which is after construction, so
     * declaring it here is fine.
     */
    private val _contactSupport = MutableLiveData<Unit>()
    /**
     * Read-only view of the contact support signal, posted by both the contact support row and the
     * empty-state button.
     */
    val contactSupport: LiveData<Unit> = _contactSupport

    /**
     * Toggles expansion so at most one door is open. Tapping the open door collapses it, and
     * tapping another door moves the expansion to it.
     */
    private fun updateExpandedDoor(doorId: Int, doorType: String) {
        // For example, with (7, "A") expanded, tapping (7, "A") gives an equal pair and resets to
        // DEFAULT_EXPANDED. Tapping (3, "B") stores (3, "B") instead.
        val newExpanded = Pair(doorId, doorType)
        var expandedValue = DEFAULT_EXPANDED
        if (newExpanded != expanded.value) {
            expandedValue = newExpanded
        }
        // Writing an equal value to a StateFlow does not emit, so items is rebuilt only when the
        // expansion actually changes.
        expanded.value = expandedValue
    }

    /**
     * Called through a row's restoreLockedStatus callback for unlocked or failed doors.
     */
    private fun scheduleRestoreLockedDoor(
        doorId: Int,
        doorType: String
    ) {
        // Marks the door as awaiting a revert. updateDoorStatus with STATE_CONNECTING cancels the
        // revert by removing this entry.
        val token = Pair(doorId, doorType)
        // add leaves an existing equal entry in place. If a door is scheduled twice before its
        // revert runs, the set keeps the first token, and the identity check below passes only for
        // the first posted callback.
        restoreLockedDoorSet.add(token)
        // Reverts the door to locked 4000 ms of uptime later. The pair is passed as the message
        // token.
        handler.postAtTime(
            {
                // Reverts only if this exact pair instance is still pending. If the door moved to
                // connecting in the meantime, or a later schedule replaced it, this posted
                // callback does nothing.
                if (restoreLockedDoorSet.ceiling(token) === token &&
                    restoreLockedDoorSet.remove(token)
                ) {
                    // The callback runs on the Handler's looper thread. Passing STATE_LOCKED
                    // removes the door's entry from the status map, so the row returns to its
                    // default.
                    updateDoorStatus(doorId, doorType, DoorStatus.STATE_LOCKED)
                }
            }, token, SystemClock.uptimeMillis() + 4000
        )
    }

    /**
     * Requests the unlock, then shows connecting. The connecting state also cancels any pending
     * revert for this door.
     */
    private fun unlockDoor(doorId: Int, doorType: String) {
        // The unlock request goes to the manager first. The status then moves to connecting, which
        // also removes any pending revert entry for this door.
        manager.unlock(doorId, doorType)
        updateDoorStatus(doorId, doorType, DoorStatus.STATE_CONNECTING)
    }

    /**
     * Called only from the empty-state refresh button, inside a coroutine launched in
     * viewModelScope.
     */
    private suspend fun requestRefresh(): Unit = coroutineScope {
        manager.refresh()
    }
}
