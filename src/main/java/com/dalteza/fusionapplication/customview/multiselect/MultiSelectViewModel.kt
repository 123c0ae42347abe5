/*
 * Holds the items and optional title for MultiSelectBottomSheet and turns them into adapter rows
 * that it publishes through data. Every change rebuilds the whole list: a header when a title
 * exists, then one row per item, each wired back to onItemSelected.
 */
package com.dalteza.fusionapplication.customview.multiselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.HeaderAdapterItem

class MultiSelectViewModel: ViewModel() {
    private val _data = MutableLiveData<List<AdapterItem<*>>>()
    val data: LiveData<List<AdapterItem<*>>>
        get() = _data

    var title: String? = null
    var items = mutableListOf<MultiSelectBottomSheet.Selectable>()
        private set

    fun buildList(items: List<MultiSelectBottomSheet.Selectable>, title: String?) {
        // A recreated view keeps the items and choices already held here.
        if (this.items.isEmpty()) this.items.addAll(items)
        this.title = title
        updateData()
    }

    private fun updateData() {
        val newList = mutableListOf<AdapterItem<*>>()
        title?.let {
            newList.add(HeaderAdapterItem(it))
        }
        items.forEach {
            newList.add(SelectableAdapterItem(it.id, it.label, it.isSelected, ::onItemSelected))
        }
        _data.value = newList
    }

    internal fun onItemSelected(id: String, isSelected: Boolean) {
        // Replaces each item whose id matches with a copy that carries the new flag. For example,
        // a(false), b(false) with ("b", true) becomes a(false), b(true). An unknown id leaves
        // items unchanged, but the list is still republished.
        items = items.map {
            when {
                it.id == id -> it.copy(isSelected = isSelected)
                else -> it
            }
        }.toMutableList()
        updateData()
    }
}
