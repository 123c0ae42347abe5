package com.dalteza.fusionapplication.feature.myprofile

import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.myprofile.accordions.AnalyticsAccordion
import com.dalteza.fusionapplication.feature.registerApp
import com.dalteza.fusionapplication.utility.extensions.shouldSendGoogleAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** My profile's analytics accordion: its switch shows and changes the analytics consent (real Application: one test). */
@RunWith(RobolectricTestRunner::class)
class AnalyticsConsentTest {
    @Test fun switchShowsAndChangesTheConsent() {
        val api = ContentBackend()
        try {
            api.registerApp()
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
            val switch = AnalyticsAccordion(host, null).findViewById<CompoundButton>(R.id.analyticsSwitch)
            val before = host.shouldSendGoogleAnalytics()
            assertEquals(before, switch.isChecked)
            switch.performClick()
            assertEquals(!before, host.shouldSendGoogleAnalytics())
        } finally {
            api.stop()
        }
    }
}
