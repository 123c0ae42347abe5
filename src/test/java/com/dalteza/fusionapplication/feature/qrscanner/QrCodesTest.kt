/*
 * Exercises the QR features starting from a registered user. The personal QR screen and the
 * access-code display are checked by decoding the drawn bitmap with zxing's QRCodeReader. The door
 * scanner is fed scan results as zxing's CaptureActivity would return them. read() turns an
 * ImageView's bitmap into the text a camera would see. scan() skips started activities until it
 * reaches the capture one and answers it, and dialogShows() waits for any dialog fragment that
 * contains a given text.
 */
package com.dalteza.fusionapplication.feature.qrscanner

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dalteza.fusionapplication.Journey
import com.dalteza.fusionapplication.NewProcess
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeFragment
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.client.android.Intents
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My QR code, the QR display of access codes and the QR scanner that opens a door, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class QrCodesTest {
    @get:Rule val backend = NewProcess.WithBackend()

    /** What a phone's camera would read off the image view. */
    private fun read(view: ImageView): String {
        // The cast expects the QR to have been set as a BitmapDrawable; any other drawable fails
        // here.
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        // getPixels fills the array row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource expects for the same width and height.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // HybridBinarizer turns the luminance into black and white before decoding; decode throws
        // if no QR code is found, failing the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test fun myQrCodeIsShownWithItsCountdown() {
        val screen = Journey.open(Journey.openAsRegisteredUser(), "my_qrcode") as MyQrCodeFragment
        val image = screen.requireView().findViewById<ImageView>(R.id.ivQR)
        Journey.until { image.drawable != null }
        // Only the USR- prefix is fixed; the rest of the user's code comes from the backend.
        assertTrue(read(image).startsWith("USR-"))
        val words = Journey.text(screen.requireView()) // the three scanner buttons
        assertTrue(words, listOf(R.string.event_scanner, R.string.service_scanner, R.string.id_scanner_id_title).all { words.contains(screen.getString(it)) })
        // The countdown starts from 30 seconds; 00:29 is also accepted because one tick may pass
        // before the text is read.
        assertTrue(screen.requireView().findViewById<TextView>(R.id.countdownView).text.matches(Regex("00:(29|30)")))
    }

    @Test fun accessCodeIsShownAndRefreshedOnRequest() {
        val screen = Journey.open(Journey.openAsRegisteredUser(), "qr_display") as QrDisplayFragment
        val view = screen.requireView()
        val image = view.findViewById<ImageView>(R.id.qrCodeView)
        Journey.until { image.drawable != null }
        val first = read(image)
        assertTrue(Journey.text(view), Journey.text(view).contains("Building access") && Journey.text(view).contains(screen.getString(R.string.common_refresh)))
        view.findViewById<android.view.View>(R.id.refreshBtn).performClick()
        // Refresh fetches a new code in the background, so the test waits until the decoded text
        // differs from the first one.
        Journey.until { read(image) != first }
        assertNotEquals(first, read(image))
    }

    /** The camera's answer comes back to the screen through zxing's ScanContract, as CaptureActivity returns it. */
    private fun scan(main: MainActivity, code: String) {
        var asked = shadowOf(main).nextStartedActivityForResult
        // Activities started earlier that are not the scanner are taken and dropped; if no scanner
        // was ever started, the queue runs out and the test fails with an exception here.
        while (asked.intent.component?.className != CaptureActivity::class.java.name) asked = shadowOf(main).nextStartedActivityForResult
        // Answering the captured intent with RESULT_OK and the Intents.Scan.RESULT extra is how
        // ScanContract delivers a successful scan back to the screen's launcher.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
    }

    private fun dialogShows(main: MainActivity, text: String) = Journey.until {
        // A dialog whose view is not yet created counts as no match; the wait ends once any dialog
        // fragment's text contains the words.
        main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().any { it.view?.let(Journey::text)?.contains(text) == true }
    }

    @Test fun scannedDoorCodeOpensTheDoorAndAnUnknownOneIsDenied() {
        val main = Journey.openAsRegisteredUser()
        Journey.open(main, "qr_scanner") as QrScannerFragment
        // door-999 is denied while door-101-lobby, below, is granted, so the test covers both of
        // the backend's answers.
        scan(main, "door-999")
        dialogShows(main, main.getString(R.string.access_denied_title))
        // last() takes the newest dialog fragment, which is the denial just shown.
        main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
            .findViewById<android.view.View>(R.id.modalCtaBtn).performClick() // Try again: the scanner opens again
        scan(main, "door-101-lobby")
        dialogShows(main, main.getString(R.string.access_granted_title))
    }
}
