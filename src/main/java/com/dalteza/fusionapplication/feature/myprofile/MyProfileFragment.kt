/*
 * Builds the profile/settings screen as a stack of accordion sections backed by MyProfileViewModel
 * and ManageCardsViewModel. Observers are registered once in onCreate, and onViewCreated wires
 * each section's callbacks and then starts the avatar and floor loads. Expanding a section
 * collapses the others and, for several sections, fetches their data on demand. A picked image
 * goes to a crop view and then to updateAvatar. A building change or account deletion clears local
 * state and restarts the app, either through the Ritual auth activity or by relaunching.
 */
package com.dalteza.fusionapplication.feature.myprofile

import android.content.Context

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.utility.Utility
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.CookieManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.consts.AuthProviderTypes
import com.dalteza.fusionapplication.common.consts.Client
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.customview.ImageSelectionBottomSheet
import com.dalteza.fusionapplication.customview.ImageSelectionListener
import com.dalteza.fusionapplication.customview.ImageSelectionOtherAction
import com.dalteza.fusionapplication.customview.ProfileHeaderView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ValidateMyDetailsInputResult
import com.dalteza.fusionapplication.databinding.FragmentSettingBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.auth.AuthManager
import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeFragment
import com.dalteza.fusionapplication.feature.ordering.vendordetails.RitualAuthActivity
import com.dalteza.fusionapplication.feature.payment.managecards.CardOptionsSheet
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsViewModel
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardEditMode
import com.dalteza.fusionapplication.feature.registration.model.ProfileImageResponse
import com.dalteza.fusionapplication.feature.splash.SplashActivity
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Resolves the profile label in priority order. It uses the title of a menu item whose action is
 * "my_profile", then custom nav name 1 if action 1 is "my_profile", then name 2 under the same
 * test, then the string resource. Example: no menu entry, action_1 "my_profile" and name_1 "Me"
 * gives "Me"; with name_1 null it falls through to the name_2 check.
 */
fun getMyProfileText(context: Context, cbreConfig: CbreConfig): String {
    return Utility.getMenuFromAction(context, "my_profile")?.title
        ?: cbreConfig.theme.bottom_navigation_custom_name_1?.takeIf { cbreConfig.theme.bottom_navigation_custom_action_1 == "my_profile" }
        ?: cbreConfig.theme.bottom_navigation_custom_name_2?.takeIf { cbreConfig.theme.bottom_navigation_custom_action_2 == "my_profile" }
        ?: context.getString(R.string.my_profile)
}


/**
 * Open so that subclasses can replace getAvatar or getFloors and restyle the view after
 * super.onViewCreated. It implements CardOptionsListener so the card options sheet can call back
 * into this fragment.
 */
@AndroidEntryPoint(CbreFragment::class)
open class MyProfileFragment : Hilt_MyProfileFragment(R.layout.fragment_setting), CardOptionsSheet.CardOptionsListener {

    /**
     * Argument [ANALYTICS_EVENT_SAVE_PROFILE_KEY] : key for the save button event tracking
     *
     * Argument [screen_title] : Title of the screen. The default My Profile string is used otherwise
     *
     */
    companion object {
        const val ANALYTICS_EVENT_SAVE_PROFILE_KEY = "ANALYTICS_EVENT_SAVE_PROFILE_KEY"

        @JvmStatic
        fun newInstance(title: String?) =
            MyProfileFragment().apply {
                arguments = bundleOf("screen_title" to title,
                    ANALYTICS_EVENT_SAVE_PROFILE_KEY to EventName.UPDATE_MY_PROFILE.key)
            }
    }

    val viewModel: MyProfileViewModel by viewModels()
    val cardsViewModel: ManageCardsViewModel by viewModels()
    protected val binding : FragmentSettingBinding by viewBinding(FragmentSettingBinding::bind)
    /**
     * This is lazy and first read on a successful profile save, so the argument bundle must
     * contain this key by then; both newInstance factories set it.
     */
    private val saveProfileAnalyticsKey : String by lazy { requireArguments().requireString(ANALYTICS_EVENT_SAVE_PROFILE_KEY) }
    private val screenTitle : String? by lazy { requireArguments().getString("screen_title") }
    /**
     * -1 means no floor has been chosen; validatePersonalDetails sends a floor update only when
     * this is 0 or more.
     */
    private var selectedFloor : Int = -1
    /**
     * This is the extra action offered in the image picker sheet; passing null to updateAvatar
     * asks the view model to remove the photo.
     */
    private val removeAvatar = object : ImageSelectionOtherAction {
        override fun onSelected() {
            viewModel.updateAvatar(null)
        }

        override val title: String get() = getString(R.string.remove_photo)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers use the fragment as lifecycle owner and are registered once per fragment
        // instance, not once per view.
        viewModel.savePersonalDetails.observe(this) {
            when (it) {
                is Resource.Success -> {
                    hideLoading()
                    binding.settingsHeaderView.updateDetails()
                    showError(getString(R.string.toast_details))
                    AnalyticsUtil.trackEventsForFb(activity, saveProfileAnalyticsKey, null)
                    binding.myDetails.showContent()

                    // The boolean in the success pair decides whether the host re-runs its auth
                    // call; this only happens when the host is MainActivity.
                    if(it.data.second){
                        (activity as? MainActivity)?.makeCallToAuthAPI()
                    }

                }

                is Resource.Loading -> showLoading()

                is Resource.Failure -> {
                    handleFailure(it.throwable)
                    binding.myDetails.showContent()
                }
            }
        }

        viewModel.floorData.observe(this) { resource ->
            handleResourceIfFailure(resource)
            // The selected position indexes into the current Success list, for example position 2
            // stores data[2].id. When floors are loading or failed, data is null and nothing is
            // selected.
            binding.myDetails.updateFloors(resource) { position ->
                val data = (resource as? Resource.Success)?.data
                data?.get(position)?.let {
                    selectedFloor = (it.id)
                }
            }
        }

        cardsViewModel.isProfile = true
        cardsViewModel.cards.observe(this) {
            handleResourceIfFailure(it)
            binding.myCreditCards.handleResource(it, parentFragmentManager)

        }

        // Each emission opens a CardOptionsSheet, and its make-default and delete choices come
        // back through onMakeDefault and onDelete.
        cardsViewModel.cardOptions.observe(this) {
            openCardOptions(it.cardId, it.cardNum, it.isDefault)
        }

        viewModel.subscriptionData.observe(this) {
            handleResourceIfFailure(it)
            binding.mySubscriptions.handleResource(it)
        }

        viewModel.marketingError.observe(this) {
            handleResourceIfFailure(it)
        }

        viewModel.interestsGroupData.observe(this) {
            handleResourceIfFailure(it)
            binding.myInterests.handleResource(parentFragmentManager, it, lifecycleScope)
        }

        viewModel.saveInterestGroups.observe(this) {
            when (it) {
                is Resource.Success -> {
                    // A non-blank server message is shown as it is; a blank one falls back to the
                    // default "updated" string.
                    showError(it.data.takeIf { it.isNotBlank() } ?: getString(R.string.interest_groups_updated_msg))
                    binding.myInterests.showContent()
                }

                is Resource.Loading -> {
                    binding.myInterests.showLoading()
                }

                is Resource.Failure -> {
                    handleFailure(it.throwable)
                    binding.myInterests.showContent()
                }
            }
        }

        viewModel.changeBuildingData.observe(this) {
            handleResourceIfFailure(it)
            binding.changeBuilding.handleResource(it, parentFragmentManager)
        }

        // Success means the tenancy switch went through, and onBuildingChanged then tears down
        // session state and leaves the screen.
        viewModel.onBuildingChange.observe(this) {
            when (it) {
                is Resource.Failure -> handleFailure(it.throwable)

                is Resource.Loading -> showLoading()

                is Resource.Success -> onBuildingChanged()
            }
        }

        viewModel.deleteMyAccountStatus.observe(this) {

            when (it) {
                is Resource.Loading -> showLoading()

                is Resource.Failure -> handleFailure(it.throwable)

                is Resource.Success -> {
                    // After deletion succeeds, local data is cleared first and the clear-data
                    // analytics events are sent afterwards.
                    clearData()
                    AnalyticsUtil.trackEventsForFb(activity, EventName.CLEAR_DATA.key, null)
                    AnalyticsHelper.trackEvent(AnalyticsEvent.CLEAR_DATA, AnalyticsCategory.ACCOUNT)
                }
            }
        }

        // Avatar updates are tracked in analytics, but the initial avatar fetch below is not,
        // which is why the flag differs.
        viewModel.updateAvatarStatus.observe(this){
            handleProfilePicUrl(it,true)
        }

        viewModel.getAvatarStatus.observe(this){
            handleProfilePicUrl(it, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title comes from the arguments or the default string; getMyProfileText is not used
        // here.
        cbreToolbar.setTitle(screenTitle ?: getString(R.string.my_profile))
        if(Config.client == Client.HKL)
        {
            cbreToolbar.hideLogo()
        }
       AnalyticsUtil.trackScreensForFb(activity, ScreenName.MY_PROFILE.key)
       AnalyticsUtil.trackAnalyticsForBe(context, EventName.MY_PROFILE_VIEWED.key, EventCategory.MY_PROFILE.key, null)
       AnalyticsHelper.trackScreen(AnalyticsScreen.MY_PROFILE,AnalyticsCategory.MY_PROFILE)

        with(binding) {

            // The bottom navigation is hidden before the QR screen is shown, and onStart makes it
            // visible again when this fragment starts.
            myQrCode.setOnClickListener {
                AnalyticsHelper.trackEvent(AnalyticsEvent.MY_PROFILE_QR_CODE_EXPANDED, AnalyticsCategory.MY_PROFILE)
                (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.GONE)
                MyQrCodeFragment.newInstance().display(requireActivity())
            }

            // The mobile access row appears if the building has HID enabled or the menu has a
            // "mobile_access" action; a tap opens the HID fragment with argument 2.
            if(building.isHidEnabled || Utility.isMenuActionAvailable(requireContext(), "mobile_access")){
                myMobileAccess.visibility = View.VISIBLE
                myMobileAccess.setOnClickListener {
                    AnalyticsHelper.trackEvent(AnalyticsEvent.MOBILE_ACCESS_OPENED, AnalyticsCategory.HID)
                    getFragmentRouter()?.startHidMainFragment(2)
                }
            }
            else{
                myMobileAccess.visibility = View.GONE
            }

            // The version name and build number are literals here, and the third argument is the
            // current locale's language tag.
            tvAppVersionBuild.text = getString(
                R.string.app_version_build,
                "1.86",
                206,
                Locale.getDefault().toLanguageTag()
            )
            // A header tap opens the image picker with removeAvatar as an extra action. Only the
            // first selected URI is used, and an empty selection does nothing.
            settingsHeaderView.listener = ProfileHeaderView.ProfileHeaderListener {
                val listener : ImageSelectionListener = ImageSelectionListener { selected ->
                    if (selected.isNotEmpty()) {
                        processImage(selected[0])
                    }
                }
                ImageSelectionBottomSheet.newInstance(listener, 1, removeAvatar)
                    .show(
                        parentFragmentManager, null
                    )
            }

            // Every accordion's onExpand calls collapseAllOtherAccordions, so that at most one of
            // the listed sections stays open.
            myDetails.onExpand = {
                collapseAllOtherAccordions(myDetails)
            }

            myDetails.validatePersonalDetails = ::validatePersonalDetails
            myDetails.initFragmentManager(parentFragmentManager)

            // The card list is re-fetched in edit mode on every expand and after a card is added,
            // so it never relies on a cached list.
            myCreditCards.onExpand = {
                collapseAllOtherAccordions(myCreditCards)
                cardsViewModel.fetchCardList(CardEditMode.EDIT)
            }

            myCreditCards.onCardAdded = {
                cardsViewModel.fetchCardList(CardEditMode.EDIT)
            }

            mySubscriptions.onExpand = {
                collapseAllOtherAccordions(mySubscriptions)
                viewModel.getSubscriptions()
            }

            myCommunications.onExpand = {
                collapseAllOtherAccordions(myCommunications)
            }
            myCommunications.onAcceptanceChange = viewModel::updateMarketingConsent
            myInterests.onExpand = {
                viewModel.getInterestGroups()
                collapseAllOtherAccordions(myInterests)
            }
            // Interest groups are saved only when a network connection is available; otherwise the
            // view model is not called.
            myInterests.saveInterestGroups = {
                Utility.ifNetworkConnected(activity) {
                    viewModel.saveSelectedInterestGroups(myInterests.getInput())
                }
            }
            myInterests.setOnRetryClicked { viewModel.getInterestGroups() }
            changeBuilding.onExpand = {
                viewModel.getBuildingsForChangeBuilding()
                collapseAllOtherAccordions(changeBuilding)
            }
            changeBuilding.setOnRetryClicked { viewModel.getBuildingsForChangeBuilding() }

            // A building picked in this section goes to setNewBuildingTenantId, and its result
            // arrives through the onBuildingChange observer.
            changeBuilding.changeBuilding = viewModel::setNewBuildingTenantId

            myTerms.onExpand = {
                collapseAllOtherAccordions(myTerms)
            }

            myThirdPartyLicenses.onExpand = {
                collapseAllOtherAccordions(myThirdPartyLicenses)
            }
            myFeedback.onExpand = {
                collapseAllOtherAccordions(myFeedback)
            }

            myDeleteAccount.onExpand = {
                collapseAllOtherAccordions(myDeleteAccount)
            }

            myDeleteAccount.finalDeleteAccount = {
                viewModel.deleteMyAccount()
            }

        }


        // Runs after all sections are wired so that the first results have their views and
        // callbacks in place.
        startApiCalls()
    }

    private fun dismissCropView(){
        binding.rlCropView.isVisible = false
        binding.scrollView.isVisible = true
    }

    /**
     * Swaps the scroll view for the crop view. Both button listeners are set again on each call,
     * so the latest URI's session is the one they act on.
     */
    private fun processImage(it: Uri) {
        binding.rlCropView.isVisible = true
        binding.scrollView.isVisible = false
        binding.cropimageview.setImageUriAsync(it)

        binding.btnCancel.setOnClickListener {
            dismissCropView()
        }

        binding.btnSave.setOnClickListener {
            dismissCropView()
            // If cropping yields null, the crop view is still dismissed but no avatar update is
            // sent.
            binding.cropimageview.getCroppedImage()?.let {
                viewModel.updateAvatar(it)
            }
        }
    }

    /**
     * Both calls go through open hooks so that a subclass can suppress either load.
     */
    private fun startApiCalls(){
        getAvatar()
        getFloors()
    }

    protected open fun getAvatar(){
        viewModel.getAvatar()
    }

    protected open fun getFloors(){
        // Floors are fetched only when acxBuildingAccess is non-empty and not "0"
        // (case-insensitive). Example: null, "" or "0" skip the fetch, while "12" calls getFloors.
        if (cbreConfig.auth?.acxBuildingAccess.takeIf {
                !it.isNullOrEmpty() && !it.equals("0", true)
            } != null) {
            viewModel.getFloors()
        }
    }

    /**
     * The bottom navigation is shown again every time the fragment starts, and both the crop and
     * scroll containers are inset by its height so content is not covered.
     */
    override fun onStart() {
        super.onStart()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
        binding.rlCropView.inset(activityBottomNavigationHeight)
        binding.scrollView.inset(activityBottomNavigationHeight)
    }

    /**
     * Validation decides what happens. VALID with a network connection saves the floor and then
     * the details, UNCHANGED does nothing, EMAIL_DOMAIN shows the message and flags the email
     * field, and any other result only shows its message.
     */
    internal fun validatePersonalDetails() {
        val personalDetailsInput = binding.myDetails.getInput()
        val validateResult = viewModel.validatePersonalDetails(personalDetailsInput)
        when (validateResult) {
            ValidateMyDetailsInputResult.VALID -> {
                Utility.ifNetworkConnected(activity) {
                    // The floor update is sent before the details save and only when a floor was
                    // picked from the list.
                    if (selectedFloor >= 0) viewModel.updateDefaultFloor(selectedFloor)
                    viewModel.savePersonalDetailsInput(personalDetailsInput)
                }
            }

            ValidateMyDetailsInputResult.UNCHANGED -> {
                /* No-op */
            }

            ValidateMyDetailsInputResult.EMAIL_DOMAIN -> {
                showError(getString(validateResult.errorMsgRes))
                binding.myDetails.onEmailDomainError()
                Unit
            }

            else -> showError(getString(validateResult.errorMsgRes))
        }
    }

    /**
     * Collapses every listed accordion except the one passed in; the sections hidden elsewhere,
     * such as analytics, are not in this list.
     */
    private fun collapseAllOtherAccordions(exception: View) {
        listOf(
            binding.changeBuilding,
            binding.myCommunications,
            binding.myDeleteAccount,
            binding.myCreditCards,
            binding.myDetails,
            binding.myFeedback,
            binding.myInterests,
            binding.mySubscriptions,
            binding.myTerms,
            binding.myThirdPartyLicenses,
        ).forEach {
            if (it != exception) {
                it.collapse()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // With the crop view open, back only closes it and reports the press as handled; otherwise
        // the home tab is checked and the parent decides.
        val isBackPressHandled = if(binding.rlCropView.isVisible){
            dismissCropView()
            true
        }else{
            setBottomNavigationbarHomeChecked()
            super.onBackPressed()
        }
        return isBackPressHandled
    }

    /**
     * On success, the new image URL is stored on the user and persisted through cbreConfig before
     * the header is refreshed; analytics runs only for updates.
     */
    private fun handleProfilePicUrl(it: Resource<ProfileImageResponse>, trackEvent : Boolean) {
        when (it) {
            is Resource.Loading -> showLoading()

            is Resource.Failure -> handleFailure(it.throwable)

            is Resource.Success -> {
                hideLoading()
                user.profileImage = it.data?.image
                cbreConfig.saveUserDetails(user)
                binding.settingsHeaderView.updateDetails()
                if(trackEvent) {
                    AnalyticsUtil.trackEventsForFb(
                        activity,
                        EventName.UPDATE_AVATAR.key,
                        null
                    )
                    AnalyticsHelper.trackEvent(
                        AnalyticsEvent.UPDATE_AVATAR,
                        AnalyticsCategory.MY_PROFILE
                    )
                }
            }
        }
    }

    /**
     * With a Ritual provider, clearing goes through RitualAuthActivity with REQUEST_CODE_CLEAR.
     * Otherwise all data is erased and the app relaunches after a delay. If activity is null,
     * nothing happens.
     */
    private fun clearData() {
        activity?.let { activity ->

           val ritualProvider = sharedPrefWrapper.getAuthProvider(AuthProviderTypes.RITUAL.key)
            if (ritualProvider != null) {
                showLoading()
                RitualAuthActivity.launchActivity(this,ritualProvider,"", AuthManager.REQUEST_CODE_CLEAR)
            } else {
                Utility.eraseAllData(activity)
                // After 1000 ms the package's launch intent is started with CLEAR_TOP and the
                // current activity finishes; if there is no launch intent, only the erase has
                // happened.
                Handler().postDelayed(Runnable {
                    showLoading()
                    val context = activity.baseContext
                    val packageManager = context.packageManager
                    val intent = packageManager.getLaunchIntentForPackage(
                        context.packageName
                    )
                    intent?.let {
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.finish()
                        startActivity(it)
                    }
                }, 1000)
            }
        } ?: Unit
    }

    /**
     * Cookies and both Braxos auth states are cleared and mobile access is unregistered. Then the
     * app restarts either through Ritual auth with REQUEST_CODE_RESTART or through SplashActivity.
     */
    private fun onBuildingChanged() {
        // Clear all the cookies
        CookieManager.getInstance().removeAllCookies(null)
        //remove braxos data
        sharedPrefWrapper.removeAuthState("Braxos")
        sharedPrefWrapper.removeAuthState("Braxos_profile")
        activity?.let {
            (it.application as CbreApplication).mobileAccessServiceManager.unRegister()
            val ritualProvider = sharedPrefWrapper.getAuthProvider(AuthProviderTypes.RITUAL.key)
            if(ritualProvider != null){
                RitualAuthActivity.launchActivity(this,ritualProvider,"",AuthManager.REQUEST_CODE_RESTART)
            }
            else{
                startActivity(Intent(it,SplashActivity::class.java))
                it.finish()
            }
        }

    }

    private fun openCardOptions(cardId: String, cardNum: String, isDefault: Boolean) {
        CardOptionsSheet.newInstance(cardId, cardNum, isDefault)
            .apply {
                listener = this@MyProfileFragment
            }.show(parentFragmentManager, null)
    }

    /**
     * Called by the CardOptionsSheet opened in openCardOptions; both actions are passed straight
     * to the cards view model.
     */
    override fun onMakeDefault(cardId: String) {
        cardsViewModel.makeDefault(cardId)
    }

    override fun onDelete(cardId: String) {
        cardsViewModel.delete(cardId)
    }

    /**
     * Only failures are handled here; Loading and Success are left to each section's own
     * handleResource.
     */
    private fun handleResourceIfFailure(it: Resource<*>) {
        if (it is Resource.Failure) {
            handleFailure(it.throwable)
        }
    }
}
