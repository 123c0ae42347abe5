/*
 * Shows the food-and-beverage vendor list for the current building, driven by a VendorsPresenter
 * that reports back through the Display callbacks implemented here. Arguments from newInstance
 * carry an optional vendor id to open directly and an optional category filter. The presenter is
 * built in onCreate and attached as its view in onViewCreated and onResume, then detached in
 * onPause. Vendors load on resume when nothing is shown yet, and on pull-to-refresh. When a list
 * arrives, a pending vendor id is checked against it, opened once, and then cleared; opening a
 * vendor passes this fragment's argument bundle on to VendorMenuFragment.
 */
package com.dalteza.fusionapplication.feature.ordering.vendors

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.VendorsEmptyState
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.auth.AuthManager
import com.dalteza.fusionapplication.feature.ordering.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.RitualIntegration
import com.dalteza.fusionapplication.feature.ordering.model.Vendor
import com.dalteza.fusionapplication.feature.ordering.model.VendorDetail
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.vendordetails.RitualAuthActivity
import com.dalteza.fusionapplication.feature.ordering.vendormenu.VendorMenuFragment
import com.dalteza.fusionapplication.feature.ordering.vendors.model.VendorAdapterItem
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(CbreFragment::class)
class VendorsFragment :
    Hilt_VendorsFragment(R.layout.fragment_content),
    VendorsPresenter.Display {

    /**
     * Hilt injects this before onCreate, which needs it to build the presenter.
     */
    @Inject
    lateinit var repository: OrderingRepository

    private var vendorsPresenter: VendorsPresenter? = null

    private val binding: FragmentContentBinding by viewBinding(FragmentContentBinding::bind)

    private var vendorId: String? = null

    private var category: String? = null

    private var bundle: Bundle? = null

    private var vendorDetailList: MutableList<VendorDetail> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment keeps a reference to its own arguments, so any later change to this bundle
        // also changes the arguments.
        bundle = arguments
        bundle?.let {
            vendorId = it.getString("VendorId")
            category = it.getString("Category")
            // Removing the id from the arguments means a recreated fragment will not open the same
            // vendor again. The bundle later passed to the vendor menu will also lack it, while
            // Category stays.
            it.remove("VendorId")
        }

        vendorsPresenter = VendorsPresenter(repository, vendorId, resourceWrapper, lifecycleScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vendorsPresenter?.view = this

        binding.contentView.setItemDecorator(SpaceItemDecoration())

        binding.contentView.onRefresh {
            getVendors()
        }

        // Without a category the screen is tracked here. With a category it is tracked in
        // presentVendorList, because the category name comes from the loaded items.
        if (category.isNullOrBlank()) {
            AnalyticsHelper.trackScreen(AnalyticsScreen.F_B_MENU_VENDOR_LIST, AnalyticsCategory.FOOD_AND_BEV)
        }
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
        binding.contentView.inset(activityBottomNavigationHeight)
    }

    override fun presentMessage(@StringRes messageResId: Int) {
        showError(getString(messageResId))
    }

    override fun presentVendorList(vendorAdapterItems: List<VendorAdapterItem>) {
        if (!category.isNullOrBlank()) {
            AnalyticsHelper.trackScreen(
                AnalyticsScreen.F_B_MENU_VENDOR_LIST, AnalyticsCategory.FOOD_AND_BEV,
                mapOf(
                    AnalyticsParameter.CATEGORY_ID to category,
                    AnalyticsParameter.CATEGORY_NAME to vendorAdapterItems.first().category
                )
            )
        }

        // A requested vendor that is not in the loaded list is dropped. For example, id "42" with
        // no vendor 42 becomes "", so nothing is opened.
        if (vendorId.isValid() && vendorsPresenter?.isVendorAvailable(vendorId.orEmpty()) == false) {
            vendorId = ""
        }

        // After the view is destroyed the binding cannot be used, so the list is not shown. A
        // still-valid vendorId is kept for the next delivery, because the reset below is skipped.
        view ?: return

        binding.contentView.withItems(vendorAdapterItems)

        // The presenter looks up the vendor and answers through presentVendor, presentRitualVendor
        // or presentBrowser.
        if (vendorId.isValid()) vendorsPresenter?.getVendorById(vendorId)

        // Reset Vendor Id
        vendorId = ""

        // Rebuilt on each delivery from the presenter's current list. It falls back to empty when
        // the presenter or its list is null.
        vendorDetailList = vendorsPresenter?.vendorList?.map { it.vendorDetails }?.toMutableList() ?: mutableListOf()
    }

    override fun onDestroy() {
        // The same field is cleared in onResume, so returning to or leaving this list never keeps
        // a browsing vendor.
        Order.browsingVendor = null
        super.onDestroy()
    }

    override fun presentBrowser(url: String, useInternalBrowser: Boolean, vendorName: String?) {
        AndroidUtil.openWebBrowser(
            useInternalBrowser,
            requireContext(),
            Utility.getValidatedWebUrl(url),
            vendorName,
            Timber::e
        )
    }

    override fun presentVendor(vendor: Vendor) {
        // This adds the name to the arguments bundle, which VendorMenuFragment receives together
        // with the category.
        bundle?.putString("VendorName", vendor.details?.name)
        bundle?.let {
            VendorMenuFragment.newInstance(it).display(requireActivity())
        }
    }

    override fun presentEventTrack(vendor: Vendor) {
        vendor.details?.let { details ->
            configureEventTrack(details.vendorID, details.name)
        }
    }

    private fun configureEventTrack(vendorID: String?, vendorName: String?) {
        AnalyticsUtil.trackEvents(
            requireContext(),
            EventName.FOOD_AND_BEV_VENDOR_TAPPED.key,
            EventCategory.FOOD_AND_BEV.key,
            vendorID,
            bundleOf(
                EventParameter.VENDOR_ID.key to vendorID,
                EventParameter.VENDOR_NAME.key to vendorName
            )
        )
    }

    override fun presentEmptyState() {
        binding.contentView.setEmptyState(VendorsEmptyState(requireContext())) {
            fragmentRouter?.startFragmentHome()
        }
    }

    override fun onResume() {
        super.onResume()

        AnalyticsUtil.trackScreens(
            activity,
            ScreenName.F_B_MENU_VENDOR_LIST.key,
            EventCategory.FOOD_AND_BEV.key,
            null
        )

        Order.browsingVendor = null

        vendorsPresenter?.view = this

        // The list is reloaded only when nothing is showing, so coming back from a vendor menu
        // keeps the rows already loaded.
        if (isNoContent()) getVendors()
    }

    private fun getVendors() {
        // Nothing is requested when there is no network connection. The building comes from the
        // base fragment.
        Utility.ifNetworkConnected(activity) {
            vendorsPresenter?.getVendors(building.buildingID, category)
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching here pairs with the re-attach in onResume.
        vendorsPresenter?.view = null
    }

    override fun showLoading() {
        // With no rows, skeleton placeholders fill the list. Otherwise a loading indicator appears
        // over the existing rows.
        if (isNoContent()) {
            binding.contentView.withSkeletonLoader(R.layout.row_vendor_food_bev)
        } else {
            binding.contentView.showLoading()
        }
    }

    /**
     * Returns true when the recycler is hidden (for example behind the empty state), when it has
     * no adapter, or when the adapter holds zero items.
     */
    private fun isNoContent(): Boolean {
        val adapter = binding.contentView.adapter
        return binding.contentView.recyclerView.visibility != View.VISIBLE ||
            adapter == null || adapter.itemCount == 0
    }

    override fun presentRitualVendor(vendorName: String, ritualIntegration: RitualIntegration) {
        // Arguments are passed in this order: name, client secret, client id, authentication
        // server.
        val providerProfile = AuthManager.ProviderProfile(
            vendorName, ritualIntegration.clientSecret,
            ritualIntegration.clientId, ritualIntegration.authenticationServer
        )

        // The request code identifies the authentication result when it comes back to this
        // fragment. A null webview URL is passed as "".
        RitualAuthActivity.launchActivity(
            this,
            providerProfile,
            ritualIntegration.webviewUrl.orEmpty(),
            AuthManager.REQUEST_CODE_AUTHENTICATE
        )
    }

    companion object {

        /**
         * Either value may be null. bundleOf stores the null, and getString in onCreate then
         * returns null.
         */
        @JvmStatic
        fun newInstance(vendorId: String?, category: String?): VendorsFragment {
            return VendorsFragment().apply {
                arguments = bundleOf(
                    "VendorId" to vendorId,
                    "Category" to category
                )
            }
        }
    }
}
