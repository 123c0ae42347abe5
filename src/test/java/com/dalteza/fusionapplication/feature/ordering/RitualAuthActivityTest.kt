package com.dalteza.fusionapplication.feature.ordering

import android.content.Intent
import android.net.Uri
import backend.Backend
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.AuthProviderTypes
import com.dalteza.fusionapplication.feature.auth.AuthManager
import com.dalteza.fusionapplication.feature.ordering.vendordetails.RitualAuthActivity
import keystore.SoftwareKeyStore
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A vendor with its own sign-in: with a session from its sign-in server (the stand-in's /ritual/), the vendor's page opens embedded. */
@RunWith(RobolectricTestRunner::class)
class RitualAuthActivityTest {
    private val backend = Backend.start(0)

    @After fun tearDown() = backend.stop()

    @Test fun signedInVendorPageOpensEmbedded() {
        SoftwareKeyStore.install()
        val base = backend.baseUrl() + "ritual/"
        val app = RuntimeEnvironment.getApplication()
        val config = AuthorizationServiceConfiguration(Uri.parse(base + "authorize"), Uri.parse(base + "token"))
        val token = TokenResponse.Builder(TokenRequest.Builder(config, "fusion").setGrantType("refresh_token").setRefreshToken("r").build())
            .setAccessToken("ritual-1").setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        SharedPrefWrapper(app).saveAuthState("Ritual", AuthState(config).apply { update(token, null) }.jsonSerializeString())

        val intent = Intent(app, RitualAuthActivity::class.java)
            .putExtra("provider", AuthManager.ProviderProfile("Ritual", "", "fusion", base))
            .putExtra(RitualAuthActivity.KEY_WEBVIEW_URL, base + "menu?x=2")
            .putExtra("type", AuthProviderTypes.RITUAL.key).putExtra("action", 8001)
        // Created only: started, the logging SDK's lifecycle monitor wants WorkManager (not on the class path).
        val activity = Robolectric.buildActivity(RitualAuthActivity::class.java, intent).create().get()
        assertEquals(base + "menu?x=2&embed=1", shadowOf(activity.binding.webView).lastLoadedUrl)
    }
}
