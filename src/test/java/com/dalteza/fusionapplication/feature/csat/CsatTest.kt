package com.dalteza.fusionapplication.feature.csat

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.polls.PollsRepository
import com.dalteza.fusionapplication.feature.polls.model.GetPollsResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rating a service (CSAT) from the home feed's survey, or dismissing it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CsatTest {
    private val api = ContentBackend()
    private val polls = PollsRepository(api.service())

    @After fun tearDown() = api.stop()

    private fun survey() = runBlocking { (polls.getPolls() as Resource.Success<GetPollsResponse>).data.csat.orEmpty() }

    private fun viewModel() = CsatViewModel(CsatRepository(api.service())).apply { response = survey().single() }

    @Test fun ratingIsSentAndTheSurveyGoesAway() {
        val vm = viewModel()
        vm.proceedToRating()
        vm.rating.value = 5f
        vm.comments.value = "Quick and friendly"
        vm.submit()
        awaitMain { vm.currentStep.value == CsatViewModel.CsatStep.FINISH }
        assertEquals("Thank you for your feedback!", vm.thankYouMessage.value)
        assertTrue(survey().isEmpty())
    }

    @Test fun closingBeforeRatingDismissesIt() {
        val vm = viewModel()
        awaitMain { vm.currentStep.value == CsatViewModel.CsatStep.LANDING }
        vm.onNotNowClicked()
        vm.dismissCsat()
        awaitMain { survey().single().dismissedCount == 1 }
    }
}
