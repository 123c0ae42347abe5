package com.dalteza.fusionapplication.feature.sine

import android.content.Context
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.common.consts.Config as AppConfig
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import kotlinx.coroutines.runBlocking
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.di.ApplicationModule
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's config as after registration: the seed's registered user of building 101 (Harbour Tower). */
private fun registeredConfig(api: ContentBackend): CbreConfig {
    AppConfig.BASE_URL = api.backend.baseUrl() // as AppUtil.updateConfig sets it from the config list
    // The app builds it once from its Application; its constructor is package-private.
    val config = CbreConfig::class.java.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }.newInstance(RuntimeEnvironment.getApplication())
    config.saveUserDetails(UserModel(authToken = "tok-registered-0001"))
    config.saveBuildingData((runBlocking { BuildingRepository(api.service()).getBuildingData(null) } as Resource.Success).data)
    return config
}

/** The second visitor backend (the Sine API under api/vms) against the backend stand-in, through the screens' view models. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SineTest {
    private val api = ContentBackend()
    private val config = registeredConfig(api)
    private val resources = ResourceProviderImpl(RuntimeEnvironment.getApplication())
    // The Sine Retrofit as ApplicationModule builds it; the header stands in for SineApiInterceptor's (which also logs to Crashlytics).
    private val repository = ApplicationModule().let { m ->
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Host ${config.userDetails.authToken}").build()) }.build()
        SineRepository(resources, m.provideSineApiService(m.provideSineRetrofit(m.provideSineBaseUrl(), client)), config)
    }

    @After fun tearDown() = api.stop()

    /** The list screen: the site comes first, then the invitations (one row per visitor). */
    private fun list(): Pair<SineInvitationsViewModel, List<Any?>> {
        val vm = SineInvitationsViewModel(config, repository)
        vm.fetchData()
        awaitMain { vm.state.value is Resource.Success }
        return vm to (vm.state.value as Resource.Success).data
    }

    private fun visitor(id: String, email: String) = SineInvitationVisitorData(id, "Ann", id, email, null, null)

    /** The form as the partial screen reopens it: times from now, filled visitors. */
    private fun form(site: SineInvitationVenueData, visitors: List<SineInvitationVisitorData>, subject: String = "Audit", ends: Long = 2) =
        SineRequestViewModel(resources, repository, config.buildingData).apply {
            val now = System.currentTimeMillis()
            setup(site, SineInvitationMetaData("a", now + 3_600_000, "b", now + ends * 3_600_000, subject, "", "Guest"), visitors)
            submissionState.observeForever { }
        }

    @Test fun inviteWhereOneVisitorFailsShowsThePartialScreen() {
        val site = list().first.siteData!!
        assertEquals(listOf("site-1", "Harbour Tower", "Guest", "Contractor"), listOf(site.siteId, site.building) + site.visitorTypes.map { it.title })
        val visitors = listOf(visitor("v1", "ann@example.com"), visitor("v2", "denied@example.com"))
        val vm = form(site, visitors)
        assertEquals(-1, vm.onValidateClicked())
        vm.submitRequest()
        awaitMain { vm.submissionState.value is Resource.Failure }
        val partial = (vm.submissionState.value as Resource.Failure).throwable as SineExceptions.SineRequestPartiallyFailedException
        assertEquals(listOf("v2"), partial.failed)
        val screen = SineRequestPartialConfirmationViewModel(resources).apply { setup(partial.allVisitorData, partial.failed) }
        awaitMain { screen.items.value != null }
        val rows = screen.items.value!!
        assertEquals(listOf("Not invited (1)", "Invited (1)"), rows.filterIsInstance<SineRequestPartialSectionHeaderItem>().map { it.itemId })
        assertEquals(listOf(visitors[1]), (rows.first { it is SineRequestPartialSectionButtonItem } as SineRequestPartialSectionButtonItem).sectionVisitorData)
    }

    @Test fun listSeeAndDeleteAnInvite() {
        val site = list().first.siteData!!
        form(site, listOf(visitor("v1", "ann@example.com"))).apply { submitRequest(); awaitMain { submissionState.value?.let { it is Resource.Success && it.data != null } == true } }
        val (vm, rows) = list()
        val row = rows.filterIsInstance<SineInvitationsVisitorItem>().single()
        assertEquals("Ann v1" to SineInvitationVisitorStatus.sent, "${row.data.firstName} ${row.data.lastName}" to row.data.status)
        row.onItemClick(row.data)
        awaitMain { vm.detailClick.value != null }
        val details = SineInvitationDetailsViewModel(repository)
        details.deleteInvitation(vm.detailClick.value!!.id)
        details.state.observeForever { }
        awaitMain { details.state.value is Resource.Success }
        assertTrue(list().second.isEmpty())
    }
}
