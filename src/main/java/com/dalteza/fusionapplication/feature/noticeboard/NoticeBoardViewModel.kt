package com.dalteza.fusionapplication.feature.noticeboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.noticeboard.model.NoticeBoardAdapterItem
import com.dalteza.fusionapplication.utility.failureIfThrown
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class NoticeBoardViewModel @Inject constructor(
    private val repository: NoticeBoardRepository
) : ViewModel() {

    private val _items = MutableLiveData<Resource<List<NoticeBoardAdapterItem>>>()
    val items: LiveData<Resource<List<NoticeBoardAdapterItem>>> = _items


    /**
     * Loading is posted before the repository call so observers can show progress first; a
     * request that throws (no network, a timeout) posts Failure. viewModelScope runs on the main
     * thread, which setting value requires.
     */
    fun getNoticeBoard(noticeId: String?): Job = viewModelScope.launch {
        _items.value = Resource.Loading()
        _items.value = failureIfThrown {
            repository.getNoticeBoard(noticeId).transform {
                // A null list becomes empty and null entries are dropped, so each row always wraps
                // a non-null notice.
                it.listNotices.orEmpty().filterNotNull().map { noticeDetails ->
                    NoticeBoardAdapterItem(noticeDetails)
                }
            }
        }
    }
}
