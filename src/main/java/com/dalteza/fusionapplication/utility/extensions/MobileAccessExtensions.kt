@file:JvmName("MobileAccessExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.content.Context
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.utility.Utility

/**
 * HID counts as available from either the building flag or the "mobile_access" menu action.
 */
fun Context.isHidAvailable(): Boolean = (Utility.getCbreConfig(this).buildingData?.isHidEnabled == true) || Utility.isMenuActionAvailable(this, "mobile_access")

fun Context.isBraxosAvailable(): Boolean = Utility.isMenuActionAvailable(this, "braxos_elevator_access")

fun Context.isOpenPathAvailable(): Boolean = Utility.isMenuActionAvailable(this, "openpath_building_access")

/**
 * Needs the building flag plus a stored Dallanex user with valid names and a valid PIN. No stored
 * user gives false.
 */
fun Context.isDallanexRegistered(): Boolean = Utility.getCbreConfig(this).buildingData?.isDallanexRegisteredUser == true && SharedPrefWrapper(this).dallanexUserModel?.let {
    it.firstName.isValid() && it.lastName.isValid() && it.pin.isDallanexPin()
} ?: false

// a Dallanex PIN has 4 to 6 characters
fun String?.isDallanexPin(): Boolean = this != null && length in 4..6

/**
 * A missing stored flag counts as yes, so only an explicit false opts the user out.
 */
fun Context.isGallagherUser(): Boolean = Utility.getCbreConfig(this).buildingData?.isGallagherUser == true && SharedPrefWrapper(this).isGallagherUser != false

fun Context.isHidUser(): Boolean = isHidAvailable() && SharedPrefWrapper(this).isHidUser != false
