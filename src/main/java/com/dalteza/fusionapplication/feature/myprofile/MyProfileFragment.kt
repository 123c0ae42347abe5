package com.dalteza.fusionapplication.feature.myprofile

import android.content.Context

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.utility.Utility

fun getMyProfileText(context: Context, cbreConfig: CbreConfig): String {
    // Order of precedence: the menu item title, then custom bottom navigation name 1, then name 2,
    // then the default string. A custom name counts only when its action is "my_profile".
    return Utility.getMenuFromAction(context, "my_profile")?.title
        ?: cbreConfig.theme.bottom_navigation_custom_name_1?.takeIf { cbreConfig.theme.bottom_navigation_custom_action_1 == "my_profile" }
        ?: cbreConfig.theme.bottom_navigation_custom_name_2?.takeIf { cbreConfig.theme.bottom_navigation_custom_action_2 == "my_profile" }
        ?: context.getString(R.string.my_profile)
}
