/*
 * Shows a form for sending either a service request or an issue report, then a confirmation screen
 * once it is sent. newInstance packs the form data into arguments, and onViewCreated unpacks them
 * into fields and fills the tenant, category, sub-category and charges pickers. Their selection
 * listeners write selectedTenant, selectedCategory and selectedSubCategory. validateForm reads
 * those fields and passes them to the view model. The view model's state comes back through
 * handleState, and on success handleData records analytics and opens ConfirmationFragment.
 */
package com.dalteza.fusionapplication.feature.tsr.request

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue.ImagesValue
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue.SelectionValue
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue.StringValue
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentTsrRequestBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.tsr.TsrMainFragment
import com.dalteza.fusionapplication.feature.tsr.model.Category
import com.dalteza.fusionapplication.feature.tsr.model.SubCategory
import com.dalteza.fusionapplication.feature.tsr.model.Tenant
import com.dalteza.fusionapplication.feature.tsr.model.TsrFormResponse
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.modifyOrientation
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.extensions.resize
import com.dalteza.fusionapplication.utility.extensions.uriToBitmap
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream

/**
 * Hilt generates Hilt_TsrRequestFragment on top of CbreFragment, so this class extends the
 * generated base to get injection.
 */
@AndroidEntryPoint(CbreFragment::class)
class TsrRequestFragment : Hilt_TsrRequestFragment(R.layout.fragment_tsr_request) {

    private val viewModel by viewModels<TsrRequestViewModel>()
    private val binding by viewBinding(FragmentTsrRequestBinding::bind)

    /**
     * Assigned from the "tenant" argument in onViewCreated. Reading it earlier throws, because it
     * is lateinit.
     */
    private lateinit var tsrForm: TsrFormResponse
    /**
     * Only the tenant field's listener assigns this. It must have fired before validateForm or
     * handleData reads it.
     */
    private lateinit var selectedTenant: Tenant
    private lateinit var selectedCategory: Category
    /**
     * Null until a sub-category is picked, and cleared again on every category pick. It is sent as
     * an empty string when null.
     */
    private var selectedSubCategory: SubCategory? = null
    /**
     * True for the request form and false for the issue form. It selects the category list, the
     * charges flag and the analytics screen. It is stored under the "category" argument key.
     */
    private var isRequest = false
    private lateinit var integration: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner here, not the view's, so one observer lives
        // for the whole fragment. handleState then touches binding, which needs the view to exist.
        viewModel.state.observe(this) { handleState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.WHITE)

        integration = requireArguments().requireString("integration")
        // newInstance writes the isRequest flag under this key.
        isRequest = requireArguments().getBoolean("category")
        viewModel.title = arguments?.getString("title")
        viewModel.title?.let { cbreToolbar.setTitle(it) }
        val args = requireArguments()
        // A missing key fails require with IllegalArgumentException. A value that is not a
        // TsrFormResponse throws IllegalStateException.
        require(args.containsKey("tenant")) { "Bundle has no key tenant" }
        tsrForm = args.get("tenant") as? TsrFormResponse
            ?: throw IllegalStateException("Wrong type found in Bundle for key tenant")
        binding.formHeading.setText(requireArguments().requireString("form"))

        // setupCharges reads tsrForm, so these calls must come after the assignment above.
        // setupSubCategories locks the sub-category field until a category is picked.
        setupTenants(tsrForm.tenants)
        setupCategories(if (isRequest) tsrForm.categories.requestCategories else tsrForm.categories.issueCategories)
        setupSubCategories()
        setupCharges(isRequest)

        binding.imageField.fragmentManager = parentFragmentManager
        binding.submitBtn.setOnClickListener { validateForm() }
        binding.scrollView.inset(activityBottomNavigationHeight)
    }

    /**
     * The listener maps the picked index straight back into tenants, so the option order must
     * match the list order. The first tenant is marked as the default.
     */
    private fun setupTenants(tenants: List<Tenant>) = binding.tenantField.run {
        val options = tenants.mapIndexed { index, tenant ->
            QuantityPriceOption(
                id = tenant.id.hashCode(),
                title = tenant.name,
                isDefault = index == 0,
            )
        }
        hideQuantityAndPriceControls = true
        fragmentManager = parentFragmentManager
        listener = SelectionFormFieldView.SelectionCustomViewListener { index -> selectedTenant = tenants[index] }
        this.options = options
        // With exactly one tenant the picker is disabled, leaving that default as the only choice.
        if (options.size == 1) {
            setEnabled(false)
            enableInput = false
        }
    }

    private fun setupCategories(categories: List<Category>) = binding.categoryField.run {
        // The listener below resolves the picked row by index into categories, so no id is kept on
        // the option.
        val options = categories.map { QuantityPriceOption(title = it.name) }
        this.options = options
        hideQuantityAndPriceControls = true
        fragmentManager = parentFragmentManager
        listener = SelectionFormFieldView.SelectionCustomViewListener { index ->
            val category = categories[index]
            selectedCategory = category
            onCategorySelected(category.subCategories)
        }
    }

    /**
     * Each category pick replaces the sub-category options and unlocks the field. Until then,
     * setupSubCategories keeps it disabled. A category without sub-categories hides the field,
     * so validateForm skips it and the request is sent without one.
     */
    private fun onCategorySelected(subCategories: List<SubCategory>) = binding.subCategoryField.run {
        val options = subCategories.map { QuantityPriceOption(title = it.name) }
        this.options = options
        // Clearing here stops a sub-category of the previous category from being sent with the new
        // one.
        selectedSubCategory = null
        // Example: a category with an empty subCategories list hides the field. validateForm then
        // skips it.
        isVisible = options.isNotEmpty()
        setEnabled(true)
        enableInput = true
        listener = SelectionFormFieldView.SelectionCustomViewListener { selectedSubCategory = subCategories[it] }
    }

    private fun setupSubCategories() = binding.subCategoryField.run {
        enableInput = false
        fragmentManager = parentFragmentManager
        hideQuantityAndPriceControls = true
        setEnabled(false)
    }

    private fun setupCharges(isRequest: Boolean) = binding.run {
        // Charges are set up only when the matching ignore flag is exactly the string "0".
        // Example: a request form with ignoreRequestServiceCharges "1" returns early, and the
        // charges field is never made visible here.
        if (isRequest && tsrForm.ignoreRequestServiceCharges != "0") return@run
        if (!isRequest && tsrForm.ignoreIssueServiceCharges != "0") return@run
        chargesField.options = (
            listOf(
                QuantityPriceOption(getString(R.string.tsr_service_charges1)),
                QuantityPriceOption(getString(R.string.tsr_service_charges2)),
            )
        )
        chargesField.hidePrice(true)
        chargesField.isVisible = true
        chargesInfo.isVisible = true
    }

    /**
     * Builds (field, error message) pairs for the fields that must be filled in.
     */
    private fun validateForm() {
        val requiredFields = binding.run {
            listOf(
                categoryField to R.string.tsr_category_error,
                subCategoryField to R.string.tsr_sub_category_error,
                commentsField to R.string.tsr_comment_error,
                chargesField to R.string.tsr_charges_error,
            )
        }
        // Only visible fields are checked, so a hidden sub-category or charges field never blocks
        // sending. Every failing field shows its error at once, not just the first one.
        val errors = requiredFields
            .filter { it.first.isVisible && it.first.shouldShowError() }
            .also { errorFields -> errorFields.forEach { it.first.showError(getString(it.second)) } }
        if (errors.isEmpty()) {
            // True only when the chosen option's first data component equals the first charges
            // label. No selection or a different value type gives false.
            val serviceCharges = (binding.chargesField.value as? SelectionValue)
                ?.data
                ?.first == getString(R.string.tsr_service_charges1)
            viewModel.submitRequest(
                integration = integration,
                tenant = selectedTenant,
                categoryId = selectedCategory.id,
                subCategoryId = selectedSubCategory?.id.orEmpty(),
                comment = (binding.commentsField.value as? StringValue)?.data,
                isRequest = isRequest,
                acceptsCharges = serviceCharges,
                photo = getImageAsString()
            )
        }
    }

    /**
     * Uses only the first picked image. It is decoded, passed to resize with 1024, and its
     * orientation is corrected, all with the given uri.
     */
    private fun getImageAsString(): String {
        val bitmap = (binding.imageField.value as? ImagesValue)
            ?.localFiles
            ?.firstOrNull()
            ?.let { uri ->
                uri.uriToBitmap(requireContext())
                    ?.resize(1024)
                    ?.modifyOrientation(requireContext(), uri)
            }

        return try {
            val baos: ByteArrayOutputStream = ByteArrayOutputStream()
            // With no image, bitmap is null and nothing is written. The empty byte array then
            // encodes to an empty string.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val b: ByteArray = baos.toByteArray()
            // Base64.DEFAULT inserts line breaks into longer output. Any exception during
            // compression or encoding makes the method return an empty string.
            Base64.encodeToString(b, Base64.DEFAULT)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Sends each Resource state to its handler: failure, loading or success.
     */
    private fun handleState(state: Resource<ConfirmationScreenModel>) = when (state) {
        is Resource.Failure -> handleFailure(state.throwable)
        is Resource.Loading -> showLoading()
        is Resource.Success -> handleData(state.data)
    }

    /**
     * The charges flag is computed again from the current field value, the same way validateForm
     * computes it.
     */
    private fun handleData(data: ConfirmationScreenModel) = binding.run {
        hideLoading()
        val serviceCharges = (chargesField.value as? SelectionValue)
            ?.data
            ?.first == getString(R.string.tsr_service_charges1)
        // AnalyticsUtil receives an empty string when there is no sub-category, while
        // AnalyticsHelper below receives null.
        AnalyticsUtil.trackTsrSubmitted(
            context = requireContext(),
            categoryID = selectedCategory.id,
            subCategoryID = selectedSubCategory?.id.orEmpty(),
            hasPictures= (imageField.value as ImagesValue).localFiles.isNotEmpty(),
            isRequest = isRequest,
            withServiceCharge = serviceCharges,
        )
        AnalyticsHelper.trackTsrSubmitted(
            category = selectedCategory.id,
            subCategory = selectedSubCategory?.id,
            hasPictures= (imageField.value as ImagesValue).localFiles.isNotEmpty(),
            isRequest = isRequest,
            withServiceCharge = serviceCharges,
        )
        // The confirmation screen is built from the data the view model returned and shown on the
        // hosting activity.
        val fragment = ConfirmationFragment.newInstance(data)
        fragment.setMainFragmentClass(TsrMainFragment::class.java)
        fragment.display(requireActivity())
        // The confirmation screen id follows isRequest, and the integration string is sent as the
        // content type.
        val screenId =
            if (isRequest) AnalyticsScreen.TSR_CONFIRMATION_REQUEST else AnalyticsScreen.TSR_CONFIRMATION_ISSUE
        AnalyticsHelper.trackScreen(
            screenName = screenId,
            category = AnalyticsCategory.TSR,
            params = mapOf(AnalyticsParameter.CONTENT_TYPE to integration)
        )
    }

    companion object {

        /**
         * These keys must match the reads in onViewCreated. "tenant" carries the whole
         * TsrFormResponse and "category" carries the isRequest flag, so bundleOf must accept that
         * response type as a bundle value.
         */
        fun newInstance(
            integration: String,
            tsrForm: TsrFormResponse,
            isRequest: Boolean,
            title: String?,
            formName: String
        ) = TsrRequestFragment().apply {
            arguments = bundleOf(
                "integration" to integration,
                "tenant" to tsrForm,
                "category" to isRequest,
                "title" to title,
                "form" to formName
            )
        }
    }
}
