/*
 * Drives the offer redemption form, a concierge request and a space booking through their custom
 * fields in Robolectric. The backend's seed is what it serves and its data is what it records, and
 * tests both alter the seed and read the records. setUp signs in as a registered user. form() goes
 * from the offers list to the second row's form and waits for its text fields, and all() walks the
 * view tree to find field views by class. redeem() taps the redeem button and redemptions() counts
 * what the backend stored, so each check covers both what the screen shows and what reached the
 * server.
 */
package com.dalteza.fusionapplication.feature.customfields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.CbreModalDialog;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.feature.concierge.ConciergeMainFragment;
import com.dalteza.fusionapplication.feature.concierge.list.ConciergeListFragment;
import com.dalteza.fusionapplication.feature.concierge.requestdetails.ConciergeRequestDetailsFragment;
import com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsFragment;
import com.dalteza.fusionapplication.customview.formfields.DateFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue;
import com.dalteza.fusionapplication.customview.formfields.ImageFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;
import com.dalteza.fusionapplication.feature.customfields.view.CustomFieldsContainer;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.feature.sharedspace.SharedSpaceFragment;
import com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceFragment;
import com.dalteza.fusionapplication.feature.sharedspace.bookings.BookedSpacesFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import java.io.File;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A form's custom fields from the program's start (the gym offer's redemption form, seed offer 2): a mandatory field left empty is refused; text, a choice and a photo uploaded through UploadProgressDialog are sent; the rememberable answer comes back from HostDatabase. */
@RunWith(RobolectricTestRunner.class)
public class CustomFieldsTest {
    /**
     * A backend for each test. seed() is what it serves, and data() holds what the app's calls
     * stored, which the assertions read.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    /**
     * The signed-in activity, set anew before each test; every helper navigates from it.
     */
    private MainActivity main;

    @Before public void setUp() throws Exception { main = Journey.openAsRegisteredUser(); }

    /**
     * Opens the offers tab and taps row index 1 after checking its text. It returns the custom
     * fields container of whichever fragment is shown next, once at least one single-line text
     * field is inside. Callers use get(0) on those fields, which would fail on an empty container.
     */
    private CustomFieldsContainer form() throws Exception {
        Fragment list = Journey.open(main, "offers");
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerview);
        View offer = Journey.row(rows, 1);
        // Guards the index: if the list order changes, the test stops here instead of filling
        // another offer's form.
        assertTrue(Journey.text(offer).contains("10% off gym"));
        offer.performClick();
        CustomFieldsContainer form = Journey.shown(main).requireView().findViewById(R.id.customFieldsContainer);
        Journey.until(() -> !all(form, SingleLineTextFormFieldView.class, new ArrayList<>()).isEmpty()); // its fields are laid out
        return form;
    }

    /**
     * Depth-first walk that adds root and then every matching descendant, in child order, to out,
     * and returns that same list. So get(0) is the first match in layout order; a root that is not
     * a ViewGroup adds at most itself.
     */
    private static <T> List<T> all(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), type, out);
        return out;
    }

    /** The form's date field, through its picker: 15 January 2031. */
    private void pickDate(View form) {
        // GregorianCalendar months count from zero, so month 0 is January. Only the first date
        // field in layout order is picked.
        Journey.pickDate(main, all(form, DateFormFieldView.class, new ArrayList<>()).get(0), new GregorianCalendar(2031, 0, 15));
    }

    /**
     * The clock moves 600 ms, more than the button's guard, so back-to-back calls such as those in
     * the retry loop all count. The result of the Journey.shown call that follows is not used.
     */
    private void redeem() throws Exception {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the button ignores a second tap within half a second
        ((FooterButton) Journey.shown(main).requireView().findViewById(R.id.btn_redeem)).getButtonView().performClick();
        Journey.shown(main);
    }

    /**
     * A backend with no redemptions array yet counts as zero, so the check before anything is sent
     * still passes.
     */
    private int redemptions() {
        JsonArray r = backend.data().getAsJsonArray("redemptions");
        return r == null ? 0 : r.size();
    }

    @Test
    public void emptyMandatoryFieldIsRefusedThenTheFormIsSentWithItsUpload() throws Exception {
        CustomFieldsContainer form = form();
        // The expected refusal: the error string formatted with the field's label.
        String refused = main.getString(R.string.custom_field_error, "Name on membership");
        // The remembered name is restored from the database after the form shows, and restoring clears a shown error:
        // the user taps again until the refusal stays.
        for (int i = 0; i < 20 && !Journey.text(form).contains(refused); i++) {
            // At most 20 tries, so about one second of sleeping in total (20 × 50 ms) plus what
            // each redeem waits.
            Thread.sleep(50);
            redeem();
        }
        // Fails if the refusal never stayed on screen in those 20 tries.
        assertTrue(Journey.text(form).contains(refused));
        // A refused form must send nothing.
        assertEquals(0, redemptions());
        // Fills the mandatory text field, the first one in layout order.
        all(form, SingleLineTextFormFieldView.class, new ArrayList<>()).get(0).setText("Ada Lovelace");
        // contentEquals matches the option text exactly; every text view reading Annual is
        // clicked, which selects that choice.
        for (TextView t : all(form, TextView.class, new ArrayList<>())) if ("Annual".contentEquals(t.getText())) t.performClick();
        pickDate(form); // the start date
        // A loose check that the day shows; the whole date is checked in the sent payload below.
        assertTrue(Journey.text(form).contains("15"));
        // The photo the picker hands over.
        File photo = new File(main.getCacheDir(), "id.jpg");
        // The content does not matter here: the payload is checked for the uploaded file's id, not
        // for its bytes.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        // Sets the image field's value to the one picked file directly, without the picker; the
        // other two arguments are empty.
        all(form, ImageFormFieldView.class, new ArrayList<>()).get(0).setValue(new FormFieldValue.ImagesValue(picked, new ArrayList<>(), ""));
        redeem();
        // The upload and the redemption call finish in the background, so the test polls the
        // backend's count.
        Journey.until(() -> redemptions() == 1);
        String sent = backend.data().getAsJsonArray("redemptions").get(0).toString();
        // The id the backend gave the first stored file; the redemption must refer to the upload
        // by this id.
        String fileId = backend.data().getAsJsonArray("files").get(0).getAsJsonObject().get("id").getAsString();
        // The date goes out as 2031-01-15 while the form shows it in its own format. On failure
        // the message is the whole payload.
        assertTrue(sent, sent.contains("Ada Lovelace") && sent.contains("Annual") && sent.contains(fileId) && sent.contains("2031-01-15"));
        // The next form starts with the answer kept in customFieldDao.
        CustomFieldsContainer next = form();
        // Polls because the name is filled in after the form has appeared.
        Journey.until(() -> "Ada Lovelace".equals(all(next, SingleLineTextFormFieldView.class, new ArrayList<>()).get(0).getText()));
    }

    /**
     * Sets min_version on the first capture field of offer 2 in the seed, before any form is
     * opened, so the app reads the changed setting.
     */
    @Test
    public void aRequiredFieldForAnOlderVersionAsksForNoUpdate() throws Exception {
        // The app (1.86) is newer than the name field's minimum 0.90: its higher major part decides, whatever the minor.
        for (var offer : backend.seed().getAsJsonArray("offers"))
            if (((JsonObject) offer).get("offer_id").getAsInt() == 2)
                ((JsonObject) offer).getAsJsonArray("capture_fields").get(0).getAsJsonObject().getAsJsonObject("attributes")
                        .getAsJsonObject("settings").addProperty("min_version", "0.90");
        // Opening the form is what runs the version check on its fields.
        form();
        // No modal dialog on top means no update prompt was raised.
        assertFalse(Journey.sheet(main) instanceof CbreModalDialog);
    }

    @Test
    public void anUploadThatThrowsShowsItsFailureNotACrash() throws Exception {
        // The same filling as the first test, without the date.
        CustomFieldsContainer form = form();
        all(form, SingleLineTextFormFieldView.class, new ArrayList<>()).get(0).setText("Ada Lovelace");
        for (TextView t : all(form, TextView.class, new ArrayList<>())) if ("Annual".contentEquals(t.getText())) t.performClick();
        File photo = new File(main.getCacheDir(), "id.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        all(form, ImageFormFieldView.class, new ArrayList<>()).get(0).setValue(new FormFieldValue.ImagesValue(picked, new ArrayList<>(), ""));
        // The account is blocked while the form is open: the upload throws the blocked user's telecommand.
        Journey.blockRegisteredUser(backend);
        // The upload is refused for the blocked account, so no redemption may follow.
        redeem();
        // The failure comes back as an alert dialog carrying the backend's message, and the app
        // keeps running.
        Journey.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Your account has been blocked.", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Nothing was recorded after the failed upload.
        assertEquals(0, redemptions());
    }

    @Test
    public void aConciergeRequestsDateAnswerIsShownInItsDetails() throws Exception {
        // Opens the concierge tab; its list child holds the services.
        ConciergeMainFragment concierge = (ConciergeMainFragment) Journey.open(main, "concierge");
        RecyclerView services = Journey.list(Journey.child(concierge, ConciergeListFragment.class));
        Journey.row(services, 0);
        // Taps Send request on every row whose text contains Dry cleaning; the form that opens is
        // then the shown fragment.
        for (int i = 0; i < services.getAdapter().getItemCount(); i++)
            if (Journey.text(Journey.row(services, i)).contains("Dry cleaning")) Journey.row(services, i).findViewById(R.id.btnSendRequest).performClick();
        View form = Journey.shown(main).requireView();
        pickDate(form);
        // Saving sends the request; the test polls until the backend holds at least one.
        form.findViewById(R.id.btnSave).performClick();
        Journey.until(() -> backend.data().getAsJsonArray("concierge_requests").size() > 0);
        // My requests: the answer under its field's label, in the building's short date format.
        ConciergeMainFragment again = (ConciergeMainFragment) Journey.open(main, "concierge");
        Journey.row(Journey.list(Journey.child(again, ConciergeRequestsFragment.class)), 0).findViewById(R.id.viewDetailsBtn).performClick();
        String details = Journey.text(((ConciergeRequestDetailsFragment) Journey.shown(main)).requireView());
        // The details must show the field label and the date as 15 Jan 2031, not the sent ISO
        // value.
        assertTrue(details, details.contains("Pick-up date") && details.contains("15 Jan 2031"));
    }

    @Test
    public void aSpaceBookingsAnswerIsShownInItsDetails() throws Exception {
        // Booked from another device with its Purpose answered.
        String monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).toString();
        // Books space sp2 with the registered user's token straight through the HTTP API, with
        // hr-purpose answered as Stand-up. TemporalAdjusters.next always moves forward, so a run
        // on a Monday books the following Monday. The response is closed and not checked.
        new OkHttpClient().newCall(new Request.Builder().url(AppConsts.BASE_URL_API + "bookSpace").header("Authorization", "tok-registered-0001")
                .post(RequestBody.create("{\"space_id\":\"sp2\",\"date\":\"" + monday + "\",\"time_start\":\"09:00\",\"duration\":30,"
                        + "\"capture_fields\":[{\"id\":\"hr-purpose\",\"value\":\"Stand-up\"}]}", MediaType.get("application/json"))).build()).execute().close();
        SharedSpaceFragment spaces = (SharedSpaceFragment) Journey.open(main, "spaces");
        // The first booked-space row's details button opens BookedSpaceFragment, which may arrive
        // later, hence the wait.
        Journey.row(Journey.list(Journey.child(spaces, BookedSpacesFragment.class)), 0).findViewById(R.id.detailsBtn).performClick();
        Journey.until(() -> Journey.shown(main) instanceof BookedSpaceFragment);
        View screen = Journey.shown(main).requireView();
        // Expanding the additional details row shows the answer and the close label checked below.
        screen.findViewById(R.id.rowAdditionalDetails).performClick();
        String details = Journey.text(screen);
        assertTrue(details, details.contains("Purpose") && details.contains("Stand-up") && details.contains(main.getString(R.string.spaces_close_details)));
    }
}
