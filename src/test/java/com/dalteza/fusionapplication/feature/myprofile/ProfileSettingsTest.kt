package com.dalteza.fusionapplication.feature.myprofile

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My profile's settings: interest groups, default floor and changing tenancy, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileSettingsTest {
    private val api = ContentBackend()
    private val settings = SettingsRepository(api.service())

    @After fun tearDown() = api.stop()

    private fun <T> ok(r: Resource<T>) = (r as Resource.Success<T>).data

    @Test fun interestGroupsAndDefaultFloor() = runBlocking {
        assertEquals("Interest groups updated", ok(settings.updateInterestGroups(listOf("ig-2", "ig-5"))))
        val subscribed = ok(settings.getInterestGroups())!!.groups!!.flatMap { it.children.orEmpty() }.filter { it.isUserSubscribed }
        assertEquals(listOf("Sustainability", "Monthly"), subscribed.map { it.name })
        assertTrue(settings.updateInterestGroups(listOf("ig-9")) is Resource.Failure)

        ok(settings.updateDefaultFloor(14))
        assertEquals("14", ok(settings.getFloors())!!.defaultFloorId)
    }

    @Test fun changeTenancy() = runBlocking {
        val tenants = ChangeBuildingRepository(api.service())
        val other = ok(tenants.getTenants()).single().buildings.flatMap { it.tenants }.first { it.id != "1001" }
        ok(tenants.setTenant(other.id))
        assertTrue(tenants.setTenant("no-such-tenant") is Resource.Failure)
    }
}
