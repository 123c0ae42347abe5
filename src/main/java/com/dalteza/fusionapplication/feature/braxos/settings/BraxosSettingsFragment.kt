/*
 * Braxos settings screen with three rows: contact support, account details and link account. Each
 * row sends the same event to two analytics trackers and then displays another fragment on the
 * hosting activity. A fragment-result listener is registered in onCreate, before any view exists.
 * It pops the back stack when the linking screen reports that it should close. Click wiring and
 * screen tracking wait for onViewCreated because they need the view binding.
 */
package com.dalteza.fusionapplication.feature.braxos.settings

import com.dalteza.fusionapplication.common.base.CbreFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.FragmentBraxosSettingsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.braxos.removeContactSupportFragment
import com.dalteza.fusionapplication.feature.braxos.storeBraxosProfileLinkingCloseParent
import com.dalteza.fusionapplication.feature.braxos.profilelinking.BraxosProfileLinkingFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.feature.myprofile.MyProfileFragment
import com.dalteza.fusionapplication.feature.myprofile.getMyProfileText
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class BraxosSettingsFragment : Hilt_BraxosSettingsFragment(R.layout.fragment_braxos_settings) {

    /**
     * The binding exists only while the view does, so it is used only from onViewCreated onward.
     */
    private val binding by viewBinding(FragmentBraxosSettingsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering here means the listener survives view recreation and is registered once per
        // fragment instance.
        requestListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onClickActions()
        trackScreen()
    }

    private fun onClickActions() {
        binding.apply {
            braxosContactSupport.setOnClickListener {
                contactSupport()
            }

            braxosMyAccount.setOnClickListener {
                // Each row does nothing if the fragment is no longer attached to an activity.
                activity?.let {
                    sendEventAnalytics(
                        parentActivity = it,
                        eventName = EventName.BRAXOS_SETTINGS_ACCOUNT_DETAILS,
                        analyticsEvent = AnalyticsEvent.BRAXOS_SETTINGS_ACCOUNT_DETAILS
                    )
                    // Stores false for the close-parent flag before opening the profile screen.
                    storeBraxosProfileLinkingCloseParent(this@BraxosSettingsFragment, false)
                    MyProfileFragment.newInstance(getMyProfileText(requireContext(), cbreConfig)).display(it)
                }
            }

            braxosLinkAccount.setOnClickListener {
                activity?.let {
                    sendEventAnalytics(
                        parentActivity = it,
                        eventName = EventName.BRAXOS_SETTINGS_LINK_ACCOUNT,
                        analyticsEvent = AnalyticsEvent.BRAXOS_SETTINGS_LINK_ACCOUNT
                    )
                    BraxosProfileLinkingFragment.newInstance(true).display(it)
                }
            }
        }
    }

    private fun contactSupport() {
        activity?.let {
            sendEventAnalytics(
                parentActivity = it,
                eventName = EventName.BRAXOS_SETTINGS_CONTACT_SUPPORT,
                analyticsEvent = AnalyticsEvent.BRAXOS_SETTINGS_CONTACT_SUPPORT
            )
            MobileAccessTroubleRegisteringFragment.newInstance(
                "requestBraxos",
                null,
                getString(R.string.contact_support),
                "Braxos"
            ).display(it)
        }
    }

    /**
     * Reports the screen view twice: once by string keys through AnalyticsUtil and once by enums
     * through AnalyticsHelper.
     */
    private fun trackScreen() {
        AnalyticsUtil.trackScreens(activity, ScreenName.BRAXOS_SETTINGS.key, EventCategory.BRAXOS.key, null)
        AnalyticsHelper.trackScreen(
            screenName = AnalyticsScreen.BRAXOS_SETTINGS,
            category = AnalyticsCategory.BRAXOS
        )
    }

    /**
     * Keeps every click sending the same event to both trackers under the BRAXOS category.
     */
    private fun sendEventAnalytics(
        parentActivity: FragmentActivity,
        eventName: EventName,
        analyticsEvent: AnalyticsEvent
    ) {
        AnalyticsUtil.trackEvent(parentActivity, eventName, EventCategory.BRAXOS)
        AnalyticsHelper.trackEvent(analyticsEvent, AnalyticsCategory.BRAXOS)
    }

    private fun requestListener() {
        // Keeps a handle on the fragment for the delayed runnable below.
        val context = this

        // Register the listener for the specific result key
        setFragmentResultListener("BraxosProfileLinkingFragment") { _, bundle ->
            val shouldClose = bundle.getBoolean("shouldClose")
            // An absent "shouldClose" key reads as false, so the screen stays.
            if (shouldClose) {
                // If the view is already gone, nothing is posted and no pop happens. Otherwise the
                // parent manager pops its top back-stack entry synchronously after 100 ms.
                view?.postDelayed({
                    context.parentFragmentManager.popBackStackImmediate()
                }, 100)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the contact-support screen opened by this
        // fragment.
        removeContactSupportFragment()
    }

    companion object {
        /**
         * Lets Java callers use BraxosSettingsFragment.newInstance() without the Companion
         * reference.
         */
        @JvmStatic
        fun newInstance(): BraxosSettingsFragment {
            return BraxosSettingsFragment()
        }
    }
}
