/*
 * Displays a fixed layout on a white background. The fragment is built through newInstance, which
 * packs an optional title and optional MobileAccessAnalytics into its arguments. In onViewCreated
 * the title, if present, goes to the toolbar. The analytics, if present, drive two screen-tracking
 * calls for the submitted screen: one through AnalyticsUtil, then one through AnalyticsHelper.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil

class MobileAccessRequestSentFragment : CbreFragment() {

    companion object {
        /**
         * Bundle keys shared by newInstance when writing arguments and onViewCreated when reading
         * them, so both sides must use the same strings.
         */
        private const val KEY_TITLE = "title"
        private const val KEY_ANALYTICS = "analytics"

        fun newInstance(title: String?, analytics: MobileAccessAnalytics?) =
            MobileAccessRequestSentFragment().apply {
                arguments = bundleOf(
                    KEY_TITLE to title,
                    KEY_ANALYTICS to analytics
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mobile_access_request_sent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        // Missing arguments, a null title or null analytics each just skip their step, because
        // bundleOf stores the nulls and the getters then return null.
        arguments?.apply {
            getString(KEY_TITLE)?.let { cbreToolbar.setTitle(it) }
            getParcelable<MobileAccessAnalytics>(KEY_ANALYTICS)
                ?.let { analytics ->
                    AnalyticsUtil.trackScreens(
                        activity,
                        analytics.submittedScreen.key,
                        analytics.category.key,
                        null
                    )
                        .also {
                            AnalyticsHelper.trackScreen(analytics.submittedScreen, analytics.category)
                        }
                }
        }
    }
}
