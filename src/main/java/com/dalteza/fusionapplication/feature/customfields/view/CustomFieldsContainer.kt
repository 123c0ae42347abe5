package com.dalteza.fusionapplication.feature.customfields.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.customview.formfields.CheckBoxFormFieldView
import com.dalteza.fusionapplication.customview.formfields.DateFormFieldView
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView
import com.dalteza.fusionapplication.customview.formfields.EmailFormFieldView
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.FormFieldView
import com.dalteza.fusionapplication.customview.formfields.ImageFormFieldView
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView
import com.dalteza.fusionapplication.customview.formfields.PhoneNumberFormFieldView
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.formfields.RadioFormFieldView
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView
import com.dalteza.fusionapplication.customview.formfields.TimeFormFieldView
import com.dalteza.fusionapplication.data.HostDatabase
import com.dalteza.fusionapplication.feature.customfields.CustomFieldsRepository
import com.dalteza.fusionapplication.feature.customfields.UploadProgressDialog
import com.dalteza.fusionapplication.feature.customfields.model.CustomField
import com.dalteza.fusionapplication.feature.customfields.model.CustomFieldType
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.exhaustive
import com.dalteza.fusionapplication.utility.extensions.getActivity
import com.dalteza.fusionapplication.utility.extensions.goToPlayStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**

A view to display dynamic fields of a specific request type.
@property isProfile a flag indicating whether the container is used in a profile or request setting.
@constructor Create empty Custom fields container
 */
class CustomFieldsContainer : LinearLayout {

    /**

    Represents a UploadCompleteListener used for image form fields.
     */
    fun interface UploadCompleteListener {
        fun onComplete()
    }

    private val formFields = mutableListOf<FormFieldView>()
    private val customFields = mutableListOf<CustomField>()
    private val repository: CustomFieldsRepository
    private lateinit var coroutineScope: CoroutineScope
    private var hideAllCosts: Boolean = false

    /**

    The isProfile field represents whether the container is used in a profile or request setting.
     */
    var isProfile: Boolean = false

    /**

    Constructor for creating a CustomFieldsContainer instance without attributes.
    @param context The context in which the view is running, through which it can
    access the current theme, resources, etc.
     */
    constructor(context: Context?) : super(context) {
        val db = HostDatabase.getDatabase(this.context)
        repository = CustomFieldsRepository(db.customFieldDao())
        orientation = VERTICAL
        clipChildren = false
    }

    /**

    Constructor for creating a CustomFieldsContainer instance with attributes.
    @param context The context in which the view is running, through which it can
    access the current theme, resources, etc.
    @param attrs The attributes of the XML tag that is inflating the view.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val db = HostDatabase.getDatabase(this.context)
        repository = CustomFieldsRepository(db.customFieldDao())
        orientation = VERTICAL
        clipChildren = false
    }

    /**

    Constructor for creating a CustomFieldsContainer instance with attributes and a default style.
    @param context The context in which the view is running, through which it can
    access the current theme, resources, etc.
    @param attrs The attributes of the XML tag that is inflating the view.
    @param defStyleAttr An attribute in the current theme that contains a reference to a style resource
    that supplies default values for the view. Can be 0 to not look for defaults.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val db = HostDatabase.getDatabase(this.context)
        repository = CustomFieldsRepository(db.customFieldDao())
        orientation = VERTICAL
        clipChildren = false
    }

    /**

    Sets the custom fields for the view.
    @param fragmentManager The [FragmentManager] used for any necessary UI dialogs.
    @param listFields The list of [CustomField] to be set.
    @param lifeCycleScope The [CoroutineScope] associated with the lifecycle of the view.
    @param currencySymbol The currency symbol shown with option prices.
     */
    @JvmOverloads
    fun setCustomFields(fragmentManager: FragmentManager, listFields: List<CustomField>, lifeCycleScope: CoroutineScope, currencySymbol: String? = null) {
        coroutineScope = lifeCycleScope
        formFields.clear()
        customFields.clear()
        removeAllViews()
        customFields.addAll(listFields)

        // Set the hideAllCosts property based on whether any of the options have costs
        hideAllCosts = listFields.none { it.attributes.options.orEmpty().any { option -> option.optionSetting.cost != null } }

        listFields.forEach {
            when (it.type) {
                CustomFieldType.CHECKBOX -> buildCheckboxField(it, currencySymbol)
                CustomFieldType.SELECT -> buildSelectField(it, fragmentManager, currencySymbol)
                CustomFieldType.RADIO -> buildRadioField(it, currencySymbol)
                CustomFieldType.DATE -> buildDateField(it, fragmentManager)
                CustomFieldType.TEXT_AREA -> buildTextAreaField(it)
                CustomFieldType.TIME -> buildTimeField(it, fragmentManager)
                CustomFieldType.INPUT -> buildInputField(it)
                CustomFieldType.NUMERIC -> buildNumericField(it)
                CustomFieldType.EMAIL -> buildEmailField(it)
                CustomFieldType.PHONE -> buildPhoneNumberField(it)
                CustomFieldType.UPLOAD -> buildImageField(it, fragmentManager)
                CustomFieldType.DATE_TIME -> buildDateTimeField(it, fragmentManager)
                null -> Timber.e("Unknown custom field type: ${it.id}")
            }.exhaustive
        }
        // Check if there is any required field that needs a newer app version and prompt the user to update the app
        listFields.firstOrNull { it.attributes.settings.isRequired && hasHigherMinVersion(it) }?.run {
            val dialog = CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.UPDATE_REQUIRED, object : CbreModalDialog.ModalListener {
                override fun onCtaClicked() {
                    context.goToPlayStore()
                }

                override fun onDismissed() {
                    context.getActivity()?.onBackPressed()
                }
            })
            dialog.show(fragmentManager, null)
        }
    }

    /**

    Checks if the given custom field has a higher minimum version than the API version.
    @param customField The custom field to be checked.
    @return true if the custom field has a higher minimum version than the API version, false otherwise.
     */
    private fun hasHigherMinVersion(customField: CustomField): Boolean {
        customField.attributes.settings.minVersion?.split(".")?.run {
            val currVersionSplit = AppUtil.getApiVersion().split(".")

            forEachIndexed { index, _ ->
                if (currVersionSplit.size <= index)
                    return false

                val minV = this[index].toIntOrNull()
                val version = currVersionSplit[index].toIntOrNull()
                // The first part that differs decides, so 2.1 is newer than a minimum of 1.5.
                if (minV != null && version != null && version != minV)
                    return version < minV
            }
        }

        return false
    }

    /**

    Builds the checkbox form field view with given [CustomField] and a currency symbol.
    @param customField The custom field set to the form field view.
    @param currencySymbol The currency symbol used in the form field view.
     */
    private fun buildCheckboxField(customField: CustomField, currencySymbol: String?) {
        val cb = CheckBoxFormFieldView(context)
        cb.options = (
            customField.attributes.options?.map {
                QuantityPriceOption(
                    title = it.name,
                    price = it.optionSetting.cost,
                    maxQuantity = it.optionSetting.maxQuantity,
                    isDefault = it.optionSetting.isDefault
                )
            } ?: listOf()
        )

        customField.attributes.options?.let { options ->
            if (options.any { it.optionSetting.maxQuantity != null }) {
                cb.hidePrice(hideAllCosts)
            } else {
                cb.hidePrice(!options.any { it.optionSetting.cost != null })
            }
        } ?: cb.hidePrice(hideAllCosts)
        cb.currencySymbol = currencySymbol

        withCustomField(cb, customField)
        customField.attributes.settings.maxSelectionsLimit?.run { cb.max = toInt() }
        setupView(cb)
    }

    /**

    Builds the select form field view with given [CustomField] and a currency symbol.
    @param customField The custom field set to the form field view.
    @param fm The FragmentManager to be used in the SelectionFormFieldView.
    @param currencySymbol The currency symbol used in the form field view.
     */
    private fun buildSelectField(customField: CustomField, fm: FragmentManager, currencySymbol: String?) {
        val cb = SelectionFormFieldView(context, fm, currencySymbol)
        cb.options = (
            customField.attributes.options?.map {
                QuantityPriceOption(
                    title = it.name,
                    price = it.optionSetting.cost,
                    maxQuantity = it.optionSetting.maxQuantity,
                    isDefault = it.optionSetting.isDefault
                )
            } ?: listOf()
        )

        customField.attributes.options?.let { options ->
            if (options.any { it.optionSetting.maxQuantity != null }) {
                cb.hidePrice(hideAllCosts)
            } else {
                cb.hidePrice(!options.any { it.optionSetting.cost != null })
            }
        } ?: cb.hidePrice(hideAllCosts)
        if (!currencySymbol.isNullOrBlank()) {
            cb.quantityView.currencySymbol = currencySymbol
        }

        withCustomField(cb, customField)
        setupView(cb)
    }

    /**

    Builds a radio form field view with the given [customField] and [currencySymbol] parameters.
    @param customField The custom field settings for the radio form field view.
    @param currencySymbol The currency symbol to be displayed alongside the options in the radio form field view.
     */
    private fun buildRadioField(customField: CustomField, currencySymbol: String?) {
        val cb = RadioFormFieldView(context)
        cb.options = (
            customField.attributes.options?.map {
                QuantityPriceOption(
                    title = it.name,
                    price = it.optionSetting.cost,
                    maxQuantity = it.optionSetting.maxQuantity,
                    isDefault = it.optionSetting.isDefault
                )
            } ?: listOf()
        )
        customField.attributes.options?.let { options ->
            if (options.any { it.optionSetting.maxQuantity != null }) {
                cb.hidePrice(hideAllCosts)
                cb.currencySymbol = currencySymbol
                withCustomField(cb, customField)
                setupView(cb)
                return
            } else {
                cb.hidePrice(!options.any { it.optionSetting.cost != null })
            }
        } ?: cb.hidePrice(hideAllCosts)
        cb.currencySymbol = currencySymbol

        withCustomField(cb, customField)
        setupView(cb)
    }

    /**

    Retrieves a HashMap of field values where the key is the field id and the value is the field value of the fields in the form.
    Responses of rememberable fields are saved.
    @return A HashMap of field values where the key is the field id and the value is the field value of the fields in the form.
    If there are no fields or validation fails, an empty HashMap is returned.
     */
    fun getData(): HashMap<String, FormFieldValue> {
        val (isValid, _) = validateData()
        if (isValid && formFields.isNotEmpty()) {
            val data = linkedMapOf<String, FormFieldValue>()
            formFields.forEach { view ->
                val id = view.fieldId ?: return@forEach
                val value = view.value
                data[id] = value
                val field = customFields.first { it.id == id }

                if (field.attributes.settings.isRememberable == true) {
                    when (value) {
                        is FormFieldValue.NumberValue -> repository.saveResponseForField(coroutineScope, id, value.data.toString())
                        is FormFieldValue.StringValue -> repository.saveResponseForField(coroutineScope, id, value.data)
                        is FormFieldValue.ImagesValue -> {}
                        else -> Unit
                    }
                }
            }
            return data
        } else {
            return hashMapOf()
        }
    }

    /**

    Builds a numeric form field view with the given [customField] parameter.
    @param customField The custom field settings for the numeric form field view.
     */
    private fun buildNumericField(customField: CustomField) {
        val field = NumericFormFieldView(context)
        withCustomField(field, customField)
        setupView(field)
    }

    /**

    Builds a input form field view with the given [customField] parameter.
    @param customField The custom field settings for the input form field view.
     */
    private fun buildInputField(customField: CustomField) {
        val textField = SingleLineTextFormFieldView(context)
        withCustomField(textField, customField)
        setupView(textField)
    }

    /**

    Builds a date form field view with the given [customField] and [fragmentManager] parameters.
    @param customField The custom field settings for the date form field view.
    @param fragmentManager The fragment manager to display the custom date picker.
     */
    private fun buildDateField(customField: CustomField, fragmentManager: FragmentManager) {
        val textField = DateFormFieldView(context, fragmentManager)
        customField.attributes.settings.maxNotice?.also { textField.maxNotice = it.toInt() }
        customField.attributes.settings.minNotice?.also { textField.minNotice = it.toInt() }
        withCustomField(textField, customField)
        setupView(textField)
    }

    /**

    Builds a text area form field view with the given [customField] parameter.
    @param customField The custom field settings for the text area form field view.
     */
    private fun buildTextAreaField(customField: CustomField) {
        val textField = MultiLineTextFormFieldView(context)
        customField.attributes.settings.charLimit?.run { textField.maximumCharacters = this.toInt() }
        withCustomField(textField, customField)
        setupView(textField)
    }

    /**

    Creates and sets up a TimeFormFieldView and adds it to the current view container.
    @param customField The CustomField object containing the necessary information to set up the view.
    @param fragmentManager The FragmentManager object associated with the current view.
     */
    private fun buildTimeField(customField: CustomField, fragmentManager: FragmentManager) {
        val timeField = TimeFormFieldView(context, fragmentManager)
        withCustomField(timeField, customField)
        setupView(timeField)
    }

    private fun buildEmailField(customField: CustomField) {
        val emailField = EmailFormFieldView(context)
        withCustomField(emailField, customField)
        setupView(emailField)
    }

    private fun buildPhoneNumberField(customField: CustomField) {
        val phoneNumberField = PhoneNumberFormFieldView(context)
        withCustomField(phoneNumberField, customField)
        setupView(phoneNumberField)
    }

    private fun buildImageField(customField: CustomField, fragmentManager: FragmentManager) {
        val imageField = ImageFormFieldView(context, fragmentManager)
        withCustomField(imageField, customField)
        customField.attributes.settings.limit?.let { imageField.max = it.toInt() }
        customField.attributes.settings.hasTextField?.let { imageField.hasTextArea = it }
        customField.attributes.settings.textFieldLabel?.let { imageField.textAreaLabel = it }
        customField.attributes.settings.textFieldCharLimit?.let { imageField.maximumCharacters = it.toInt() }
        setupView(imageField)
    }

    private fun buildDateTimeField(customField: CustomField, fragmentManager: FragmentManager) {
        val dateTimeField = DateTimeInputView(context, fragmentManager)
        customField.attributes.settings.minNotice?.run { dateTimeField.minDateNotice = toInt() }
        customField.attributes.settings.maxNotice?.run { dateTimeField.maxDateNotice = toInt() }
        customField.attributes.settings.timeFrom?.run { dateTimeField.timeFrom = this }
        customField.attributes.settings.timeTo?.run { dateTimeField.timeTo = this }
        customField.attributes.settings.noticePeriodMinutes?.run { dateTimeField.noticePeriodMinutes = toInt() }
        withCustomField(dateTimeField, customField)
        setupView(dateTimeField)
    }

    /**

    Associates the specified [customField] with the given [view]: sets its standard fields,
    restores a saved response for rememberable fields and registers the view as a form field.
    @param view the form field view to be associated with the custom field.
    @param customField the custom field to be associated with the form field view.
     */
    private fun withCustomField(view: FormFieldView, customField: CustomField) {
        setStandardFields(view, customField)
        if (customField.attributes.settings.isRememberable == true) {
            coroutineScope.launch(Dispatchers.Main) {
                val memorisedText: String? = repository.getSavedResponseForField(customField.id) as String?

                when (view) {
                    is SingleLineTextFormFieldView -> view.text = memorisedText ?: ""
                    is MultiLineTextFormFieldView -> view.setText(memorisedText ?: "")
                    is PhoneNumberFormFieldView -> view.text = memorisedText ?: ""
                    is EmailFormFieldView -> view.text = memorisedText ?: ""
                    is NumericFormFieldView -> view.text = memorisedText ?: ""
                }
            }
        }
        formFields.add(view)
    }

    /**

    Sets up a given [view] with custom field by adding it to the layout with specified margins.
    @param view the view to be added to the layout.
     */
    private fun setupView(view: View) {
        view.layoutParams = generateLayoutParams(
            if (formFields.first() == view && isProfile) PROFILE_FIRST_MARGIN
            else if (isProfile) PROFILE_TOP_MARGIN
            else TOP_MARGIN
        )
        addView(view)
    }

    /**

    generates LinearLayout.LayoutParams for a view using the given top margin.
    @param topMarginDp the top margin value in density pixels.
    @returns LinearLayout.LayoutParams with a width of MATCH_PARENT, height of WRAP_CONTENT,
    and a top margin value converted from density pixels to pixels.
     */
    private fun generateLayoutParams(topMarginDp: Float): LayoutParams {
        val p = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        p.topMargin = Utility.getPixelFromDp(topMarginDp, context).toInt()
        return p
    }

    /**

    Setters for the basic fields of a FormFieldView.
    @param view the FormFieldView to set the fields for.
    @param customField the CustomField containing the data to be set.
     */
    private fun setStandardFields(view: FormFieldView, customField: CustomField) {
        view.apply {
            fieldId = customField.id
            label = customField.label
            isMandatory = customField.attributes.settings.isRequired
            isBold = customField.attributes.settings.isBold
        }
    }

    /**

    Validates the data in all form fields and returns a Pair object, with the first element representing the validation status of all fields and the second element being the first View that encountered an error.
    @return Pair object, with the first element representing the validation status of all fields and the second element being the first View that encountered an error.
     */
    fun validateData(): Pair<Boolean, View?> {
        var isValidAll = true
        var firstDirtyView: View? = null
        formFields.forEach { view ->
            if (view.shouldShowError()) {
                view.showError()
                isValidAll = false

                // Found a dirty view, save it if it was the first encountered
                if (firstDirtyView == null)
                    firstDirtyView = children.firstOrNull { it is FormFieldView && it.fieldId == view.fieldId }
            }
        }
        return Pair(isValidAll, firstDirtyView)
    }

    /**

    Returns `true` if the `formFields` list contains an `ImageFormFieldView`
    with images that need to be uploaded.
     */
    private fun containsImagesToUpload(): Boolean {
        return formFields.any { it is ImageFormFieldView && it.requiresUploading() }
    }

    /**

    Uploads images if necessary by displaying an [UploadProgressDialog].
    @param fragmentManager The [FragmentManager] instance to use.
    @param listener The [UploadCompleteListener] to be called upon completion of the upload process.
     */
    fun uploadImagesIfNecessary(fragmentManager: FragmentManager, listener: UploadCompleteListener) {
        if (!containsImagesToUpload()) {
            // no upload required
            listener.onComplete()
            return
        }

        // Otherwise, perform uploads
        val dialog = UploadProgressDialog.newInstance()
        dialog.showNow(fragmentManager, null)

        // Gather files
        val files = formFields.mapNotNull {
            if (it is ImageFormFieldView) {
                val images = (it.value as FormFieldValue.ImagesValue).localFiles
                if (images.isNotEmpty()) Pair(it.fieldId ?: "", images)
                else null
            } else null
        }

        dialog.listener = (object : UploadProgressDialog.UploadSuccessListener {
            override fun onSuccess(uploadId: String, fileIds: List<Long>) {
                formFields.filterIsInstance<ImageFormFieldView>().first {
                    it.fieldId == uploadId
                }.updateValue(fileIds)
            }

            override fun onCancel(uploadId: String) {
                dialog.dismiss()
            }

            override fun onComplete() {
                listener.onComplete()
                dialog.dismiss()
            }

            override fun onError(message: String) {
                dialog.dismiss()
                Utility.showAlert(context, message)
            }
        })
        dialog.uploadFiles(files)
    }

    // Save and restore values when view state is saved.
    override fun onSaveInstanceState(): Bundle {
        return bundleOf("view_state" to super.onSaveInstanceState(), "customfield_value" to formFields.map { it.value })
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val memorisedValues = state.getParcelableArrayList<FormFieldValue>("customfield_value")!!
            children.filterIsInstance<FormFieldView>().forEachIndexed { i, c ->
                c.value = memorisedValues[i]
            }
            super.onRestoreInstanceState(state.getParcelable("view_state"))
            return
        }
        super.onRestoreInstanceState(state)
    }

    companion object {
        const val PROFILE_FIRST_MARGIN = 16f
        const val PROFILE_TOP_MARGIN = 24f
        const val TOP_MARGIN = 14f
    }
}
