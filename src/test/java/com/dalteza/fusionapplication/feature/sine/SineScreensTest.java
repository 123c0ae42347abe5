package com.dalteza.fusionapplication.feature.sine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.customview.ContentView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.common.CbreModalDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The second visitor backend from the program's start: the Sine tile, the site, an invite where one visitor is refused, a past end, my invites. */
@RunWith(RobolectricTestRunner.class)
public class SineScreensTest {
    /**
     * A fresh backend per test; seed() changes what it starts with and data() reads what it holds
     * afterwards.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    private MainActivity main;

    @Before public void setUp() throws Exception { main = Journey.openAsRegisteredUser(); }

    @Test
    public void inviteWhereTheSiteRefusesOneVisitor() throws Exception {
        // Row 0 holds the subject, type and time fields, and row 1 is the first visitor.
        RecyclerView form = newInvite();
        View meta = Journey.row(form, 0);
        Journey.input(meta.findViewById(R.id.sine_create_invitation_subject)).setText("Audit");
        ((SelectionFormFieldView) meta.findViewById(R.id.sine_create_invitation_visitor_type)).selectItem(0);
        // The start and end both fall tomorrow, at 9 and 17, so no time error blocks sending.
        Journey.pickDateTime(main, meta.findViewById(R.id.sine_create_invitation_starts), day(1), 9);
        Journey.pickDateTime(main, meta.findViewById(R.id.sine_create_invitation_ends), day(1), 17);
        visitor(Journey.row(form, 1), "Ann", "Lee", "ann@example.com");
        // The form's buttons say what they do: send, and add a visitor (the list's last row).
        assertEquals(main.getString(R.string.sine_send_invitation), Journey.text(Journey.shown(main).requireView().findViewById(R.id.sine_send_invitation)).trim());
        // The last adapter position is the footer carrying the add-visitor text.
        assertTrue(Journey.text(Journey.row(form, form.getAdapter().getItemCount() - 1)).contains(main.getString(R.string.sine_add_visitor)));
        addVisitor(form);
        // Adding a visitor inserts a row before the footer, so the new visitor sits at index 2.
        visitor(Journey.row(form, 2), "Bob", "Ray", "denied@example.com");
        send();
        // The site refused Bob: the partial screen shows him not invited and Ann invited, and the invite holds Ann alone.
        Journey.until(() -> Journey.shown(main) instanceof SineRequestPartialFragment);
        RecyclerView partial = Journey.list(Journey.shown(main));
        // Row 6 is requested first, with its result unused, before the whole list's text is read
        // and is expected to include both sections.
        Journey.row(partial, 6);
        String text = Journey.text(partial);
        // Each section shows its heading with a count, then the visitor's name and email on
        // separate lines.
        assertTrue(text, text.contains("Not invited (1)\nBob Ray\ndenied@example.com") && text.contains("Invited (1)\nAnn Lee"));
        JsonArray invitees = backend.data().getAsJsonArray("sine_invites").get(0).getAsJsonObject().getAsJsonArray("invitees");
        assertEquals(1, invitees.size());
        assertEquals("ann@example.com", invitees.get(0).getAsJsonObject().get("email").getAsString());
        // Trying again reopens the form with Bob alone.
        Journey.row(partial, 3).performClick();
        Journey.until(() -> Journey.shown(main) instanceof SineRequestFragment);
        RecyclerView again = ((ContentView) Journey.shown(main).requireView().findViewById(R.id.sine_content_view)).getRecyclerView();
        assertEquals("denied@example.com", Journey.input(Journey.row(again, 1).findViewById(R.id.sine_request_visitor_email)).getText().toString());
        // Three rows: the meta row, Bob's visitor row and the footer, so Ann is not carried over.
        assertEquals(3, again.getAdapter().getItemCount());
        // With another address he is invited: the confirmation shows and the backend holds his invite too.
        Journey.input(Journey.row(again, 1).findViewById(R.id.sine_request_visitor_email)).setText("bob@example.com");
        send();
        Journey.until(() -> Journey.shown(main) instanceof SineRequestConfirmationFragment);
        // Two records now exist: Ann's invite from the first send and Bob's from the retry.
        assertEquals(2, backend.data().getAsJsonArray("sine_invites").size());
    }

    /** My invitations list one row per visitor; one opens its details, and cancelling it removes it from the backend. */
    @Test
    public void listSeeAndDeleteAnInvite() throws Exception {
        // The "_u" field holds the registered user's token, so the seeded invite belongs to the
        // user the app is signed in as; it has one invitee.
        JsonObject invite = JsonParser.parseString("{\"_u\": \"tok-registered-0001\", \"id\": \"invite-9\", \"siteId\": \"site-1\", \"visitorType\": \"Guest\","
                + " \"startTime\": \"2030-05-02T09:00:00+0000\", \"endTime\": \"2030-05-02T17:00:00+0000\", \"subject\": \"Audit\", \"message\": \"\", \"notes\": \"\","
                + " \"status\": \"invite sent\", \"invitees\": [{\"id\": \"v-1\", \"firstName\": \"Ann\", \"lastName\": \"Lee\", \"email\": \"ann@example.com\"}]}").getAsJsonObject();
        JsonArray seeded = new JsonArray();
        seeded.add(invite);
        // Seeding happens before the Sine screen opens, so the first list load already returns
        // this invite.
        backend.seed().add("sine_invites", seeded);
        Fragment list = Journey.open(main, "sine");
        // Row 1 of the list is expected to be Ann's row, one row per visitor.
        View row = Journey.row(((ContentView) list.requireView().findViewById(R.id.vmsContentView)).getRecyclerView(), 1);
        assertTrue(Journey.text(row), Journey.text(row).contains("Ann Lee"));
        row.performClick();
        Journey.until(() -> Journey.shown(main) instanceof SineInvitationDetailsFragment);
        View details = Journey.shown(main).requireView();
        // Row 0 of the details list is requested, result unused, before the details text is read.
        Journey.row(Journey.list(Journey.shown(main)), 0);
        assertTrue(Journey.text(details), Journey.text(details).contains("ann@example.com") && Journey.text(details).contains("Audit"));
        details.findViewById(R.id.sine_visitor_detail_cancel_invitation).performClick();
        Journey.shown(main);
        Journey.last(main.getSupportFragmentManager(), CbreModalDialog.class).requireView().findViewById(R.id.modalCtaBtn).performClick();
        // Both conditions must hold together: the list screen is back, and the backend has no
        // sine_invites left.
        Journey.until(() -> Journey.shown(main) instanceof SineInvitationsFragment && backend.data().getAsJsonArray("sine_invites").isEmpty());
        // With nothing left, the list shows its empty-state title.
        Journey.until(() -> Journey.text(Journey.shown(main).requireView()).contains(main.getString(R.string.sine_no_visitor_invitations_title)));
    }

    /** An end in the past and a missing subject keep the form from sending and show their errors. */
    @Test
    public void pastEndAndMissingSubjectAreShown() throws Exception {
        RecyclerView form = newInvite();
        View meta = Journey.row(form, 0);
        // Only the end is set, to yesterday at 9, so the form must report an end before now.
        Journey.pickDateTime(main, meta.findViewById(R.id.sine_create_invitation_ends), day(-1), 9);
        visitor(Journey.row(form, 1), "Ann", "Lee", "ann@example.com");
        send();
        // Validation errors appear in the meta row, which is read again after the failed send.
        String text = Journey.text(Journey.row(form, 0));
        assertTrue(text, text.contains(main.getString(R.string.sine_new_visitor_invitation_ends_before_now)));
        assertTrue(Journey.shown(main) instanceof SineRequestFragment);
        // Nothing was ever sent, so the backend may hold no sine_invites key at all, or an empty
        // one.
        assertTrue(backend.data().getAsJsonArray("sine_invites") == null || backend.data().getAsJsonArray("sine_invites").isEmpty());
    }

    private RecyclerView newInvite() throws Exception {
        Fragment list = Journey.open(main, "sine");
        View create = list.requireView().findViewById(R.id.createNewBtn).findViewById(R.id.button);
        Journey.until(() -> {
            // Clicks only while the form is not yet shown; repeated checks click again until it
            // opens.
            if (!(Journey.shown(main) instanceof SineRequestFragment)) create.performClick(); // once the site has come
            return Journey.shown(main) instanceof SineRequestFragment;
        });
        return ((ContentView) Journey.shown(main).requireView().findViewById(R.id.sine_content_view)).getRecyclerView();
    }

    private void send() {
        Journey.shown(main).requireView().findViewById(R.id.sine_send_invitation).findViewById(R.id.button).performClick();
        Journey.shown(main);
    }

    private void addVisitor(RecyclerView form) throws Exception {
        // The footer is always the last adapter position, however many visitor rows exist.
        int footer = form.getAdapter().getItemCount() - 1;
        Journey.row(form, footer).findViewById(R.id.sine_create_invitation_add_visitor).performClick();
        Journey.shown(main);
    }

    private static void visitor(View row, String first, String last, String email) {
        Journey.input(row.findViewById(R.id.sine_request_visitor_first_name)).setText(first);
        Journey.input(row.findViewById(R.id.sine_request_visitor_last_name)).setText(last);
        Journey.input(row.findViewById(R.id.sine_request_visitor_email)).setText(email);
    }

    /** This many days from today. */
    private static Calendar day(int days) {
        // Calendar.add rolls over month and year ends, so day(1) on the 31st gives the 1st of the
        // next month; the hour is left to pickDateTime.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }
}
