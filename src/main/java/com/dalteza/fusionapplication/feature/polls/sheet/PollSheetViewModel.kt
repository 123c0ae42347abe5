/*
 * Turns a poll question into selectable answer items, tracks what the user picks and submits the
 * chosen answers, publishing each stage through one LiveData of Resource-wrapped states. doThing
 * must be called first: it stores the question that emit and onSubmit read, and builds single- or
 * multi-choice items whose callbacks lead back into updateSelected. Each callback rebuilds the
 * option list and re-emits Options, with submit enabled once the selection count reaches the
 * minimum. onSubmit emits Loading, then maps the repository reply to either percentage results or
 * a thank-you note.
 */
package com.dalteza.fusionapplication.feature.polls.sheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.polls.PollsRepository
import com.dalteza.fusionapplication.feature.polls.model.Answer
import com.dalteza.fusionapplication.feature.polls.model.PollQuestionResponse
import com.dalteza.fusionapplication.feature.polls.model.PollResults
import com.dalteza.fusionapplication.feature.polls.model.PutPollAnswersRequest
import com.dalteza.fusionapplication.feature.polls.sheet.model.MultiChoiceAdapterItem
import com.dalteza.fusionapplication.feature.polls.sheet.model.PollAnswerAdapterItem
import com.dalteza.fusionapplication.feature.polls.sheet.model.PollResultAdapterItem
import com.dalteza.fusionapplication.feature.polls.sheet.model.SingleChoiceAdapterItem
import com.dalteza.fusionapplication.utility.extensions.takeIfValid
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.math.roundToInt

@HiltViewModel
class PollSheetViewModel @Inject constructor(
    val repository: PollsRepository,
    val resources: ResourceProvider,
) : ViewModel() {

    // Output
    sealed class PollState {
        /**
         * submitEnabled is worked out in emit from the selections at that moment.
         */
        data class Options(val options: List<PollAnswerAdapterItem<*>>, val submitEnabled: Boolean) : PollState()
        data class ShowNote(val note: String) : PollState()
        data class Results(val results: List<PollResultAdapterItem>) : PollState()
    }
    private val _state = MutableLiveData<Resource<PollState>>()
    val state: LiveData<Resource<PollState>>
        get() = _state

    // Local State
    private var maxAnswers: Int = 0
    /**
     * Calling emit or onSubmit before doThing throws UninitializedPropertyAccessException, because
     * nothing else sets this.
     */
    private lateinit var question: PollQuestionResponse
    private var options: List<PollAnswerAdapterItem<*>> = emptyList()

    fun doThing(question: PollQuestionResponse) {
        this.question = question

        maxAnswers = question.rules.maxAnswers
        // A maxAnswers of exactly 1 gives radio-style items, and any other value, including 0,
        // gives multi-choice items. In the multi-choice branch, totalAnswered reads the list as it
        // stood before this assignment. On a first call that count is zero, so every item starts
        // enabled when maxAnswers is positive.
        options = if (maxAnswers == 1) {
            // Single Choice
            question.answers.map { answer ->
                SingleChoiceAdapterItem(answer.id, answer.title, false) { isChecked ->
                    updateSelected(answer.title, isChecked)
                }
            }
        } else {
            // Multiple Choice
            question.answers.map { answer ->
                MultiChoiceAdapterItem(
                    answer.id,
                    answer.title,
                    isSelected = false,
                    isEnabled = totalAnswered() < maxAnswers
                ) { isChecked ->
                    updateSelected(answer.title, isChecked)
                }
            }
        }

        emit()
    }

    /**
     * Items are matched by title, not id, so answers that share a title toggle together.
     */
    private fun updateSelected(title: String, isChecked: Boolean) {
        options = options.map { option ->
            when (option) {
                is MultiChoiceAdapterItem -> {
                    // First, switch to the current state of this item
                    val newIsSelected = if (option.title == title) {
                        isChecked
                    } else {
                        option.isSelected
                    }

                    // Second, because we know maxAnswers, refresh the enabled state for the new answer
                    val newIsEnabled = if (newIsSelected) {
                        true
                    } else {
                        // totalAnswered still counts the previous list, so this toggle is added or
                        // removed by hand. Example: with maxAnswers 2 and one item already
                        // selected, checking a second gives 1 + 1 = 2, which is not below 2. Every
                        // unselected item is then disabled, while selected items stay enabled so
                        // they can be unchecked.
                        totalAnswered().let { totalAnswered ->
                            if (isChecked) {
                                totalAnswered + 1
                            } else {
                                totalAnswered - 1
                            }
                        } < maxAnswers
                    }

                    // Third, propagate the evaluated properties to the new model version
                    option.copy(
                        isSelected = newIsSelected,
                        isEnabled = newIsEnabled
                    )
                }
                is SingleChoiceAdapterItem -> {
                    // The matching item becomes selected and all others are cleared. isChecked is
                    // ignored here, so an uncheck callback still selects this item.
                    option.copy(isSelected = option.title == title)
                }
            }
        }

        emit()
    }

    fun emit() {
        // A minAnswers of 0 or less enables submit even with nothing selected.
        _state.value = Resource.Success(
            PollState.Options(
                options = options,
                submitEnabled = totalAnswered() >= question.rules.minAnswers
            )
        )
    }

    /**
     * Returns the launched Job. Loading is set before the request so the view can show progress.
     */
    fun onSubmit() = viewModelScope.launch {
        // Send result to server
        _state.value = Resource.Loading()

        val selectedAnswers = mutableListOf<Answer>()

        // prepare datamodel that server expects
        question.answers.forEach {answer ->
            val found = options.firstOrNull { option ->
                option.isSelected && option.id == answer.id
            }

            // Selected answers are collected in the question's own order, matched by id against
            // the current options.
            if (found != null) {
                selectedAnswers.add(answer)
            }
        }

        // The Resource from submitAnswers goes through transform, whose lambda builds the final
        // state from the returned results.
        _state.value = repository.submitAnswers(
            PutPollAnswersRequest(
                pollId = question.id,
                answers = selectedAnswers,
                dismiss = false
            )
        ).transform { results ->
            if (question.rules.showResult) {
                // The selected ids mark which result rows the user picked.
                val adapterItems = results.mapToAdapterItem(resources, selectedAnswers.map { it.id })
                PollState.Results(adapterItems)
            } else {
                // When takeIfValid yields null, the default note from resources is shown.
                PollState.ShowNote(question.rules.thankYouNote.takeIfValid() ?: resources.getString(R.string.thank_you_note))
            }
        }
    }

    private fun totalAnswered() = options.count { it.isSelected }

    private fun PollResults.mapToAdapterItem(resources: ResourceProvider, selectedAnswerIds: List<Int>): List<PollResultAdapterItem> {
        // Only the first dataset is used, and an empty datasets list throws. A zero total gives
        // every item a relativePercent of 0.
        val totalValue = datasets.first().data.sum()
        // zip stops at the shortest of data, labels and ids, so extra entries in any of them are
        // dropped.
        return datasets.first().data.zip(labels.zip(ids)).map { (score, labelAndId) ->
            val relativePercent = if (totalValue.toFloat() == 0f) 0f else score.toFloat() / totalValue.toFloat()
            PollResultAdapterItem(
                label = resources.getString(
                    R.string.poll_results_label,
                    (relativePercent * 100).roundToInt(),
                    labelAndId.first
                ),
                percentage = relativePercent,
                isSelected = selectedAnswerIds.contains(labelAndId.second)
            )
        }
    }
}
