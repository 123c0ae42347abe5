/*
 * Base for HID screens that hides the host's bottom navigation while resumed and shows it again on
 * stop. Hosts that don't implement FragmentRouter are left untouched.
 */
package com.dalteza.fusionapplication.feature.hid.base

import android.view.View

import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.base.CbreFragment

open class HidBaseFragment : CbreFragment {
    constructor() : super()
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun onResume() {
        super.onResume()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.GONE)
    }

    override fun onStop() {
        super.onStop()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
    }
}
