package com.dalteza.fusionapplication.utility

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.TelecommandDataException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch

// Each change restarts the delay; the source's value is only forwarded once it has been stable for the duration.
fun <T> LiveData<T>.debounce(duration: Long = 125L,
                             coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) = MediatorLiveData<T>().also { mediatorLiveData ->
    var job: Job? = null
    mediatorLiveData.addSource(this) {
        // Cancelling the pending forward means a burst of changes produces only one emission.
        job?.cancel()
        job = coroutineScope.launch {
            delay(duration)
            mediatorLiveData.value = this@debounce.value
        }
    }
}

/**
 * Observes only values set from now on: a value the retained view model already holds (a tap or a
 * result handled before the fragment was recreated) is skipped, so it opens nothing again.
 */
fun <T> LiveData<T>.observeFresh(owner: LifecycleOwner, observer: (T) -> Unit) {
    var stale = isInitialized
    observe(owner) { if (stale) stale = false else observer(it) }
}

/** The request's result, or Failure where the request throws (no network, a timeout, a dropped connection). */
suspend fun <T> failureIfThrown(request: suspend () -> Resource<T>): Resource<T> =
    try {
        request()
    } catch (e: IOException) {
        Resource.Failure(e)
    }

/**
 * A retry reruns the whole operation, so values emitted before the failure are posted again. The
 * last error becomes Resource.Failure. postValue is needed because collection runs off the main
 * thread.
 */
fun <T> MutableLiveData<Resource<T>>.getUpdatedData(flowOperation: suspend FlowCollector<Resource<T>>.() -> Unit) {
    flow(flowOperation)
            .flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt -> shouldRetry(cause, attempt) }
            .catch { emit(Resource.Failure(it)) }
            .onEach { this.postValue(it) }
            .launchIn(CoroutineScope(Dispatchers.IO))
}

/**
 * StateFlow skips a value equal to the current one.
 */
fun <T> MutableStateFlow<Resource<T>>.getUpdatedData(flowOperation: suspend FlowCollector<Resource<T>>.() -> Unit) {
    flow(flowOperation)
        .flowOn(Dispatchers.IO)
        .retryWhen { cause, attempt -> shouldRetry(cause, attempt) }
        .catch { emit(Resource.Failure(it)) }
        .onEach { this.value = it }
        .launchIn(CoroutineScope(Dispatchers.IO))
}

/**
 * Only IOExceptions other than TelecommandDataException are retried. Attempt is zero-based, so
 * attempts 0–2 give three retries (four runs in all), with no delay between them.
 */
fun shouldRetry(cause: Throwable, attempt: Long) = cause is IOException && cause !is TelecommandDataException && attempt < 3

/** The form view models call: getUpdatedData(liveData) { … }. */
@JvmName("getUpdatedDataOf")
fun <T> getUpdatedData(liveData: MutableLiveData<Resource<T>>, flowOperation: suspend FlowCollector<Resource<T>>.() -> Unit) =
    liveData.getUpdatedData(flowOperation)
