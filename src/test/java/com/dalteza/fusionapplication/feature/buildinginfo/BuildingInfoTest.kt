package com.dalteza.fusionapplication.feature.buildinginfo

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.FloorPlansRepository
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.FloorPlansViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Building info: its content pages, the map's place and the floor plans, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BuildingInfoTest {
    private val api = ContentBackend()

    @After fun tearDown() = api.stop()

    @Test fun pagesMapAndFloorPlans() {
        val info = BuildingInfoViewModel(BuildingInfoRepository(api.service()))
        info.getBuildingInfo()
        awaitMain { info.state.value is Resource.Success }
        val data = (info.state.value as Resource.Success).data
        assertEquals(listOf("Directory", "Amenities", "Contacts", "Map", "Floor_Plans"), data.tabs)
        assertEquals("Ann Acme", data.page.directory.displayDirectory.single().contact?.name)
        assertEquals("Map", data.page.map.title)

        // Only the building's DEFAULT plans are listed (Level 14 is a COMFY plan).
        val plans = FloorPlansViewModel(FloorPlansRepository(api.service()))
        plans.getFloorPlans()
        awaitMain { plans.state.value is Resource.Success }
        assertEquals(listOf("Level 12"), (plans.state.value as Resource.Success).data.map { it.name })
    }
}
