/*
 * Backs a document library screen by turning the repository's document response into a flat list
 * of adapter items and publishing it through state, with Loading posted first. The list opens with
 * an info item built from the building name, followed by the building section and then the tenant
 * section. Each category item carries a callback that posts its category name and documents to
 * documents. emailDocument reports a separate email request through email.
 */
package com.dalteza.fusionapplication.feature.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.documents.model.Document
import com.dalteza.fusionapplication.feature.documents.model.DocumentCategoryItem
import com.dalteza.fusionapplication.feature.documents.model.DocumentInfoItem
import com.dalteza.fusionapplication.feature.documents.model.DocumentLibraryHeadingItem
import com.dalteza.fusionapplication.feature.documents.model.DocumentLibraryResponse
import com.dalteza.fusionapplication.feature.documents.model.Library

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class DocumentLibraryViewModel @Inject constructor(
    val repository: DocumentsRepository,
    val resources: ResourceProvider,
    val building: BuildingDataModel
) : ViewModel() {

    private val _state = MutableLiveData<Resource<List<AdapterItem<*>>>>()
    val state: LiveData<Resource<List<AdapterItem<*>>>>
        get() = _state

    private val _documents = MutableLiveData<Pair<String, List<Document>>>()
    val documents: LiveData<Pair<String, List<Document>>>
        get() = _documents

    private val _email = MutableLiveData<Resource<String>>()
    val email: LiveData<Resource<String>>
        get() = _email

    fun fetchDocuments() =
        viewModelScope.launch {
            // Loading is posted before the suspend call so observers can show progress;
            // viewModelScope runs on the main thread, so setting value directly is allowed.
            _state.value = Resource.Loading()
            _state.value = repository.getDocuments().transform {
                buildDocumentLibrary(it)
            }
        }

    private fun buildDocumentLibrary(library: DocumentLibraryResponse): MutableList<AdapterItem<*>> {
        val items = mutableListOf<AdapterItem<*>>()
        items.add(
            DocumentInfoItem(resources.getString(R.string.document_info, building.buildingName))
        )
        items.addAll(buildLibrarySection(library.building))
        items.addAll(buildLibrarySection(library.tenant))
        return items
    }

    private fun buildLibrarySection(library: Library): MutableList<AdapterItem<*>> {
        val items = mutableListOf<AdapterItem<*>>()

        val documents = library.documents
        // A null or empty collection adds nothing, not even its heading, so a response with two
        // empty sections yields only the info item.
        if (!documents.isNullOrEmpty()) {
            items.add(DocumentLibraryHeadingItem(library.title))
            // Each entry becomes one category item, kept in the collection's iteration order.
            documents.forEach { (category, documentList) ->
                items.add(
                    DocumentCategoryItem(category) {
                        // The callback captures this entry's category and list, so each call
                        // re-posts the same pair.
                        _documents.value = Pair(category, documentList)
                    }
                )
            }
        }
        return items
    }

    fun emailDocument(documentId: String) = viewModelScope.launch {
        // email follows the same pattern as state: Loading first, then whatever Resource the
        // repository returns.
        _email.value = Resource.Loading()
        _email.value = repository.emailDocument(documentId)
    }
}
