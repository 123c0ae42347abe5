package com.dalteza.fusionapplication.feature.myprofile

import android.graphics.Bitmap
import android.os.Looper
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.feature.legal.PolicyProvider
import com.dalteza.fusionapplication.feature.legal.PolicyRepository
import com.dalteza.fusionapplication.data.model.MyDetailsInput
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ValidateMyDetailsInputResult
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.registration.RegistrationRepository
import com.dalteza.fusionapplication.feature.registerApp
import com.dalteza.fusionapplication.feature.subscription.SubscriptionRepository
import com.google.gson.Gson
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** My profile's view model: edit details, the avatar, marketing consent, deleting the account, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyProfileTest {
    private val api = ContentBackend()
    private val config = api.registerApp()
    private val vm = MyProfileViewModel(
        config, RegistrationRepository(api.service(), config.userDetails, Gson()), SettingsRepository(api.service()),
        SubscriptionRepository(api.service(), Gson()), ResourceProviderImpl(RuntimeEnvironment.getApplication()),
        ChangeBuildingRepository(api.service())
    )

    @After fun tearDown() = api.stop()

    @Test fun editDetails() {
        val same = config.userDetails.run { MyDetailsInput(firstName, lastName, "AU +61", mobileNumber, emailAddress) }
        assertEquals(ValidateMyDetailsInputResult.UNCHANGED, vm.validatePersonalDetails(same))
        assertEquals(ValidateMyDetailsInputResult.FIRST_NAME_TOO_SHORT, vm.validatePersonalDetails(same.copy(firstName = "A")))
        val input = same.copy(firstName = "Alexandra", email = "alexandra@example.com")
        assertEquals(ValidateMyDetailsInputResult.VALID, vm.validatePersonalDetails(input))
        vm.savePersonalDetailsInput(input)
        awaitMain { vm.savePersonalDetails.value is Resource.Success }
        // A new e-mail address is to be verified again; the stored details follow the server.
        assertTrue((vm.savePersonalDetails.value as Resource.Success).data.second)
        assertEquals("Alexandra", config.userDetails.firstName)
        assertEquals("0", config.userDetails.isEmailValidated)
    }

    @Test fun avatarThenDeleteAccount() {
        vm.updateAvatar(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        awaitMain { vm.updateAvatarStatus.value is Resource.Success }
        val url = (vm.updateAvatarStatus.value as Resource.Success).data.image
        assertTrue(url, url.startsWith(api.backend.baseUrl() + "files/"))
        vm.getAvatar()
        awaitMain { vm.getAvatarStatus.value != null }
        assertEquals(url, (vm.getAvatarStatus.value as Resource.Success).data.image)

        vm.deleteMyAccount()
        awaitMain { vm.deleteMyAccountStatus.value is Resource.Success }
        // The account is gone: the server no longer knows the user.
        vm.getAvatar()
        awaitMain { vm.getAvatarStatus.value is Resource.Failure }
    }

    @Test fun marketingConsentReachesTheServer() {
        val policies = PolicyProvider(SharedPrefWrapper(RuntimeEnvironment.getApplication()), PolicyRepository(api.service()))
        policies.savePolicies(config.buildingData.building.policy.convertToPolicies())
        vm.updateMarketingConsent(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the view model's debounce
        awaitMain {
            val building = runBlocking { BuildingRepository(api.service()).getBuildingData(null) } as Resource.Success
            building.data.building.policy.marketing?.convertToPolicy()?.accepted == true
        }
        assertTrue(policies.getPolicies().marketingPolicy!!.accepted)
    }
}
