/*
 * Turns jobs into list items for the requests screen and reports which job was tapped. mapRequests
 * replaces the whole requests value with one item per job, in the same order. Each item carries a
 * click action that captures its own Job and writes it into jobInfo. Both LiveData are set through
 * value, so calls must come from the main thread.
 */
package com.dalteza.fusionapplication.feature.tsr.requests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.customview.HeaderWithIconView
import com.dalteza.fusionapplication.feature.tsr.model.Job
import com.dalteza.fusionapplication.feature.tsr.requests.model.TsrRequestAdapterItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TsrRequestsViewModel @Inject constructor(val resources: ResourceProvider) : ViewModel() {

  private val _requests = MutableLiveData<List<TsrRequestAdapterItem>>()

  private val _jobInfo = MutableLiveData<Job>()
  val jobInfo: LiveData<Job>
    get() = _jobInfo
  val requests: LiveData<List<TsrRequestAdapterItem>>
    get() = _requests

  fun mapRequests(requests: List<Job>) {
    // Replaces the previous list rather than adding to it, so an empty input publishes an empty
    // list.
    _requests.value = requests.map { it.toAdapterItem() }
  }

  /**
   * Arguments are positional, so their order must match the constructor of TsrRequestAdapterItem.
   * The flag is true only when photo holds non-whitespace text. Inside this extension, this is the
   * Job, so each tap publishes that exact job, even if it was already the current value.
   */
  private fun Job.toAdapterItem() = TsrRequestAdapterItem(
      tsr.customerReference, resources.getString(R.string.tsr_request_title, tsr.fault, tsr.category),
      tsr.type, tsr.tsrStatus,
      HeaderWithIconView.HeaderWithIconModel(R.drawable.ic_location_pin, title = tsr.tenant),
      HeaderWithIconView.HeaderWithIconModel(R.drawable.ic_calendar_check, title = tsr.tsrStatusLastUpdated),
      HeaderWithIconView.HeaderWithIconModel(R.drawable.ic_profile_single, title = resources.getString(R.string.tsr_submitted_by, tsr.requestedBy)),
      tsr.jobDetail, resources.getString(R.string.tsr_see_more), tsr.photo.isNotBlank(),
      { _jobInfo.value = this }
  )
}
