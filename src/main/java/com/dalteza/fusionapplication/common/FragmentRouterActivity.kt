/*
 * Abstract base activity that routes the app's feature screens: each launcher builds a fragment
 * through that fragment's newInstance and passes it to display(this, false), and some launchers
 * also send analytics events after display. onCreate copies the building data from cbreConfig into
 * model, which later launchers read (for example conciergeURL). Showing home clears the back stack
 * first. If the fragment manager has already saved state, it records a pending clear in
 * needToClearBackStack instead. The FragmentRouter overrides near the end forward to the protected
 * launchers, passing empty titles or values taken from the menu configuration.
 */
package com.dalteza.fusionapplication.common

import android.app.Application
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreActivity
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.braxos.BraxosCheckUserFragment
import com.dalteza.fusionapplication.feature.buildinginfo.BuildingInfoFragment
import com.dalteza.fusionapplication.feature.concierge.ConciergeMainFragment
import com.dalteza.fusionapplication.feature.documents.DocumentLibraryFragment
import com.dalteza.fusionapplication.feature.events.EventMainFragment
import com.dalteza.fusionapplication.feature.feedback.FeedbackFragment
import com.dalteza.fusionapplication.feature.hid.cards.HidCardsFragment
import com.dalteza.fusionapplication.feature.hid.registration.HidRegistrationFragment
import com.dalteza.fusionapplication.feature.home.HomeFragment
import com.dalteza.fusionapplication.feature.lendlease.checkuser.CheckUserFragment
import com.dalteza.fusionapplication.feature.loadingbay.LoadingBayMainFragment
import com.dalteza.fusionapplication.feature.menu.MenuFragment
import com.dalteza.fusionapplication.feature.menu.MenuParamsModel
import com.dalteza.fusionapplication.feature.myprofile.MyProfileFragment
import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeFragment
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment
import com.dalteza.fusionapplication.feature.news.list.NewsListFragment
import com.dalteza.fusionapplication.feature.noticeboard.NoticeBoardFragment
import com.dalteza.fusionapplication.feature.offers.list.OffersListFragment
import com.dalteza.fusionapplication.feature.openpath.OpenpathCheckUserFragment
import com.dalteza.fusionapplication.feature.ordering.OrderingMainFragment
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayFragment
import com.dalteza.fusionapplication.feature.qrscanner.QrScannerFragment
import com.dalteza.fusionapplication.feature.scanservice.ScanServiceFragment
import com.dalteza.fusionapplication.feature.scanservice.event.EventScanFragment
import com.dalteza.fusionapplication.feature.sharedspace.SharedSpaceFragment
import com.dalteza.fusionapplication.feature.sine.SineInvitationsFragment
import com.dalteza.fusionapplication.feature.taxi.TaxisFragment
import com.dalteza.fusionapplication.feature.tsr.TsrMainFragment
import com.dalteza.fusionapplication.feature.tsr.old.TSRWelcomeFragment
import com.dalteza.fusionapplication.feature.urlredirect.UrlRedirectFragment
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationListFragment
import com.dalteza.fusionapplication.feature.webview.WebViewFragment
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.extensions.getScreenNameUsingAction
import com.dalteza.fusionapplication.utility.extensions.isValid

import kotlin.jvm.JvmField

/**
 * Base class Activity that contains fragment management
 */

abstract class FragmentRouterActivity : CbreActivity(), FragmentRouter {
    /**
     * Assigned by getDataFromModel during onCreate. Reading it earlier, or from an override that
     * never assigns it, throws UninitializedPropertyAccessException.
     */
    protected lateinit var model: BuildingDataModel
    /**
     * Set to true when loadTenantFragment is skipped because state was already saved, and reset to
     * false when home is actually loaded. It is protected and exposed as a plain JVM field so
     * subclasses can check for the pending clear.
     */
    @JvmField
    protected var needToClearBackStack = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so model is filled before any launcher that reads it can be
        // reached from this activity.
        getDataFromModel()
    }

    /**
     * Get the data from the building model for future usage.
     */
    protected open fun getDataFromModel() {
        model = cbreConfig.buildingData
    }

    /**
     * Load the Home fragment (home screen) and clear the stack
     */
    protected fun loadTenantFragment() {
        // Once state is saved, FragmentManager throws IllegalStateException for popBackStack, so
        // the home load is only flagged here and the stack is not touched.
        if (supportFragmentManager.isStateSaved) {
            needToClearBackStack = true
            return
        }
        needToClearBackStack = false
        clearFragmentStack()
        // Home is displayed after clearFragmentStack has run executePendingTransactions, so it
        // lands on an emptied back stack.
        HomeFragment.newInstance().display(this, false)
    }

    /**
     * Start concierge fragment as WebView
     */
    protected fun startConciergeServicesFragment() {
        clearFragmentStack()
        // Uses the building's conciergeURL, so model must already be set. The second argument is
        // the slot that startWebViewFragment fills with noHeader; here it is true, with an empty
        // title.
        WebViewFragment.newInstance(model.conciergeURL, true, true, "", true).display(this, false)
        // Sends the same CONCIERGE_VIEWED event as startConciergeFragment, so both concierge paths
        // report alike.
        AnalyticsUtil.trackAnalyticsForBe(
            applicationContext, EventName.CONCIERGE_VIEWED.key, EventCategory.CONCIERGE.key, null
        )
    }

    /**
     * Launch the menu, or show an error when there is no menu data
     */
    fun launchMenu() {
        // When JavaUtil.isValidList rejects cbreConfig.appMenuData, the no_menu_error string is
        // shown instead of the menu.
        if (JavaUtil.isValidList(cbreConfig.appMenuData)) {
            startMenuFragment()
        } else {
            showError(getString(R.string.no_menu_error))
        }
    }

    /**
     * Display the menu fragment when the activity is resumed
     */
    protected open fun startMenuFragment() {
        // If the activity is not resumed, the call does nothing and nothing retries it. Subclasses
        // may override this.
        if (isResumed) {
            val menuFragment = MenuFragment.newInstance()
            menuFragment.display(this, false)
        }
    }

    /**
     * Clear all fragments in the stack
     */
    fun clearFragmentStack() {
        // A WebViewFragment in the content container is unbound before its entry is popped.
        val fragment = supportFragmentManager.findFragmentById(R.id.content)
        if (fragment is WebViewFragment) {
            fragment.unbind()
        }
        // The count is read once, and each popBackStack only queues a pop of the top entry. With 3
        // entries, 3 pops are queued and executePendingTransactions runs them at once, so the next
        // display sees an empty stack. FragmentManager rejects these pops once state is saved, and
        // only loadTenantFragment and startFragmentHome check for that.
        val count = supportFragmentManager.backStackEntryCount
        for (i in 0 until count) {
            supportFragmentManager.popBackStack()
        }
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Load the VMS Invitations screen
     */
    protected fun launchVms(title: String) {
        val fragment = VmsInvitationListFragment.newInstance(title)
        fragment.display(this, false)
    }

    /**
     * Launch the check user screen
     */
    protected fun launchLendlease() {
        val fragment = CheckUserFragment.newInstance()
        fragment.display(this, false)
    }

    /**
     * launch QR Display screen
     */
    protected fun launchQrDisplay(title: String) {
        QrDisplayFragment.newInstance(title).display(this, false)
    }

    /**
     * Launch the QR Scanner
     */
    protected fun launchQrScanner() {
        QrScannerFragment.newInstance().display(this, false)
    }

    /**
     * Launch Openpath flow
     */
    protected fun launchOpenpath() {
        val fragment = OpenpathCheckUserFragment.newInstance()
        fragment.display(this, false)
    }

    /**
     * Launch Braxos flow
     */
    protected fun launchBraxos() {
        val fragment = BraxosCheckUserFragment.newInstance()
        fragment.display(this, false)
    }

    /**
     * Launch an external application based on URI-Schema (deeplink)
     */
    protected fun launchExternalApp(menuParamsModel: MenuParamsModel?) {
        // A null model launches nothing and shows no error.
        if (menuParamsModel != null) {
            AndroidUtil.launchDeeplink(
                rootView, menuParamsModel.androidSchema, menuParamsModel.androidUrl
            )
        }
    }

    /**
     * Launch the edit profile (Settings) screen
     */
    protected fun startFragmentSetting(title: String) {
        MyProfileFragment.newInstance(title).display(this, false)
    }

    /**
     * Launch the url-redirect screen
     */
    protected fun startUrlRedirectFragment(
        title: String?, location: String?, noHeader: String?
    ) {
        // Nothing is shown when location fails isValidStr. The ?: "" only turns the nullable type
        // into the non-null argument newInstance takes.
        if (JavaUtil.isValidStr(location)) {
            UrlRedirectFragment.newInstance(title, location ?: "", noHeader)
                .display(this, false)
        }
    }

    /**
     * Launch Loading bay flow
     */
    protected fun startLoadingBayFragment(screenTitle: String?) {
        LoadingBayMainFragment.newInstance(screenTitle).display(this, false)
    }

    /**
     * Launch the feedback screen
     */
    protected fun startFeedbackFragment(screenTitle: String) {
        FeedbackFragment.newInstance(screenTitle).display(this, false)
    }

    /**
     * Launch the shared spaces flow
     */
    protected fun startSharedSpaceFragment(
        screenTitle: String, locationID: String?, category: String?
    ) {
        SharedSpaceFragment.newInstance(
            screenTitle, locationID, category
        ).display(this, false)
    }

    /**
     * Launch the food and beverage flow
     */
    protected fun startFoodAndBeverageFragment(
        screenTitle: String, vendorIdToQuery: String?, category: String?
    ) {
        OrderingMainFragment.newInstance(
            screenTitle, vendorIdToQuery, category
        ).display(this, false)
    }

    /**
     * Launch concierge service
     *
     * @params screenTitle             - Title of the screen
     * @params vendorIdToQuery         - Vendor service ID (optional)
     * @params category                - Category of concierge to show (optional)
     * @params shouldConciergeHideControls - if true then the screen controls are hidden
     */
    protected fun startConciergeFragment(
        screenTitle: String,
        vendorIdToQuery: String?,
        category: String?,
        shouldConciergeHideControls: Boolean
    ) {
        // Dont send screen title when vendorIdToQuery is valid
        val title = if (vendorIdToQuery.isValid()) null else screenTitle
        // A vendorIdToQuery that passes isValid sends a null title. For example, vendorIdToQuery
        // "12" gives title null, while a null vendorIdToQuery passes screenTitle through.
        ConciergeMainFragment.newInstance(
            title, vendorIdToQuery, category, shouldConciergeHideControls
        ).display(this, false)
        AnalyticsUtil.trackAnalyticsForBe(
            applicationContext, EventName.CONCIERGE_VIEWED.key, EventCategory.CONCIERGE.key, null
        )
    }

    /**
     * Shows building info, then logs MY_BUILDING_BUILDING_INFO_VIEWED to the backend analytics.
     */
    protected fun startBuildingInfoFragment() {
        BuildingInfoFragment.newInstance().display(this, false)
        AnalyticsUtil.trackAnalyticsForBe(
            applicationContext, EventName.MY_BUILDING_BUILDING_INFO_VIEWED.key,
            EventCategory.MY_BUILDING.key, null
        )
    }

    /**
     * Launch the document library screen
     */
    protected fun startDocumentLibraryFragment(title: String) {
        DocumentLibraryFragment.newInstance(title).display(this, false)
    }

    /**
     * Launch the news screen
     *
     * if newsIdToQuery is valid - display the specific article
     * otherwise - display the news list
     */
    protected fun startNewsFragment(
        screenTitle: String?, newsIdToQuery: String?, category: String?
    ) {
        // A valid newsIdToQuery opens that article directly, and screenTitle and category are
        // ignored. Otherwise the list opens with both.
        if (JavaUtil.isValidStr(newsIdToQuery)) {
            NewsArticleFragment.newInstance(newsIdToQuery ?: "").display(this, false)
        } else {
            NewsListFragment.newInstance(screenTitle, category).display(this, false)
        }
    }

    /**
     * Launch the Taxi Booking flow
     */
    protected fun startTaxiFragment(screenTitle: String, navigation: String?) {
        // A null navigation is passed on as an empty string. The event logged is
        // MOTHER_APP_VIEWED, not a taxi-named event.
        TaxisFragment.newInstance(screenTitle, navigation ?: "").display(this, false)
        AnalyticsUtil.trackAnalyticsForBe(
            applicationContext, EventName.MOTHER_APP_VIEWED.key, EventCategory.MOTHER_APP.key, null
        )
    }

    /**
     * Launch the notice board flow
     */
    protected fun startNoticeboardFragment(screenTitle: String, notificationId: String?) {
        NoticeBoardFragment.newInstance(screenTitle, notificationId).display(this, false)
    }

    /**
     * Launch the TSR flow
     */
    protected fun startTechnicalServiceFragment(screenTitle: String) {
        // Opens TSRWelcomeFragment, while startTsrFragment opens TsrMainFragment with an optional
        // tsrId. These are two separate TSR entry points.
        val fragment = TSRWelcomeFragment.newInstance(screenTitle)
        fragment.display(this, false)
    }

    /**
     * Launch the TSR flow
     */
    protected fun startTsrFragment(screenTitle: String, tsrId: String?) {
        TsrMainFragment.newInstance(screenTitle, tsrId).display(this, false)
    }

    /**
     * Launch a generic WebView screen
     */
    protected fun startWebViewFragment(
        urlIdToQuery: String?, webViewTitle: String, iconName: String?, noHeader: Boolean
    ) {
        // The third argument is false here, where the concierge web view passes true. webViewTitle
        // fills the title slot.
        WebViewFragment.newInstance(
            urlIdToQuery, noHeader, false, webViewTitle, true
        ).display(this, false)
        // Landmark tracking runs only when iconName passes isValidStr and equals
        // ScreenName.LANDMARK.key ignoring case. The web view itself is shown either way.
        if (JavaUtil.isValidStr(iconName) && iconName.equals(
                ScreenName.LANDMARK.key, ignoreCase = true
            )
        ) {
            // Records the landmark screen and then a LANDMARK_VIEWED backend event.
            AnalyticsUtil.trackScreensForFb(this, ScreenName.LANDMARK.key)
            AnalyticsUtil.trackAnalyticsForBe(
                applicationContext, EventName.LANDMARK_VIEWED.key, EventCategory.LANDMARK.key, null
            )
        }
    }

    /**
     * Launch the scan service screen
     */
    protected fun startScanEventFragment(screenTitle: String) {
        val fragment = ScanServiceFragment.newInstance(screenTitle)
        fragment.display(this, false)
    }

    /**
     * Launch the Sine invitations flow
     */
    protected fun startSineFragment() {
        // The SINE start is reported through both AnalyticsUtil and AnalyticsHelper before the
        // invitations screen is displayed.
        AnalyticsUtil.trackEvent(
            this, EventName.SINE_START, EventCategory.SINE, null, null, null
        )
        AnalyticsHelper.trackEvent(AnalyticsEvent.SINE_START, AnalyticsCategory.SINE)
        SineInvitationsFragment.newInstance().display(this, false)
    }

    /**
     * Launch the Offers flow
     */
    fun startOffersFragment(screenTitle: String?, serviceIdToQuery: String?) {
        // The title and service id are passed through as they are, even when null.
        OffersListFragment.newInstance(screenTitle, serviceIdToQuery).display(this, false)
        AnalyticsUtil.trackAnalyticsForBe(
            applicationContext, EventName.OFFERS_LIST_VIEWED.key, EventCategory.OFFERS.key, null
        )
    }

    /**
     * Launch the scan service menu
     */
    fun startScanMenuFragment() {
        // Shows EventScanFragment, while startScanEventFragment shows ScanServiceFragment.
        EventScanFragment.newInstance().display(this, false)
    }

    //region FragmentRouter interface implementation
    override fun startConciergeFragment(serviceIdToQuery: String?) {
        // Whether controls are hidden is worked out from cbreConfig.appMenuData, with null as the
        // first argument.
        val shouldConciergeHideControls =
            AppUtil.shouldConciergeHideControls(null, cbreConfig.appMenuData)
        // The title comes from the concierge menu action. The delegate still drops it to null
        // whenever serviceIdToQuery passes isValid.
        startConciergeFragment(
            getScreenNameUsingAction("concierge", null, ""),
            serviceIdToQuery,
            null,
            shouldConciergeHideControls
        )
    }

    /**
     * Shows the events screen with the optional event id and category, then logs EVENT_VIEWED.
     */
    protected fun startEventAndClassesFragment(
        screenTitle: String, eventIdToQuery: String?, category: String?
    ) {
        EventMainFragment.newInstance(
            screenTitle, eventIdToQuery, category
        ).display(this, false)
        AnalyticsUtil.trackAnalyticsForBe(
            applicationContext, EventName.EVENT_VIEWED.key, EventCategory.EVENT.key, null
        )
    }

    override fun startMyQRCodeFragment() {
        MyQrCodeFragment.newInstance().display(this, false)
    }

    override fun startEventScanFragment() {
        // The interface entry has no title, so an empty string is passed.
        startScanEventFragment("")
    }

    override fun startFeedbackFragment() {
        startFeedbackFragment("")
    }

    override fun startFragmentHome() {
        // With state not yet saved, the stack is cleared here and again inside loadTenantFragment.
        // The second pass reads a count of zero and pops nothing.
        if (!supportFragmentManager.isStateSaved) {
            clearFragmentStack()
        }
        loadTenantFragment()
    }

    override fun startHidMainFragment(autoSubmit: Int) {
        // Empty title and invitation code.
        startHidMainFragment("", autoSubmit, "")
    }

    /**
     * Launch the HID (app) flow
     */
    protected fun startHidMainFragment(
        screenTitle: String, autoSubmit: Int, invitationCode: String?
    ) {
        // Casting application to CbreApplication throws ClassCastException if the app runs under
        // another Application class.
        val hid = application as CbreApplication
        val hidServiceManager = hid.mobileAccessServiceManager
        // Devices whose HID endpoint setup is complete go to the cards screen; others get
        // registration with the title. HID_BUILDING_ACCESS_VIEWED is logged in both cases.
        if (hidServiceManager.hidServiceHolder.isEndpointSetUpComplete) {
            HidCardsFragment.newInstance(autoSubmit, invitationCode).display(this, false)
        } else {
            val hidRegistrationFragment = HidRegistrationFragment.newInstance(screenTitle, invitationCode)
            hidRegistrationFragment.display(this, false)
        }
        AnalyticsUtil.trackAnalyticsForBe(
            applicationContext, EventName.HID_BUILDING_ACCESS_VIEWED.key, EventCategory.HID.key, null
        )
    }
}
