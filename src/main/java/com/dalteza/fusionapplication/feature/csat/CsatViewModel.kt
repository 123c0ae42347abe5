/*
 * Drives a customer-satisfaction survey through landing, rating and finish steps, exposing each
 * piece of screen state as LiveData for the view to observe. The question data comes from
 * `response`, which must be assigned before any lazy accessor, submit or dismiss is used. submit
 * and sendDismissRequest call the repository on the IO dispatcher with retries and turn thrown
 * errors into Resource.Failure. Each user action also pushes an event through analyticEvent.
 */
package com.dalteza.fusionapplication.feature.csat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.csat.model.CsatAnswerReponse
import com.dalteza.fusionapplication.feature.csat.model.CsatOption
import com.dalteza.fusionapplication.feature.csat.model.CsatQuestionResponse
import com.dalteza.fusionapplication.utility.shouldRetry
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

@HiltViewModel
class CsatViewModel @Inject constructor(
    val repository: CsatRepository
) : ViewModel() {

    enum class CsatStep {
        LANDING, RATING, FINISH
    }

    var answerSubmitted = false
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, including through
     * the lazy properties below.
     */
    lateinit var response: CsatQuestionResponse

    /**
     * Each lazy value is captured on first read, so assigning a new response afterwards does not
     * change it.
     */
    val imageUrl: String? by lazy { response.image }
    val serviceTitle: String? by lazy { response.serviceName }
    val serviceTime: String? by lazy { response.serviceRequestDateHuman }
    val questionDetail: String? by lazy { response.question }
    val ratingOptions: List<CsatOption>? by lazy { response.options }
    val id: String by lazy { response.id.toString() }

    val rating = MutableLiveData<Float>()
    val comments = MutableLiveData("")
    val thankYouMessage = MutableLiveData<String>()
    val currentStep = MutableLiveData<CsatStep>()
    val displayProgressBar = MutableLiveData<Boolean>()
    val analyticEvent = MutableLiveData<EventName>()
    val notNowClicked = MutableLiveData<Boolean>()
    val submitBtnClicked = MutableLiveData<Boolean>()

    /**
     * The step is posted, so currentStep.value stays null until the main thread applies it, while
     * the analytic event is set at once.
     */
    init {
        updateViews(CsatStep.LANDING)
        analyticEvent.value = EventName.CSAT_DISPLAYED
    }

    fun proceedToRating() {
        updateViews(CsatStep.RATING)
        analyticEvent.value = EventName.CSAT_ANSWER
    }

    fun submit() {
        submitBtnClicked.value = true
        answerSubmitted = true
        displayProgressBar.value = true
        // An unset rating is sent as the text "null", because toString is called on the nullable
        // value.
        flow {
            emit(
                repository.submitCsatRating(
                    response.id.toString(),
                    rating.value.toString(),
                    comments.value
                )
            )
        }.flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt -> shouldRetry(cause, attempt) }
            .catch { e -> emit(Resource.Failure((e))) }
            .onEach {
                // On failure no thank-you message is posted, but the progress bar still hides and
                // the step still moves to FINISH.
                if (it is Resource.Success) {
                    val thanks = it.data as CsatAnswerReponse
                    thankYouMessage.postValue(thanks.thankYouMessage ?: "")
                }
                displayProgressBar.postValue(false)
                updateViews(CsatStep.FINISH)
            }
            .launchIn(CoroutineScope(Dispatchers.IO))

        analyticEvent.value = EventName.CSAT_SUBMITTED
        // comments starts as "", so a survey without typed text reports only CSAT_SUBMITTED.
        if (!comments.value.isNullOrEmpty()) {
            analyticEvent.value = EventName.CSAT_COMMENT
        }
    }

    fun dismissCsat() {
        // Dismissals before the finish step are reported to the backend
        if (currentStep.value == CsatStep.LANDING || currentStep.value == CsatStep.RATING) sendDismissRequest()
        // A not-now click has already reported CSAT_DISMISSED, so CSAT_CLOSED is reported only for
        // other dismissals.
        if (notNowClicked.value != true) {
            analyticEvent.value = EventName.CSAT_CLOSED
        }
    }

    fun onNotNowClicked() {
        notNowClicked.value = true
        analyticEvent.value = EventName.CSAT_DISMISSED
    }

    /**
     * postValue lets this run from the IO collector in submit as well as from the main thread.
     */
    private fun updateViews(step: CsatStep) {
        currentStep.postValue(step)
    }

    /**
     * The result is not observed, so a failure that remains after the retries ends as a Failure
     * that nothing reads.
     */
    fun sendDismissRequest() {
        flow {
            emit(repository.dismissCsat(response.id.toString()))
        }.flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt -> shouldRetry(cause, attempt) }
            .catch { e -> emit(Resource.Failure((e))) }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }
}
