/*
 * Submits a tenant service request through the repository and publishes the outcome in state,
 * starting with Loading. Boolean choices are turned into the strings the repository receives. The
 * response is then transformed so that its payload becomes a ConfirmationScreenModel from
 * buildConfirmation. Setting title before a submission replaces both the action bar heading and
 * the argument to the dismiss text.
 */
package com.dalteza.fusionapplication.feature.tsr.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.tsr.TsrRepository
import com.dalteza.fusionapplication.feature.tsr.model.Tenant
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class TsrRequestViewModel @Inject constructor(
    val repository: TsrRepository,
    val buildingDataModel: BuildingDataModel,
    val resources: ResourceProvider
) : ViewModel() {
    /** A custom title to use in place of the standard TSR success screen header. */
    var title: String? = null

    /**
     * Only this view model writes the mutable backing field, while observers read it through
     * state.
     */
    private val _state = MutableLiveData<Resource<ConfirmationScreenModel>>()
    val state: LiveData<Resource<ConfirmationScreenModel>> get() = _state

    fun submitRequest(
        integration: String,
        tenant: Tenant,
        categoryId: String,
        subCategoryId: String,
        comment: String?,
        isRequest: Boolean,
        acceptsCharges: Boolean,
        photo: String
    ): Job =
        viewModelScope.launch {
            _state.value = Resource.Loading()
            // Example: isRequest = true, acceptsCharges = false and a null comment are sent as
            // "request", "0" and "".
            val response = repository.submitRequest(
                integration,
                tenant.hash,
                tenant.id,
                categoryId,
                subCategoryId,
                comment.orEmpty(),
                if (isRequest) "request" else "issue",
                if (acceptsCharges) "1" else "0",
                photo
            )
            // The transform lambda takes the response payload's id and passes it to
            // buildConfirmation, which shows it as the confirmation subtitle.
            _state.value = response.transform {
                buildConfirmation(it.id)
            }
        }

    internal fun buildConfirmation(id: String): ConfirmationScreenModel {
        // This local title shadows the property: a null property falls back to the
        // tsr_success_heading string. The same value fills actionBarTitle and the dismiss format
        // argument.
        val title = title ?: resources.getString(R.string.tsr_success_heading)
        return ConfirmationScreenModel(
            iconResource = R.drawable.ic_tsr_building_success,
            actionBarTitle = title,
            title = resources.getString(R.string.tsr_success_title),
            subtitle = id,
            subtitleColor = R.color.status_complete,
            prompt = resources.getString(R.string.tsr_success_prompt),
            cta = resources.getString(R.string.tsr_success_cta),
            dismiss = resources.getString(R.string.tsr_success_dismiss, title)
        )
    }
}
