/*
 * Loads feedback categories and submits feedback, publishing each request's progress as Resource
 * states through LiveData. getCategory must finish first, since submit reads the id by position
 * from the categories it stores.
 */
package com.dalteza.fusionapplication.feature.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.feedback.data.FeedbackCategory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class FeedbackViewModel @Inject constructor(private val repository: FeedbackRepository, val resources: ResourceProvider) : ViewModel() {

    private val _items = MutableLiveData<Resource<List<String>>>()
    val items: LiveData<Resource<List<String>>> get() = _items

    private val _submitStatus = MutableLiveData<Resource<ServerResponseModel<String>>>()
    val submitStatus: LiveData<Resource<ServerResponseModel<String>>> get() = _submitStatus

    internal var categories = listOf<FeedbackCategory>()

    fun getCategory() = viewModelScope.launch {
        // Loading is emitted first so observers can show progress while the suspend call runs.
        _items.value = Resource.Loading()

        _items.value = repository.getCategory().transform {
            // A "select category" placeholder with an empty id always sits at position 0
            categories = it.orEmpty().toMutableList().apply {
                add(0, FeedbackCategory("", resources.getString(R.string.tsr_select_category)))
            }.toList()

            // Only the labels go to items, in the same order as categories, so a list position
            // selects the matching id.
            categories.map { category -> category.category }
        }
    }

    fun submit(categoryPos: Int, comment: String) = viewModelScope.launch {
        _submitStatus.value = Resource.Loading()

        // Position 0 submits the placeholder's empty id. A position outside categories throws
        // here.
        val category = categories[categoryPos].id
        _submitStatus.value = repository.submitFeedback(category, comment)
    }

}
