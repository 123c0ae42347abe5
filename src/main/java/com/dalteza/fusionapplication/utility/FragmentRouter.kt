/*
 * Declares the calls a fragment makes on its host to navigate. It can open named screens, route by
 * an action string with an optional menu model, id and title, or route by a link response. It also
 * lets a fragment set the fragment listener and control the bottom navigation bar and the content
 * background. Only the contracts are set here, and any order of calls or side effects is left to
 * the implementer.
 */
package com.dalteza.fusionapplication.utility

import com.dalteza.fusionapplication.common.IFragmentListener
import com.dalteza.fusionapplication.data.model.response.LinkResponse
import com.dalteza.fusionapplication.feature.menu.MenuModel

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
    // The host's bottom bar and listener, as MainActivity (the only router) gives them
    val bottomNavigationHeight: Int
    fun setHomeChecked()
    fun setListFragmentSelected(listFragmentSelected: Boolean)
    fun addFragments(menuModel: MenuModel)
    fun setListener(fragmentListener: IFragmentListener?)
    fun setBottomNavigationVisibility(visibility: Int)
    fun restartBottomNavigationBehavior()
    fun updateContentContainerBackground(color: Int)
}
