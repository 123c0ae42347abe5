package com.dalteza.fusionapplication.utility

import com.dalteza.fusionapplication.data.model.response.LinkResponse
import com.dalteza.fusionapplication.feature.menu.MenuModel

/**
 * Nullable parameters may arrive as null, so implementations must handle their absence.
 */
interface FragmentRouter {
    fun startConciergeFragment(serviceIdToQuery: String?)
    fun startMyQRCodeFragment()
    fun startEventScanFragment()
    fun startFeedbackFragment()
    fun showValidationDialog()
    fun startFragmentHome()
    fun startHidMainFragment(source: Int)
    fun startFragmentOnAction(action: String, menuModel: MenuModel?, id: String?, title: String?)
    fun startFragmentWithLink(link: LinkResponse)
}
