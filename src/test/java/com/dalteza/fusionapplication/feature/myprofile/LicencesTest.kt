package com.dalteza.fusionapplication.feature.myprofile

import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.myprofile.accordions.LicencesAccordion
import com.dalteza.fusionapplication.feature.registerApp
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My profile's licences accordion opens the licences screen (in the real Application: one test per class, as it configures SDKs once). */
@RunWith(RobolectricTestRunner::class)
class LicencesTest {
    @Test fun licencesAccordionOpensTheLibrariesScreen() {
        val api = ContentBackend()
        try {
            api.registerApp().isFirebaseTokenSent = true // as once the app has sent it: no FirebaseApp here
            // Activities only created: a started one would meet Datadog's lifecycle hook, which needs androidx.work (not on
            // the class path).
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
            val accordion = LicencesAccordion(host, null).apply { expand() }
            accordion.findViewById<ViewGroup>(R.id.content_holder).getChildAt(0).performClick()
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(LibrariesActivity::class.java.name, intent.component!!.className)
            // Picasso's start-up provider is a library manifest entry, which Robolectric does not run.
            Picasso.setSingletonInstance(Picasso.Builder(host).build())
            val screen = Robolectric.buildActivity(LibrariesActivity::class.java, intent).create().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(screen.supportFragmentManager.findFragmentById(R.id.content))
        } finally {
            api.stop()
        }
    }
}
