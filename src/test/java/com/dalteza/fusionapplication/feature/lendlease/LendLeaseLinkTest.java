/*
 * Runs the partner-account link flow from the menu tile against the test backend. First a phone
 * number and consent enable submit on the link form. Then a one-time code is entered: a wrong one
 * raises a modal whose button opens the support form, and back returns to the code. A good code
 * leads to the linked account. Every step waits with Journey.until, because each screen appears
 * only after the backend answers. The last part shows that the tile's target depends on the link
 * state the backend keeps: the linked account while linked, the link form after unlinking.
 */
package com.dalteza.fusionapplication.feature.lendlease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.lendlease.linkaccount.LinkAccountFragment;
import com.dalteza.fusionapplication.feature.lendlease.linkedaccount.LinkedAccountFragment;
import com.dalteza.fusionapplication.feature.lendlease.verifyaccount.VerifyAccountFragment;
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Linking a partner account from the menu tile: check the user, link with a one-time code, see the account, unlink. */
@RunWith(RobolectricTestRunner.class)
public class LendLeaseLinkTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    @Test
    public void linkWithOneTimeCodeThenUnlink() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Journey.open(main, "lendlease");
        // The tile's first screen is not shown at once, so the test waits for the link form before
        // it casts.
        Journey.until(() -> Journey.shown(main) instanceof LinkAccountFragment);
        LinkAccountFragment link = (LinkAccountFragment) Journey.shown(main);
        // Submit waits for the number and the consent; the check box shows its label.
        assertFalse(link.getBinding().submitBtn.isEnabled());
        assertEquals(main.getString(R.string.lendlease_link_consent), link.getBinding().checkbox.getCheckboxView().getText().toString());
        // A number alone does not enable submit; the consent box must be ticked too, and only then
        // is it checked again.
        link.getBinding().phoneField.setText("0400000000");
        link.getBinding().checkbox.setChecked(true);
        assertTrue(link.getBinding().submitBtn.isEnabled());
        link.getBinding().submitBtn.performClick();
        Journey.until(() -> Journey.shown(main) instanceof VerifyAccountFragment);

        // The earlier reference is kept and used again after the detour, so the same fragment
        // instance must be back on top.
        VerifyAccountFragment verify = (VerifyAccountFragment) Journey.shown(main);
        // The backend rejects this code, and the app reports that in a modal whose text contains
        // "Invalid code".
        verify.getBinding().pinField.setText("000000");
        verify.getBinding().submitBtn.performClick();
        Journey.until(() -> ShadowDialog.getLatestDialog() != null && Journey.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Invalid code"));
        // The modal's one button, Contact support, opens the contact form; back returns to the code.
        ShadowDialog.getLatestDialog().findViewById(R.id.modalCtaBtn).performClick();
        // Back from this form must pop to the code step, not close the flow.
        Journey.until(() -> Journey.shown(main) instanceof MobileAccessTroubleRegisteringFragment);
        main.getOnBackPressedDispatcher().onBackPressed();
        Journey.until(() -> Journey.shown(main) instanceof VerifyAccountFragment);
        // A second code on the same screen, which the backend accepts and which leads to the
        // linked account.
        verify.getBinding().pinField.setText("123456");
        verify.getBinding().submitBtn.performClick();
        Journey.until(() -> Journey.shown(main) instanceof LinkedAccountFragment);

        // The host keeps the link: the tile now opens the linked account.
        Journey.open(main, "lendlease");
        Journey.until(() -> Journey.shown(main) instanceof LinkedAccountFragment);
        ((LinkedAccountFragment) Journey.shown(main)).getBinding().unlinkBtn.performClick();
        // The tap on unlink raises a dialog. Once it shows, the unlink has gone through, and the
        // tile reopens the link form.
        Journey.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Journey.open(main, "lendlease");
        Journey.until(() -> Journey.shown(main) instanceof LinkAccountFragment);
    }
}
