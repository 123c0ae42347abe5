package com.dalteza.fusionapplication.feature.feedback

import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Sending feedback in a category against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedbackTest {
    private val api = ContentBackend()
    private val vm = FeedbackViewModel(FeedbackRepository(api.service()), ResourceProviderImpl(RuntimeEnvironment.getApplication()))

    @After fun tearDown() = api.stop()

    private fun send(position: Int, text: String) = vm.submit(position, text).let { awaitMain { vm.submitStatus.value !is Resource.Loading } }

    @Test fun feedbackIsSentInTheChosenCategory() {
        vm.getCategory()
        awaitMain { vm.items.value is Resource.Success }
        assertEquals(listOf("Select a category", "Cleaning", "Air conditioning", "Other"), (vm.items.value as Resource.Success).data)
        send(2, "Level 12 is too warm")
        assertEquals("Thank you for your feedback", (vm.submitStatus.value as Resource.Success).data.message)
        // The placeholder row carries no category: the server refuses it.
        send(0, "Anything")
        assertTrue(vm.submitStatus.value is Resource.Failure)
    }
}
