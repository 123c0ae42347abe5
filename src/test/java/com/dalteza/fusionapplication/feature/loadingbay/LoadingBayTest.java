/*
 * Walks the loading bay flow from the tile. The first bay's request form is submitted empty to
 * show the required-field errors, then filled in and sent. The tile is reopened so its my-requests
 * list shows the new request; its details dialog is checked and closed; the request is then
 * cancelled through a confirmation modal. The main activity is opened fresh before each test and
 * shared by all steps, which find fragments through Journey's helpers.
 */
package com.dalteza.fusionapplication.feature.loadingbay;

import static org.junit.Assert.assertTrue;

import android.view.View;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.CbreModalDialog;
import com.dalteza.fusionapplication.common.ConfirmationFragment;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;
import com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBayListFragment;
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsFragment;
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestFragment;
import com.dalteza.fusionapplication.feature.loadingbay.requestdetails.RequestDetailsDialogFragment;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Loading bays from the program's start: the tile's screen, a bay's request form, my requests, details, cancel. */
@RunWith(RobolectricTestRunner.class)
public class LoadingBayTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    /**
     * Set in setUp and used by every step that looks up what is shown.
     */
    private MainActivity main;

    @Before public void setUp() throws Exception { main = Journey.openAsRegisteredUser(); }

    @Test
    public void requestASlotThenSeeAndCancelIt() throws Exception {
        LoadingBayMainFragment screen = (LoadingBayMainFragment) Journey.open(main, "loading_bay");
        // Row 0 of the tile's bay list opens the request form for that bay, which replaces the
        // main screen.
        Journey.row(Journey.list(Journey.child(screen, LoadingBayListFragment.class)), 0).performClick();
        LoadingBayRequestFragment form = (LoadingBayRequestFragment) Journey.shown(main);
        View view = form.requireView();
        // Nothing filled in: the required fields show their errors, each with its label, and nothing is sent.
        view.findViewById(R.id.submitBtn).performClick();
        // custom_field_error is a format string that takes a field label, so building it with the
        // floor label matches that field's error text word for word.
        assertTrue(Journey.text(view).contains(main.getString(R.string.custom_field_error, main.getString(R.string.loading_bay_floor_label))));

        ((SelectionFormFieldView) view.findViewById(R.id.floorNumberField)).selectItem(0);
        ((SingleLineTextFormFieldView) view.findViewById(R.id.shopNumberField)).setText("12A");
        // The date must be picked before the arrival time, because the arrival field waits to be
        // enabled below.
        Journey.pickDate(main, view.findViewById(R.id.accessDateField), null);
        SelectionFormFieldView arrival = view.findViewById(R.id.arrivalTimeField);
        // The arrival field takes a selection only once its input is enabled after the date pick,
        // so the test waits.
        Journey.until(arrival::getEnableInput);
        arrival.selectItem(0);
        ((SingleLineTextFormFieldView) view.findViewById(R.id.companyField)).setText("Fast Freight");
        ((SelectionFormFieldView) view.findViewById(R.id.vehicleDetailsField)).selectItem(1);
        ((SingleLineTextFormFieldView) view.findViewById(R.id.registrationNumberField)).setText("ABC 123");
        // With every required field set, this submit reaches the backend, and a confirmation
        // screen follows.
        view.findViewById(R.id.submitBtn).performClick();
        Journey.until(() -> Journey.shown(main) instanceof ConfirmationFragment);

        // My requests: the new request, its details, then cancelled.
        MyBayRequestsFragment mine = Journey.child((LoadingBayMainFragment) Journey.open(main, "loading_bay"), MyBayRequestsFragment.class);
        Journey.row(Journey.list(mine), 0).findViewById(R.id.viewDetailsBtn).performClick();
        Journey.shown(main);
        // The details dialog is added to the list's parent fragment manager, so it is looked up
        // there and not on the activity.
        RequestDetailsDialogFragment details = Journey.last(mine.getParentFragmentManager(), RequestDetailsDialogFragment.class);
        // The registration was typed as "ABC 123" but the details show "ABC123", so the space is
        // dropped between form and details.
        assertTrue(Journey.text(details.requireView()).contains("ABC123"));
        details.dismiss();
        Journey.row(Journey.list(mine), 0).findViewById(R.id.cancelRequestBtn).performClick();
        Journey.shown(main);
        // Cancelling asks first in a modal, and its call-to-action button confirms.
        Journey.last(mine.getParentFragmentManager(), CbreModalDialog.class).requireView().findViewById(R.id.modalCtaBtn).performClick();
        Journey.until(() -> Journey.shown(main) instanceof ConfirmationFragment);
        // The request's status text now reads as cancelled.
        assertTrue(Journey.text(main).contains(main.getString(R.string.loading_bay_status_cancelled)));
    }
}
