package com.dalteza.fusionapplication.feature.polls

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.polls.model.GetPollsResponse
import com.dalteza.fusionapplication.feature.polls.model.PollResults
import com.dalteza.fusionapplication.feature.polls.model.PutPollAnswersRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Answering the building's poll against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PollsTest {
    private val api = ContentBackend()
    private val repository = PollsRepository(api.service())

    @After fun tearDown() = api.stop()

    private fun polls() = runBlocking { (repository.getPolls() as Resource.Success<GetPollsResponse>).data.polls.orEmpty() }

    @Test fun answerIsCountedAndThePollIsDone() {
        val poll = polls().single()
        val answer = poll.answers.single { it.title == "Dumplings" }
        val results = runBlocking { repository.submitAnswers(PutPollAnswersRequest(poll.id, listOf(answer), false)) }
        val data = (results as Resource.Success<PollResults>).data
        assertEquals(listOf(0, 1, 0), data.datasets.first().data)
        assertEquals("Dumplings", data.labels[1])
        assertTrue(polls().isEmpty())
    }
}
