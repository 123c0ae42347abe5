/*
 * Drives the staff scanning screens end to end under Robolectric, against the backend the rule
 * starts, from a registered user's main activity. Each test opens a screen through Journey, fills
 * its form fields and presses submit, then answers the camera with scan(), which finds the capture
 * activity the screen started and returns the code as that activity's result. next() waits until
 * the main content container holds a fragment of the wanted type, and alert() reads the latest
 * alert dialog, then either retries it or closes it. myQrCode() supplies the signed-in user's own
 * code, so scans can name a real attendee.
 */
package com.dalteza.fusionapplication.feature.scanservice

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalteza.fusionapplication.Journey
import com.dalteza.fusionapplication.NewProcess
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.customview.formfields.DateFormFieldView
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.EventsTestApi
import com.dalteza.fusionapplication.feature.concierge.ConciergeRepository
import com.dalteza.fusionapplication.feature.concierge.ConciergeService
import com.dalteza.fusionapplication.feature.concierge.model.ServicesRequest
import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeFragment
import com.dalteza.fusionapplication.feature.scanservice.concierge.complete.ScanCompleteFragment
import com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.ScanConfirmationFragment
import com.dalteza.fusionapplication.feature.scanservice.concierge.scan.ConciergeScanFragment
import com.dalteza.fusionapplication.feature.scanservice.event.EventScanFragment
import com.dalteza.fusionapplication.feature.scanservice.event.EventScanResultFragment
import com.dalteza.fusionapplication.feature.scanservice.location.confirmation.LocationConfirmationFragment
import com.dalteza.fusionapplication.feature.scanservice.location.scan.LocationScanFragment
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The staff scanners (menu tile qr_reader, and my QR code's scanner buttons), from the program's start; the camera's answer comes through zxing's ScanContract. */
@RunWith(RobolectricTestRunner::class)
class ScanServiceTest {
    /**
     * A backend started for each test. The concierge test uses its base URL to create a request
     * through the repository, outside the UI.
     */
    @get:Rule val backend = NewProcess.WithBackend()
    private lateinit var main: MainActivity

    @Before fun setUp() {
        // Granted before the journey opens, so any screen that checks for the camera permission
        // finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        main = Journey.openAsRegisteredUser()
    }

    private fun scan(code: String) {
        val capture = CaptureActivity::class.java.name
        // Each pass drops queued started-for-result activities that name another class, and
        // succeeds once one is left at the head. With an empty queue the pass fails and
        // Journey.until tries again, so a scanner the screen starts later is still found.
        Journey.until { // the next scanner the screen opens, past any other activity started before
            while (shadowOf(main).peekNextStartedActivityForResult()?.intent?.component?.className.let { it != null && it != capture })
                shadowOf(main).nextStartedActivityForResult
            shadowOf(main).peekNextStartedActivityForResult() != null
        }
        // Takes the scanner intent off the queue and answers it with RESULT_OK, putting the code
        // under Intents.Scan.RESULT, the extra the scan contract reads its text from.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
    }

    private fun <T : Fragment> next(type: Class<T>): T {
        // A timeout is rethrown with the fragment on screen and its text, so a failing step shows
        // where the journey actually stopped.
        try { Journey.until { type.isInstance(main.supportFragmentManager.findFragmentById(R.id.content)) } }
        catch (e: AssertionError) { throw AssertionError("no ${type.simpleName}: ${Journey.shown(main)} shows ${Journey.text(main)}") }
        // Class.cast throws ClassCastException if Journey.shown reports a fragment other than the
        // one just found in R.id.content.
        return type.cast(Journey.shown(main))
    }

    /** The alert's message; retry presses its Retry (the scanner opens again), else it is closed. */
    private fun alert(retry: Boolean = false): String {
        Journey.until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The message is read before the dialog is touched, so it survives the dismissal. The
        // negative button is the Retry that reopens the scanner, which gives the next scan() a
        // fresh intent.
        return shadowOf(dialog).message.toString().also { if (retry) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick() else dialog.dismiss() }
    }

    /**
     * The location scanner lives in the scan screen's child fragment manager. single() fails if
     * there is no such child or more than one.
     */
    private fun locationScreen() = next(ScanServiceFragment::class.java).childFragmentManager.fragments.filterIsInstance<LocationScanFragment>().single().requireView()

    /** The code the registered user's own QR screen shows, read as the screen's view model got it. */
    private fun myQrCode(): String {
        // Leaves the QR screen shown. The concierge and location tests then press their scanner
        // buttons on that screen.
        val mine = Journey.open(main, "my_qrcode") as MyQrCodeFragment
        Journey.until { mine.viewModel.status.value is Resource.Success }
        return (mine.viewModel.status.value as Resource.Success).data
    }

    @Test fun eventTicketIsUnlockedWithItsCodeThenAnAttendeeIsCheckedIn() {
        val attendee = myQrCode()
        // The cast fails if the qr_reader tile opens any other scanner for this user.
        val screen = Journey.open(main, "qr_reader") as EventScanFragment // the seed user is a concierge
        val view = screen.requireView()
        view.findViewById<DateFormFieldView>(R.id.dateFormField).value = FormFieldValue.StringValue("2030-06-20")
        val code = view.findViewById<SingleLineTextFormFieldView>(R.id.passwordFormField)
        val submit = view.findViewById<View>(R.id.submitBtn)
        code.text = "YOGA1" // another day's event
        submit.performClick()
        // The wrong day's code is refused with a message and no scanner, so the next scan() can
        // only meet the one that WINE1 opens.
        Journey.until { Journey.text(main).contains("No event matches that code and date") }
        code.text = "WINE1"
        submit.performClick()
        scan("USR-nobody")
        // An unknown code is answered with an alert. Pressing Retry reopens the scanner for the
        // attendee's real code.
        assertEquals("Unknown user QR code", alert(retry = true))
        scan(attendee) // the staff scans again
        val result = next(EventScanResultFragment::class.java).requireView()
        assertEquals("Alex Example", result.findViewById<TextView>(R.id.nameLabel).text.toString())
        assertTrue(Journey.text(main).contains("Friday wine tasting"))
    }

    @Test fun blankEventCodeIsRefusedBeforeAnyCall() {
        val screen = Journey.open(main, "qr_reader") as EventScanFragment
        screen.requireView().findViewById<View>(R.id.submitBtn).performClick()
        // Submitting with the code field untouched must show the event-code toast.
        Journey.until { Journey.text(main).contains(main.getString(R.string.toast_event_code)) }
    }

    @Test fun conciergeRequestIsScannedWithThePasswordAndCompleted() {
        val api = EventsTestApi.retrofit(backend.baseUrl(), EventsTestApi.USER)
        // The request is created as the test API's user. The cast throws if the repository returns
        // anything but Success, and the request's serviceId and hash then make up the scanned QR.
        val request = (runBlocking { ConciergeRepository(api.create(ConciergeService::class.java), EventsTestApi.GSON).setService(ServicesRequest("c1")) }
                as Resource.Success).data
        myQrCode()
        Journey.shown(main)!!.requireView().findViewById<View>(R.id.launch_service_scanner).performClick()
        val screen = next(ScanServiceFragment::class.java).childFragmentManager.fragments.filterIsInstance<ConciergeScanFragment>().single()
        val password = screen.requireView().findViewById<SingleLineTextFormFieldView>(R.id.passwordFormField)
        // A wrong password is accepted by the form. It is refused only after the scan, as the
        // alert below shows.
        password.text = "0000"
        screen.requireView().findViewById<View>(R.id.submitBtn).performClick()
        val qr = """{"id":"${request.serviceId}","hash":"${request.hash}"}"""
        scan(qr)
        assertEquals("Incorrect password", alert())
        // The correct password padded with spaces must still pass.
        password.text = " 2468 "
        screen.requireView().findViewById<View>(R.id.submitBtn).performClick()
        scan(qr)
        val confirm = next(ScanConfirmationFragment::class.java).requireView()
        Journey.until { Journey.text(confirm).contains("Dry cleaning") }
        // Completing the request on the confirmation leads to the completion screen, whose status
        // reads as returned.
        confirm.findViewById<View>(R.id.actionBtn).performClick()
        val done = next(ScanCompleteFragment::class.java).requireView()
        assertEquals(listOf("Dry cleaning", "Alex Example", main.getString(R.string.loan_status_returned)),
                listOf(R.id.loanNameLabel, R.id.userNameLabel, R.id.statusLabel).map { done.findViewById<TextView>(it).text.toString() })
        // \S+ accepts any request id, since the id is generated by the backend.
        assertTrue(Journey.text(done), Regex("Request \\S+ returned").containsMatchIn(Journey.text(done)) && Journey.text(done).contains(main.getString(R.string.scan_another_qr_code)))
    }

    @Test fun personIsScannedAtALocationWithItsPinAndTheVisitSaved() {
        val person = myQrCode()
        Journey.shown(main)!!.requireView().findViewById<View>(R.id.launch_location_scanner).performClick()
        // Waits for the backend's two locations before index 1 is selected.
        Journey.until { locationScreen().findViewById<SelectionFormFieldView>(R.id.locationFormField).options.size == 2 }
        // Reads locationScreen() anew on each call, because the scan screen is opened again
        // between submissions.
        val submit = { pin: String -> // at the gym, with this PIN
            locationScreen().run {
                findViewById<SelectionFormFieldView>(R.id.locationFormField).selectItem(1)
                findViewById<NumericFormFieldView>(R.id.passwordFormField).text = pin
                findViewById<View>(R.id.submitBtn).performClick()
            }
        }
        // A PIN of only a space counts as empty.
        submit(" ")
        Journey.until { Journey.text(main).contains(main.getString(R.string.location_password_empty)) }
        submit("3030") // the rooftop's PIN: the gym denies it and no scanner opens
        Journey.until { Journey.text(main).contains(main.getString(R.string.access_denied_title)) }
        // Drains every queued started-for-result activity, so none of them is the capture
        // activity. This also leaves the queue empty for the next scan.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivityForResult }.none { it.intent.component?.className == CaptureActivity::class.java.name })
        submit("1111")
        scan(person)
        val confirm = next(LocationConfirmationFragment::class.java).requireView()
        assertEquals("Alex Example", confirm.findViewById<TextView>(R.id.customer_name).text.toString())
        // Position 2 is later listed as a party of 3 on the second visit.
        confirm.findViewById<android.widget.Spinner>(R.id.spinner_num_people).setSelection(2)
        confirm.findViewById<View>(R.id.btn_submit).performClick()
        // The second scan of the same person shows the visit saved by the first one.
        submit("1111") // the same person again: the saved visit is listed
        scan(person)
        assertTrue(Journey.text(next(LocationConfirmationFragment::class.java).requireView()).contains(main.getString(R.string.id_scanner_visits_party) + " 3"))
    }

    /** A person scanned at the gym, and back from the confirmation to the scanners. */
    private fun leaveALocationScan(): ScanServiceFragment {
        val person = myQrCode()
        Journey.shown(main)!!.requireView().findViewById<View>(R.id.launch_location_scanner).performClick()
        Journey.until { locationScreen().findViewById<SelectionFormFieldView>(R.id.locationFormField).options.size == 2 }
        locationScreen().run {
            findViewById<SelectionFormFieldView>(R.id.locationFormField).selectItem(1)
            findViewById<NumericFormFieldView>(R.id.passwordFormField).text = "1111"
            findViewById<View>(R.id.submitBtn).performClick()
        }
        scan(person)
        next(LocationConfirmationFragment::class.java)
        // Back from the confirmation returns to the scan screen rather than leaving it.
        main.onBackPressed()
        return next(ScanServiceFragment::class.java)
    }

    /** Back from a location scan's confirmation, turning to the event scanner's page names it in the toolbar. */
    @Test fun turningThePageAfterAScanNamesTheScanner() {
        val view = leaveALocationScan().requireView()
        // Page 0 is the event scanner. Setting currentItem directly fires the pager's page-change
        // handling, just as a swipe would.
        view.findViewById<ViewPager>(R.id.pager).currentItem = 0
        assertEquals(main.getString(R.string.qr_event_scanning), view.findViewById<TextView>(R.id.tvToolBarTitle).text.toString())
    }

    /** After a person is scanned at a location and the confirmation is left, turning the phone opens neither the scanner nor the confirmation again. */
    @Test fun turningThePhoneRepeatsNoLocationScan() {
        leaveALocationScan()
        val started = mutableListOf<Fragment>()
        // Journey.rotate collects every fragment created while the activity is recreated, and
        // returns the new activity.
        val turned = Journey.rotate(main, started)
        assertTrue(started.any { it is LocationScanFragment }) // the scanner screen made again
        assertTrue(started.toString(), started.none { it is LocationConfirmationFragment })
        // Drains the new activity's started-for-result queue, so every activity started after the
        // turn is checked.
        val opened = generateSequence { shadowOf(turned).nextStartedActivityForResult }.map { it.intent.component?.className }.toList()
        assertTrue(opened.toString(), CaptureActivity::class.java.name !in opened) // no scanner opened
    }
}
