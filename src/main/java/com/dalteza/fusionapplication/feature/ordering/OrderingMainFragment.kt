/*
 * Shows the food ordering screen: a toolbar with a cart icon, and a pager with a vendor menus tab
 * and an order history tab. The factory puts title, vendor id and category into the arguments.
 * onViewCreated copies them into fields before it builds the toolbar and pager, which both read
 * them. selectFirstTab and selectLastTab let the host switch tabs from outside.
 */
package com.dalteza.fusionapplication.feature.ordering

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.databinding.FragmentOrderingMainBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.menu.MenuModel
import com.dalteza.fusionapplication.feature.ordering.orderhistory.OrderHistoryFragment
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.vendors.VendorsFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class OrderingMainFragment : CbreFragment(R.layout.fragment_ordering_main), MainFragment {

    private val binding by viewBinding(FragmentOrderingMainBinding::bind)

    var title: String? = null
    var vendorId: String? = null
    var category: String? = null

    companion object {

        @JvmStatic
        fun newInstance(title: String?, vendorId: String?, category: String?) =
            OrderingMainFragment().apply {
                // These keys must match the ones read in getDataFromArguments; a null value is
                // stored as null and read back as null.
                arguments = bundleOf(
                    "Title" to title,
                    "VendorId" to vendorId,
                    "Category" to category
                )
            }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before setupToolbar and setupViewPager, because both read title, vendorId and
        // category.
        getDataFromArguments()
        setupToolbar()
        setupViewPager()

    }

    override fun onResume() {
        // The bottom navigation is made visible again each time this fragment resumes, whatever
        // another screen set it to.
        super.onResume()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
    }

    private fun getDataFromArguments(){
        title = arguments?.getString("Title")
        vendorId = arguments?.getString("VendorId")
        category = arguments?.getString("Category")
    }

    override fun onBackPressed(): Boolean {
        // Marks the home item as checked in the bottom navigation before the base class handles
        // the back press.
        setBottomNavigationbarHomeChecked()
        return super.onBackPressed()
    }

    private fun setupToolbar() {
        // This local category shadows the string field, so below it means the menu model, not the
        // category argument.
        val category: MenuModel? = context?.let { Utility.getMenuFromAction(it, "food_and_beverage") }

        // If a title was specified in the arguments, use that
        // If not, fall back to the food and beverage menu title, then the default food label
        var toolbarTitle = ""
        when {
            title.isValid() -> toolbarTitle = title!!
            category != null -> toolbarTitle = category.title
            else -> toolbarTitle = getString(R.string.food)
        }

        binding.cbreToolbarView.setTitle(toolbarTitle)
        binding.cbreToolbarView.setOnBackClickListener {
            onBackPressed()
        }

        // Show a Badged Cart Icon if there are items, otherwise just show the icon
        val cart = Order.cartItems
        // With an empty cart, only the plain icon is set and no tap handler is attached in this
        // branch.
        if (cart.isEmpty()) {
            cbreToolbar.setMenuIcon(R.drawable.ic_bag)
        } else {
            // Count items in the cart
            var numberOfCartItems = 0
            // The badge counts units, not lines: two cart entries with counts 2 and 3 give a badge
            // of 5.
            cart.forEach {
                numberOfCartItems += it.count
            }

            // This runs only from onViewCreated, so the badge shows the cart as it was when the
            // view was created.
            cbreToolbar.setMenuIconBadgeAndListener(
                R.drawable.ic_bag,
                numberOfCartItems
            ) {
                OrderSummaryFragment.newInstance(Bundle()).display(requireActivity())
                AnalyticsHelper.trackEvent(
                    AnalyticsEvent.FOOD_AND_BEV_CART_VIEWED,
                    AnalyticsCategory.FOOD_AND_BEV
                )
            }
        }
    }

    private fun setupViewPager() {

        // Tab order matters: selectFirstTab targets the vendors tab, and selectLastTab targets
        // order history at index 1.
        val tabs =
            mutableListOf(
                TabAdapter.Tab(VendorsFragment.newInstance(vendorId, category), getString(R.string.ordering_all_menus)),
                TabAdapter.Tab(OrderHistoryFragment.newInstance(category), getString(R.string.order_history))
            )

        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        binding.viewpager.adapter = TabAdapter(childFragmentManager, tabs)

        binding.tabs.setupWithViewPager(binding.viewpager)
    }

    override fun selectLastTab() {
        // Posting puts the switch on the pager's message queue, so it happens after any pending
        // view work.
        binding.viewpager.post {
            binding.viewpager.adapter?.let {
                binding.viewpager.currentItem = it.count - 1
            }
        }
    }

    override fun selectFirstTab() {
        binding.viewpager.post {
            binding.viewpager.adapter?.let {
                // The adapter check makes this do nothing if the pager has not been set up yet.
                binding.viewpager.currentItem = 0
            }
        }
    }

}
