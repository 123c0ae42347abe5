package com.dalteza.fusionapplication.feature.noticeboard

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The building's notice board against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoticeBoardTest {
    private val api = ContentBackend()

    @After fun tearDown() = api.stop()

    @Test fun noticesOfTheBuilding() = runBlocking {
        val repository = NoticeBoardRepository(api.service())
        val board = (repository.getNoticeBoard(null) as Resource.Success).data
        assertEquals("Notices", board.title)
        assertEquals("Water off Saturday", board.listNotices!!.first().title)
        assertEquals(1, (repository.getNoticeBoard("nt2") as Resource.Success).data.listNotices!!.size)
    }
}
