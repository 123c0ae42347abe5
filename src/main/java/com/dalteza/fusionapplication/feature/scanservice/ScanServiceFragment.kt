/*
 * Hosts the scanner screens as tabs in a pager with a tab strip. The event tab is always present.
 * The concierge and location tabs are added only when the building flags allow them. The adapter
 * is built once and kept on the fragment, so a recreated view reuses the same tabs and child
 * fragments. The toolbar title comes from the screen_title argument when it is non-blank;
 * otherwise it is picked from the current page index.
 */
package com.dalteza.fusionapplication.feature.scanservice

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.customview.TabAdapter.Tab
import com.dalteza.fusionapplication.databinding.FragmentScanServiceBinding
import com.dalteza.fusionapplication.feature.scanservice.concierge.scan.ConciergeScanFragment
import com.dalteza.fusionapplication.feature.scanservice.event.EventScanFragment
import com.dalteza.fusionapplication.feature.scanservice.location.scan.LocationScanFragment
import com.dalteza.fusionapplication.utility.extensions.onPageChange
import com.dalteza.fusionapplication.utility.extensions.requireInt
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class ScanServiceFragment : CbreFragment(R.layout.fragment_scan_service) {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(title: String? = null, selectedTab: Int = 0) =
                ScanServiceFragment().apply {
                    arguments = bundleOf(
                            "SELECTED_TAB" to selectedTab,
                            "screen_title" to title
                    )
                }
    }

    private val binding by viewBinding(FragmentScanServiceBinding::bind)
    /**
     * Held outside the view binding so it survives view destruction, for example on the back
     * stack, and the tab list is not rebuilt.
     */
    private var pagerAdapter: TabAdapter? = null
    /**
     * Records the last page index reported by the pager listener.
     */
    private var pageSelection = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (pagerAdapter == null) {
            val listOfTabs = mutableListOf<Tab>()
            listOfTabs.add(Tab(EventScanFragment.newInstance(), getString(R.string.event_scanner)))

            if (building.enableConciergeQrScan) {
                listOfTabs.add(Tab(ConciergeScanFragment.newInstance(), getString(R.string.service_scanner)))
            }

            if (building.allowIdScanning) {
                listOfTabs.add(Tab(LocationScanFragment.newInstance(), getString(R.string.id_scanner_id_title)))
            }

            pagerAdapter = TabAdapter(childFragmentManager, listOfTabs)
        }
        // Keeps every tab page alive. For example, with three tabs all three stay attached while
        // switching.
        binding.pager.offscreenPageLimit = pagerAdapter!!.count
        binding.pager.onPageChange { position ->
            pageSelection = position
            setTitle(position)
        }
        binding.pager.adapter = pagerAdapter

        val fragmentArguments = requireArguments()
        val selectedTab = fragmentArguments.requireInt("SELECTED_TAB")
        binding.pager.currentItem = selectedTab
        // Called directly because the page listener may not fire when the initial item equals the
        // current one, for example tab 0.
        setTitle(selectedTab)

        // With only the event tab, the tab strip keeps its layout default visibility.
        if (pagerAdapter!!.count > 1) {
            binding.customTab.setupWithViewPager(binding.pager)
            binding.customTab.visibility = View.VISIBLE
        }
    }

    private fun setTitle(position: Int) {
        val fragmentArguments = arguments
        var titleText: String? = null
        if (fragmentArguments != null) {
            // A blank title such as "  " is treated as absent, so the title falls back to the
            // position-based one.
            titleText = fragmentArguments.getString("screen_title")?.takeIf { it.isNotBlank() }
            if (titleText != null) {
                cbreToolbar.setTitle(titleText)
                return
            }
        }
        // The choice goes by index only: 0 gives the event string, 1 the concierge string, and 2
        // or more the ID scanning string.
        when (position) {
            0 -> titleText = getString(R.string.qr_event_scanning)
            1 -> titleText = getString(R.string.qr_concierge_scanning)
            else -> titleText = getString(R.string.id_scanner_id_scanning)
        }
        cbreToolbar.setTitle(titleText)
    }
}
