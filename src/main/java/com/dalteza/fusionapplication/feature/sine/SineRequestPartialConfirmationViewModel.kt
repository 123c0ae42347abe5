/*
 * Builds the list for a screen that reports a partly failed invitation. setup splits all visitors
 * into failed and succeeded groups by id, then publishes a header followed by, for each group, a
 * section header with a count, one row per visitor and a button. The failed section comes first.
 * The retry button posts a visitor list to retry, and the close button posts Unit to close. The
 * screen observes items, retry and close. Nothing is published until setup is called.
 */
package com.dalteza.fusionapplication.feature.sine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SineRequestPartialConfirmationViewModel @Inject constructor(
    private val resources: ResourceProvider
) : ViewModel() {

    /**
     * Mutable backing holder; only the read-only items view is exposed.
     */
    private val itemsLiveData: MutableLiveData<List<AdapterItem<*>>> =
        MutableLiveData()
    val items: LiveData<List<AdapterItem<*>>>
        get() = itemsLiveData
    private val retryData: MutableLiveData<List<SineInvitationVisitorData>> = MutableLiveData()
    val retry: LiveData<List<SineInvitationVisitorData>> = retryData
    private val closeData: MutableLiveData<Unit> = MutableLiveData()
    val close: LiveData<Unit> = closeData

    fun setup(allVisitorData: List<SineInvitationVisitorData>, failedId: List<String>) {
        // true -> failed visitors, false -> successfully invited visitors
        val partitionedVisitors = allVisitorData.groupBy {
            // Visitors whose id appears in failedId are grouped under true, all others under
            // false, and input order is kept within each group. For example, visitors a, b and c
            // with failedId [b] give true: [b] and false: [a, c]. A group with no members is
            // missing from the map, hence the fallbacks to emptyList().
            failedId.contains(it.id)
        }
        val failed = partitionedVisitors.get(true) ?: emptyList()
        val items = mutableListOf<AdapterItem<*>>()
        items += SineRequestPartialHeaderItem()
        // The failed section header, its rows and the retry button are added even when no visitor
        // failed; the header then shows a count of 0.
        items += SineRequestPartialSectionHeaderItem(
            resources.getString(R.string.sine_partial_failed_format, failed.size)
        )
        items += failed.map {
            SineRequestPartialVisitorItem(
                itemId = it.id,
                name = resources.getString(
                    R.string.sine_new_visitor_invitation_name_format,
                    it.firstName,
                    it.lastName
                ),
                email = it.email,
                drawable = R.drawable.ic_sine_partial_visitor_failed
            )
        }
        items += SineRequestPartialSectionButtonItem(
            itemId = "retry",
            sectionVisitorData = failed,
            buttonStyle = ButtonStyle.FILLED,
            buttonText = resources.getString(R.string.try_again),
            buttonOnClick = { retryData.postValue(it) }
        )
        val success = partitionedVisitors.get(false) ?: emptyList()
        items += SineRequestPartialSectionHeaderItem(
            resources.getString(R.string.sine_partial_success_format, success.size),
        )
        items += success.map {
            SineRequestPartialVisitorItem(
                itemId = it.id,
                name = resources.getString(
                    R.string.sine_new_visitor_invitation_name_format,
                    it.firstName,
                    it.lastName
                ),
                email = it.email,
                drawable = R.drawable.ic_sine_partial_visitor_success
            )
        }
        items += SineRequestPartialSectionButtonItem(
            itemId = "close",
            buttonStyle = ButtonStyle.OUTLINED,
            buttonText = resources.getString(R.string.sine_invitation_submitted_view_list),
            buttonOnClick = { closeData.postValue(Unit) }
        )
        // toList() publishes a separate list from the local builder. postValue delivers on the
        // main thread later, so if two posts happen before delivery, only the last is seen.
        itemsLiveData.postValue(items.toList())
    }

}
