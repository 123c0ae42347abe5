/*
 * Walks a user who lacks building door access through the shared access screens. The tile opens
 * the request-access screen. Its button leads to the trouble-registering form, which is prefilled
 * with the user's email. That form refuses an empty comment with a snackbar, and with a comment it
 * sends the help request and shows the sent screen.
 */
package com.dalteza.fusionapplication.feature.mobileaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView;
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment;
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessRequestSentFragment;
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared access screens: a user without access to a building's doors requests it ("trouble registering"). */
@RunWith(RobolectricTestRunner.class)
public class MobileAccessChecksTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    @Test
    public void requestBuildingAccessSendsTheHelpRequest() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        // The seed's user has no Gallagher access: the tile offers to request it.
        assertTrue(Journey.open(main, "gallagher_building_access") instanceof MobileAccessRequestAccessFragment);
        // The button replaces the screen asynchronously, so the next step waits for the form.
        main.findViewById(R.id.btnRequestAccess).performClick();
        Journey.until(() -> Journey.shown(main) instanceof MobileAccessTroubleRegisteringFragment);
        // The form shows the seeded user's email; the text is also the assertion's message, so a
        // failure prints what was shown.
        assertTrue(Journey.text(main), Journey.text(main).contains("alex@example.com"));

        // The comment is required.
        main.findViewById(R.id.btnSubmitDetails).performClick();
        // The error comes as a snackbar, whose text must be white.
        Journey.until(() -> Journey.text(main).contains("comment is required"));
        assertEquals(android.graphics.Color.WHITE, ((android.widget.TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getCurrentTextColor());
        // Without a comment nothing is sent, so the form is still on top.
        assertTrue(Journey.shown(main) instanceof MobileAccessTroubleRegisteringFragment);
        ((MultiLineTextFormFieldView) main.findViewById(R.id.commentField)).setText("My phone does not open the doors");
        main.findViewById(R.id.btnSubmitDetails).performClick();
        // The sent screen appears only after the backend has accepted the request.
        Journey.until(() -> Journey.shown(main) instanceof MobileAccessRequestSentFragment);
    }
}
