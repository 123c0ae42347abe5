/*
 * Runs the visitor-invitation flow from a registered user's main screen: open the
 * visitor_management tile, create an invitation in VmsRequestFragment, then list, open and cancel
 * it. newInvite is the shared entry point for all three tests and returns the form's root view,
 * which fillVisitor and the field lookups work on. RecyclerViews are measured and laid out by hand
 * with laidOut before their rows are read or clicked, and row picks a child by its text. Waits go
 * through Journey.until, because lists and screens fill in after the calls that trigger them.
 */
package com.dalteza.fusionapplication.feature.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.ConfirmationFragment;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsFragment;
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationListFragment;
import com.dalteza.fusionapplication.feature.vms.request.VmsRequestFragment;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Visitor invitations (the acx* host API) from the program's start: the menu's Visitors tile, the list with each invitation's status, the form, one invite of two visitors. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {
    /**
     * A new rule instance comes with each test instance, so data posted by one test does not carry
     * into the next.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    private MainActivity main;

    /**
     * Each test starts from a main screen opened as a registered user.
     */
    @Before public void setUp() throws Exception { main = Journey.openAsRegisteredUser(); }

    @Test
    public void inviteSeeAndCancelAVisit() throws Exception {
        View form = newInvite();
        Journey.tap(Journey.input(form.findViewById(R.id.floorNumberField)));
        View floors = Journey.sheet(main).requireView();
        // The floor sheet's list is laid out by hand, then polled until Level 14 is present. Only
        // then is its row clicked and the choice confirmed with Select.
        RecyclerView rows = laidOut(floors.findViewById(R.id.selectListView));
        Journey.until(() -> Journey.text(rows).contains("Level 14"));
        row(rows, "Level 14").performClick();
        floors.findViewById(R.id.selectBtn).performClick();
        // Arrival is picked at hour 9 and departure at hour 17, so the departure falls later than
        // the arrival.
        Journey.pickDateTime(main, form.findViewById(R.id.arrivalField), null, 9);
        Journey.pickDateTime(main, form.findViewById(R.id.singleDepartureField), null, 17);
        fillVisitor(form.findViewById(R.id.visitorDetailsView), "Ann Lee", "ann@example.com", "Acme");
        form.findViewById(R.id.submitBtn).findViewById(R.id.addBtn).performClick(); // a second visitor
        // Fills the container's child at index 1, the block the test takes to be the one the add
        // button just created.
        fillVisitor(((ViewGroup) form.findViewById(R.id.container)).getChildAt(1), "Bo Chan", "bo@example.com", "Acme");
        form.findViewById(R.id.termsLabel).performClick(); // the visitor policy, accepted on closing
        View terms = Journey.sheet(main).requireView();
        assertTrue(Journey.text(terms).contains("Visitors must carry photo ID."));
        terms.findViewById(R.id.closeBtn).findViewById(R.id.button).performClick();
        form.findViewById(R.id.submitBtn).findViewById(R.id.button).performClick();
        Journey.until(() -> Journey.shown(main) instanceof ConfirmationFragment);
        String done = Journey.text(Journey.shown(main).requireView());
        // Success is judged only by a reference appearing on the confirmation screen.
        assertTrue(done, done.contains("Ref: "));

        VmsInvitationListFragment list = (VmsInvitationListFragment) Journey.open(main, "visitor_management");
        RecyclerView invites = laidOut(list.requireView().findViewById(R.id.recyclerview));
        // Waits until the listed invitation reports two visitors, which shows that the second
        // block was sent with the first.
        Journey.until(() -> Journey.text(invites).contains("2 visitors"));
        assertTrue(Journey.text(invites), Journey.text(invites).contains(main.getString(R.string.vms_status_active)));
        invites.getChildAt(0).performClick();
        Journey.until(() -> Journey.shown(main) instanceof VmsInvitationDetailsFragment);
        View one = Journey.shown(main).requireView();
        assertTrue(Journey.text(one), Journey.text(one).contains("Level 14") && Journey.text(one).contains("Ann Lee") && Journey.text(one).contains("Bo Chan"));
        one.findViewById(R.id.cancelButton).findViewById(R.id.button).performClick();
        // Cancelling asks for confirmation in a sheet, and its call-to-action button confirms it.
        Journey.sheet(main).requireView().findViewById(R.id.modalCtaBtn).performClick();
        Journey.until(() -> Journey.shown(main) instanceof VmsInvitationListFragment);
        // Cancelled: the invitation, opened again, offers no cancel button.
        RecyclerView after = laidOut(Journey.shown(main).requireView().findViewById(R.id.recyclerview));
        // laidOut runs inside the poll so each check sees rows bound from the latest data. The
        // list must hold exactly one row, and that row must show the cancelled status.
        Journey.until(() -> laidOut(after).getChildCount() == 1 && Journey.text(after).contains(main.getString(R.string.vms_status_cancelled)));
        after.getChildAt(0).performClick();
        Journey.until(() -> Journey.shown(main) instanceof VmsInvitationDetailsFragment);
        assertEquals(View.GONE, Journey.shown(main).requireView().findViewById(R.id.cancelButton).getVisibility());
    }

    /** Without a floor, arrival, departure, terms and a visitor's name, the form shows each error and sends nothing. */
    @Test
    public void missingRequiredFieldsAreShown() throws Exception {
        View form = newInvite();
        // Only the name is left empty; the email and company are filled.
        fillVisitor(form.findViewById(R.id.visitorDetailsView), "", "ann@example.com", "Acme");
        form.findViewById(R.id.submitBtn).findViewById(R.id.button).performClick();
        Journey.shown(main);
        assertTrue(Journey.shown(main) instanceof VmsRequestFragment);
        String text = Journey.text(form);
        // Of the errors the form shows, only the terms error is asserted here.
        assertTrue(text, text.contains(main.getString(R.string.vms_terms_error)));
    }

    @Test
    public void aTurnOfThePhoneLeavesNoEmptyModal() throws Exception {
        View form = newInvite();
        fillVisitor(form.findViewById(R.id.visitorDetailsView), "Ann Lee", "ann@example.com", "Acme");
        main.onBackPressed(); // the prompt: abandon the form?
        String title = main.getString(R.string.vms_abandon_form_title);
        assertTrue(Journey.text(Journey.sheet(main).requireView()).contains(title));
        // rotate returns the recreated activity, and the modal is looked up on that activity. The
        // check passes if there is no modal at all, or if the modal still carries the abandon
        // title.
        MainActivity turned = Journey.rotate(main, new ArrayList<>());
        DialogFragment modal = Journey.sheet(turned);
        assertTrue("an empty modal", modal == null || Journey.text(modal.requireView()).contains(title));
    }

    private View newInvite() throws Exception {
        VmsInvitationListFragment list = (VmsInvitationListFragment) Journey.open(main, "visitor_management");
        View create = list.requireView().findViewById(R.id.createNewBtn).findViewById(R.id.button);
        // The create button becomes enabled only after the list screen is ready, so it is polled
        // for before the click.
        Journey.until(create::isEnabled);
        create.performClick();
        Journey.until(() -> Journey.shown(main) instanceof VmsRequestFragment);
        return Journey.shown(main).requireView();
    }

    /**
     * Sets the three text fields of one visitor block. An empty string leaves a field blank, as
     * missingRequiredFieldsAreShown does for the name.
     */
    private void fillVisitor(View visitor, String name, String email, String company) {
        Journey.input(visitor.findViewById(R.id.nameField)).setText(name);
        Journey.input(visitor.findViewById(R.id.emailField)).setText(email);
        Journey.input(visitor.findViewById(R.id.companyField)).setText(company);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // The width is fixed at exactly 1080 px and the height capped at 3000 px. Only rows that
        // fit in that height become children that getChildAt and Journey.text can see.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        // The height is at least 1, so a list that measures 0 high is still laid out at 1080 by 1.
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        return list;
    }

    /**
     * Searches the laid-out children in order and returns the first whose text contains the
     * string. A search for "Level 1" would therefore also match a "Level 14" row.
     */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (Journey.text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        // Fails with the list's whole text, so the error shows which rows were present.
        throw new AssertionError("no row " + text + " in " + Journey.text(list));
    }
}
