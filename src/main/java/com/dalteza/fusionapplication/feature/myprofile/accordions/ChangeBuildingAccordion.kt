/*
 * Builds a cascading client → building → tenant picker for switching the user's building,
 * pre-selecting entries that match buildingData. handleResource routes Loading, Failure and
 * Success states. On success, handleData decides whether a client (location) field is needed or
 * buildings can be listed directly. Each selection rebuilds the next level's field through
 * setUpForChangeBuildingField, and picking a tenant stores it in selectedTenant and enables the
 * button. The button then passes that tenant's id to changeBuilding, which the host must assign
 * before the button is tapped.
 */
package com.dalteza.fusionapplication.feature.myprofile.accordions

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordionHeader
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.AccordionChangeBuildingBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.myprofile.model.BuildingData
import com.dalteza.fusionapplication.feature.myprofile.model.ClientInfoData
import com.dalteza.fusionapplication.feature.myprofile.model.TenantData

class ChangeBuildingAccordion(context: Context, attrs: AttributeSet?) :
    CustomCardViewWithAccordionHeader(context, attrs) {
    /**
     * Set only by the tenant field's listener. While it is null, tapping the button does nothing.
     */
    private var selectedTenant: TenantData? = null
    /**
     * lateinit, so it must be assigned by the host before a tenant is chosen and the button
     * tapped, or the click throws.
     */
    lateinit var changeBuilding: (tenantID: String) -> Unit

    private val binding: AccordionChangeBuildingBinding =
        AccordionChangeBuildingBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        // When the user cannot toggle buildings, bind is never called and the card is hidden
        // instead.
        if (buildingData.userCanToggleBuilding)
            bind(
                R.string.loading_with_ellipsis,
                R.string.try_again,
                R.string.change_building_no_data,
                binding.root,
                onHeaderClicked = {
                    AnalyticsUtil.trackAnalyticsForBe(
                        context,
                        EventName.MY_PROFILE_ACCORDIAN_TAPPED.key,
                        EventCategory.MY_PROFILE.key,
                        null
                    )
                    if (isExpanded) {
                        // The expand event is recorded only when isExpanded is true at the moment
                        // the header callback runs.
                        AnalyticsHelper.trackEvent(
                            AnalyticsEvent.MY_PROFILE_CHANGE_BUILDINGS_EXPANDED, AnalyticsCategory.MY_PROFILE
                        )
                    }
                })
        else
            visibility = View.GONE
    }

    /**
     * The FragmentManager is handed down to every selection field so it can show its picker.
     */
    fun handleResource(resource: Resource<ArrayList<ClientInfoData>>, fm: FragmentManager) {
        when (resource) {
            is Resource.Success -> handleData(resource.data, fm)
            is Resource.Loading -> showLoading()
            is Resource.Failure -> showRetry()
        }
    }

    private fun handleData(
        listOfLocations: ArrayList<ClientInfoData>,
        fm: FragmentManager
    ) {
        // With one client, the location field is skipped and its buildings are shown directly.
        // With zero clients, retry is shown. With, say, three clients, the location field is shown
        // and the buildings come from the matching client.
        when (listOfLocations.size) {
            1 -> updateBuildings(listOfLocations.first().buildings, fm)
            0 -> showRetry()
            else -> updateLocations(listOfLocations, fm)
        }
        // An empty list leaves the retry state from above and keeps the previous button listener.
        if (listOfLocations.isNotEmpty()) {
            showContent()
            visibility = View.VISIBLE
            // The listener is replaced on every successful load and reads selectedTenant at click
            // time, not at setup.
            binding.changeBuildingButton.setOnClickListener {
                selectedTenant?.let {
                    changeBuilding(it.id)
                }
            }
        }
    }

    private fun updateLocations(
        listOfLocations: ArrayList<ClientInfoData>,
        fm: FragmentManager
    ) {
        if (listOfLocations.isEmpty()) {
            showRetry()
            return
        }
        // Holds the last client whose buildings contain buildingData.buildingID. If none match,
        // the building field is not filled until the user picks a location.
        var selectedClient: ClientInfoData? = null
        val listOfLocationQuantityPriceOption = ArrayList<QuantityPriceOption>(listOfLocations.size)
        listOfLocations.forEach { location ->
            val isSelectedClient =
                location.buildings.any { it.id == buildingData.buildingID }
            if (isSelectedClient) {
                selectedClient = location
            }
            listOfLocationQuantityPriceOption.add(
                QuantityPriceOption(
                    location.clientName,
                    isSelectedClient
                )
            )
        }
        selectedClient?.let {
            updateBuildings(it.buildings, fm)
        }
        // Picking a location first empties the tenant field, then rebuilds buildings. The position
        // indexes listOfLocations because the options were built in the same order.
        setUpForChangeBuildingField(
            binding.locationField,
            listOfLocationQuantityPriceOption,
            fm
        ) { position ->
            changeBuildingResetTenantsSelector(arrayListOf(), fm)
            updateBuildings(listOfLocations[position].buildings, fm)
        }
        binding.locationField.visibility = View.VISIBLE
    }

    private fun updateBuildings(listOfBuildings: ArrayList<BuildingData>, fm: FragmentManager) {
        if (listOfBuildings.isEmpty()) {
            showRetry()
            return
        }
        // Captured and reassigned by the building field's listener below.
        var selectedBuilding: BuildingData? = null
        val listOfBuildingQuantityPriceOption = ArrayList<QuantityPriceOption>(listOfBuildings.size)
        listOfBuildings.forEach { building ->
            val isSelectedBuilding =
                TextUtils.equals(building.id, buildingData.buildingID)
            if (isSelectedBuilding) {
                selectedBuilding = building
            }
            listOfBuildingQuantityPriceOption.add(
                QuantityPriceOption(
                    building.itemTitle,
                    isSelectedBuilding
                )
            )
        }
        setUpForChangeBuildingField(
            binding.buildingField,
            listOfBuildingQuantityPriceOption,
            fm
        ) { position ->
            if (position < listOfBuildings.size) {
                selectedBuilding = listOfBuildings[position]
                changeBuildingResetTenantsSelector(listOfBuildings[position].tenants, fm)
                // Clears the shown tenant so a choice from the previous building does not stay
                // visible.
                binding.tenantField.value = FormFieldValue.EmptyValue
            }
        }
        // Pre-loads tenants for the user's current building. For example, if
        // buildingData.buildingID matches the second building, its tenants fill the tenant field.
        selectedBuilding?.let { building ->
            changeBuildingResetTenantsSelector(building.tenants, fm)
        }
    }

    private fun changeBuildingResetTenantsSelector(
        tenants: ArrayList<TenantData>,
        fm: FragmentManager
    ) {
        // A tenant option is pre-selected when its id equals buildingData.tenantID.
        val listOfTenantsQuantityPriceOption = ArrayList<QuantityPriceOption>(tenants.size)
        tenants.forEach { tenant ->
            listOfTenantsQuantityPriceOption.add(
                QuantityPriceOption(
                    tenant.itemTitle,
                    tenant.id == buildingData.tenantID
                )
            )
        }
        setUpForChangeBuildingField(
            binding.tenantField,
            listOfTenantsQuantityPriceOption,
            fm
        ) { position ->
            if (position < tenants.size) {
                selectedTenant = tenants[position]
                binding.changeBuildingButton.isEnabled = true
            }
        }
        // The tenant field becomes non-editable when there are no tenants, such as after a
        // location change passes an empty list.
        binding.tenantField.enableInput = listOfTenantsQuantityPriceOption.isNotEmpty()
        // Every reset disables the button until a tenant is picked. selectedTenant is not cleared
        // here, so the disabled button is what blocks sending the earlier choice.
        binding.changeBuildingButton.isEnabled = false
    }

    private fun setUpForChangeBuildingField(
        v: SelectionFormFieldView,
        options: List<QuantityPriceOption>,
        fm: FragmentManager,
        listener: SelectionFormFieldView.SelectionCustomViewListener
    ) {
        // Options carry only a title and a selected flag, so the price part is hidden.
        v.hidePrice(true)
        v.fragmentManager = fm
        v.options = options
        v.listener = listener
    }
}
