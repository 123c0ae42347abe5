/*
 * Fills a profile "my details" accordion: on construction it binds its content under the accordion
 * header, fills the form fields from the config's user details and auth data, builds the
 * country-code options and role labels, then shows the content. The host must assign
 * validatePersonalDetails before the save button is tapped, and should call initFragmentManager
 * before either selection field opens its picker. getInput reads the edited values back and turns
 * the selected country-code title into its code by matching option positions. updateFloors fills
 * or hides the default-floor picker once floor data arrives.
 */
package com.dalteza.fusionapplication.feature.myprofile.accordions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.consts.Client
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordionHeader
import com.dalteza.fusionapplication.customview.CustomTextView
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.data.model.AuthModel
import com.dalteza.fusionapplication.data.model.ModelCountryCode
import com.dalteza.fusionapplication.data.model.MyDetailsInput
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.AccordionMyDetailsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import java.util.UUID

class MyDetailsAccordion constructor(context: Context, attrs: AttributeSet?) :
    CustomCardViewWithAccordionHeader(context, attrs) {

    private val binding = AccordionMyDetailsBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        // Every header tap logs the backend tap event, but the "expanded" analytics event is sent
        // only when isExpanded is true at the moment the callback runs.
        bind(content = binding.root, onHeaderClicked = {
            AnalyticsUtil.trackAnalyticsForBe(
              this.context,
              EventName.MY_PROFILE_ACCORDIAN_TAPPED.key,
              EventCategory.MY_PROFILE.key,
              null
            )
            if(this.isExpanded) {
                AnalyticsHelper.trackEvent(
                    AnalyticsEvent.MY_PROFILE_MY_DETAILS_EXPANDED, AnalyticsCategory.MY_PROFILE
                )
            }
        })
        val auth = cbreConfig.auth
        val userDetails = cbreConfig.userDetails

        // The lambda reads validatePersonalDetails only when the button is clicked, so assigning
        // it after construction works; a click before assignment throws
        // UninitializedPropertyAccessException.
        binding.btnSave.setOnClickListener { validatePersonalDetails() }

        binding.firstNameField.text = userDetails.firstName
        binding.lastNameField.text = userDetails.lastName
        binding.companyField.enableInput = false
        binding.companyField.text = buildingData.tenant
        binding.mobileNumberField.text = userDetails.mobileNumber
        binding.emailField.text = userDetails.emailAddress
        // Only the HKL client gets a read-only email field; for other clients it stays editable.
        if(Config.client == Client.HKL)
            binding.emailField.isEnabled = false
        binding.memberIdField.enableInput = false
        binding.memberIdField.text = auth.membershipId
        // The member ID row is hidden when the membership id is null or empty.
        binding.memberIdField.visibility = if (auth.membershipId.isNullOrEmpty()) GONE else VISIBLE
        binding.defaultFloorField.hidePrice(true)

        // The option whose code matches the stored mobile prefix starts out selected.
        initCountryCodeSpinner(buildingData.listCountryCode, userDetails.mobilePrefix)

        configureUserRoles(auth)
        showContent()
    }

    /**
     * Must be assigned by the host before the save button can be used.
     */
    lateinit var validatePersonalDetails: () -> Unit

    fun initFragmentManager(fm: FragmentManager) {
        binding.defaultFloorField.fragmentManager = fm
        binding.countryCodeField.fragmentManager = fm
    }

    /**
     * Each title is the ISO code, a space, then the dialling code, e.g. ISO "GB" with code "+44"
     * gives "GB +44"; the prefix match ignores case. Options keep the list's order, which
     * getCountryCode depends on. Ids are random hashes and differ on every call.
     */
    private fun initCountryCodeSpinner(list: List<ModelCountryCode>, prefix: String?) {
        binding.countryCodeField.hidePrice(true)
        binding.countryCodeField.options = (
            list.map {
                QuantityPriceOption(
                    UUID.randomUUID().hashCode(), "${it.countryISO} ${it.countryCode}",
                    null, null, null,
                    it.countryCode.equals(prefix, true),
                    true
                )
            }
        )
    }

    /**
     * Each role flag is a string, and a label is added when the flag is non-empty and not "0", so
     * "1" or "true" both add one. Clearing first prevents duplicate labels if this runs again, and
     * the container is hidden when no role matched.
     */
    private fun configureUserRoles(authModel: AuthModel) {
        val container = binding.llUserRoles
        container.removeAllViews()

        if (authModel.isTenantReprasentative.isNotEmpty() && !authModel.isTenantReprasentative.equals("0", true))
            configureDynamicUserRoles(container.resources.getString(R.string.user_role_tenant_manager))

        if (authModel.isConcierge.isNotEmpty() && !authModel.isConcierge.equals("0", true))
            configureDynamicUserRoles(container.resources.getString(R.string.concierge))

        if (authModel.isDeliveryOfficer.isNotEmpty() && !authModel.isDeliveryOfficer.equals("0", true))
            configureDynamicUserRoles(container.resources.getString(R.string.user_role_delivery_officer))

        if (authModel.isTestUser.isNotEmpty() && !authModel.isTestUser.equals("0", true))
            configureDynamicUserRoles(container.resources.getString(R.string.user_role_test_user))

        container.visibility = if (container.childCount > 0) VISIBLE else GONE
    }

    private fun configureDynamicUserRoles(stringUserRoles: String) {
        // The accordion is passed as parent only for layout params (attachToRoot is false); the
        // view is then added to the roles container.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_label_grey, this, false)
        view.findViewById<CustomTextView>(R.id.tvUserRoles).setText(stringUserRoles)
        binding.llUserRoles.addView(view)
    }

    /**
     * Maps a selected title back to its code by position, so the options must be in the same order
     * as buildingData.listCountryCode. The first title match wins, and an empty string is returned
     * when none match.
     */
    private fun getCountryCode(selected: String): String {

        binding.countryCodeField.options.forEachIndexed { index, option ->
            if ((option as QuantityPriceOption).title == selected)
                return buildingData.listCountryCode[index].countryCode
        }
        return ""
    }

    /**
     * Marks the email field as selected and gives it focus, so the domain error shows there.
     */
    fun onEmailDomainError(){
        binding.emailField.isSelected = true
        binding.emailField.requestFocus()
    }

    /**
     * Names and email are trimmed but the mobile number is not. mobilePrefix is "" when nothing is
     * selected or the selected title matches no option.
     */
    fun getInput(): MyDetailsInput {

        return MyDetailsInput(
            firstName = binding.firstNameField.text.trim().toString(),
            lastName = binding.lastNameField.text.trim().toString(),
            email = binding.emailField.text.trim().toString(),
            mobilePrefix = (binding.countryCodeField.value as FormFieldValue.SelectionValue).data.first?.let {
                getCountryCode(it)
            }?:"",
            mobileNumber = binding.mobileNumberField.text
        )
    }

    /**
     * Success sets the options, shows the field and attaches the listener, and Failure hides it;
     * any other resource state leaves the field as it was.
     */
    fun updateFloors(resource: Resource<List<QuantityPriceOption>>, listener: SelectionFormFieldView.SelectionCustomViewListener) {

        if (resource is Resource.Success) {
            binding.defaultFloorField.options = resource.data
            binding.defaultFloorField.visibility = VISIBLE
            binding.defaultFloorField.listener = listener
        } else if (resource is Resource.Failure) binding.defaultFloorField.visibility = GONE
    }
}
