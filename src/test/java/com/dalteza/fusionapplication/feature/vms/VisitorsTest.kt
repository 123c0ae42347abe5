package com.dalteza.fusionapplication.feature.vms

import android.app.Application
import android.content.Context
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.customview.multiselect.MultiSelectBottomSheet
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsViewModel
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationsViewModel
import com.dalteza.fusionapplication.feature.vms.invitations.model.InvitationAdapterItem
import com.dalteza.fusionapplication.feature.vms.model.InvitationStatus
import com.dalteza.fusionapplication.feature.vms.request.VmsRequestViewModel
import com.dalteza.fusionapplication.feature.vms.request.model.VmsRequestState
import com.dalteza.fusionapplication.feature.vms.request.view.VisitorDetailsView
import com.dalteza.fusionapplication.utility.extensions.midnight
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

/** The app's config as after registration: the seed's registered user of building 101 (Harbour Tower). */
fun registeredConfig(api: ContentBackend): CbreConfig {
    Config.BASE_URL = api.backend.baseUrl() // as AppUtil.updateConfig sets it from the config list
    // The app builds it once from its Application; its constructor is package-private.
    val config = CbreConfig::class.java.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }.newInstance(RuntimeEnvironment.getApplication())
    config.saveUserDetails(UserModel(authToken = "tok-registered-0001"))
    config.saveBuildingData((runBlocking { BuildingRepository(api.service()).getBuildingData(null) } as Resource.Success).data)
    return config
}

/** Visitor invitations (the acx* host API) against the backend stand-in, through the screens' view models. */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class VisitorsTest {
    private val api = ContentBackend()
    private val config = registeredConfig(api)
    private val resources = ResourceProviderImpl(RuntimeEnvironment.getApplication())
    private val repository = VmsRepository(api.service())
    private val settings = (runBlocking { repository.getVisitorSettings() } as Resource.Success).data

    @After fun tearDown() = api.stop()

    private fun visitor() = VisitorDetailsView.VisitorDetails("Ann Lee", null, "ann@example.com", "Acme")

    @Test fun inviteVisitorsToTheSite() {
        val vm = VmsRequestViewModel(resources, config.buildingData.dateFormats, repository)
        vm.onViewCreated(settings)
        val view = (vm.state.value as Resource.Success).data as VmsRequestState.ViewState
        assertEquals("Harbour Tower" to "Visitors must carry photo ID.", settings.buildingName to settings.visitorPolicy)
        assertTrue(view.openingHours, view.openingHours.startsWith("Today "))
        // Arrival days: open days only, none in the past, within the 30 days the site accepts.
        val today = Calendar.getInstance().midnight()
        assertTrue(view.availableArrivalDays.size in 20..23)
        assertTrue(view.availableArrivalDays.all { !it.before(today) && it.get(Calendar.DAY_OF_WEEK) in Calendar.MONDAY..Calendar.FRIDAY })
        vm.onArrivalDateSelected(view.availableArrivalDays.first())
        assertEquals("07:00" to "19:00", (vm.state.value as Resource.Success).data.let { it as VmsRequestState.ViewState }.let { it.arrivalTimeFrom to it.arrivalTimeTo })
        vm.updateFloors(listOf(MultiSelectBottomSheet.Selectable("14", "Level 14", true)))
        vm.submit("Visitors", "2030-01-07", "09:00", "2030-01-07", "17:00", listOf(visitor()))
        awaitMain { (vm.state.value as? Resource.Success)?.data is VmsRequestState.Submitted }
        val done = ((vm.state.value as Resource.Success).data as VmsRequestState.Submitted).confirmationModel
        val invite = (runBlocking { repository.getInvitations() } as Resource.Success).data.invites.single()
        assertEquals("Ref: ${invite.id}", done.subtitle)
        assertEquals(listOf("Level 14"), invite.floors.map { it.floorName })
    }

    @Test fun listSeeAndCancelAnInvitation() {
        runBlocking { repository.submitRequest("multiple", "2030-01-07", "09:00", "2030-01-09", "17:00", listOf(visitor()), listOf(12)) }
        val list = VmsInvitationsViewModel(repository, resources)
        list.fetchInvitations(); list.fetchSettings()
        awaitMain { list.state.value is Resource.Success }
        val item = (list.state.value as Resource.Success).data.invitations!!.single() as InvitationAdapterItem
        assertEquals(InvitationStatus.ACTIVE to "1 visitor", item.status to item.numVisitors)
        item.onClick(item.id)
        val invite = list.invitation.value!!
        assertEquals("2030-01-09", invite.entryValidUntilDate)

        val details = VmsInvitationDetailsViewModel(repository)
        details.cancelInvite(invite.id)
        awaitMain { details.getCancelled().value is Resource.Success }
        list.fetchInvitations()
        awaitMain { (list.state.value as? Resource.Success)?.data?.invitations?.let { (it[0] as InvitationAdapterItem).status } == InvitationStatus.CANCELLED }
        // A cancelled invitation cannot be cancelled again.
        details.cancelInvite(invite.id)
        awaitMain { details.getCancelled().value is Resource.Failure }
        assertEquals("This invitation can no longer be cancelled", (details.getCancelled().value as Resource.Failure).throwable!!.message)
    }

    /** An invitation without visitors is refused by the server: the screen gets the failure to show. */
    @Test fun anInvitationWithoutVisitorsIsRefused() {
        val vm = VmsRequestViewModel(resources, config.buildingData.dateFormats, repository)
        vm.onViewCreated(settings)
        vm.submit("Visitors", "2030-01-07", "09:00", "2030-01-07", "17:00", emptyList())
        awaitMain { vm.state.value is Resource.Failure }
        assertEquals("Add at least one visitor", (vm.state.value as Resource.Failure).throwable!!.message)
    }
}
