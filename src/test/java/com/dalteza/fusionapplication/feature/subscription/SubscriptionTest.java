/*
 * Tests a building service subscription opened from My profile: changing its card, reading its
 * history and receipt, and cancelling. setUp opens the profile's subscriptions section and the
 * first subscription's details, and waits for the cancel button. The api helper calls the backend
 * over HttpURLConnection with the JSON in the query string, both to add a card and to check the
 * stored subscription afterwards. row and find lay out a recycler at a fixed size to return a
 * bound row, and confirm accepts the latest alert and runs the looper's pending work.
 */
package com.dalteza.fusionapplication.feature.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsFragment;
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetailsFragment;
import com.dalteza.fusionapplication.feature.subscription.history.SubscriptionHistoryFragment;
import com.dalteza.fusionapplication.feature.subscription.receipt.SubscriptionReceiptFragment;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A paid building service subscription, from my profile: details, change card, cancel, history and receipt. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Journey.openAsRegisteredUser();
        View profile = Journey.open(main, "my_profile").requireView();
        View subscriptions = profile.findViewById(R.id.my_subscriptions);
        subscriptions.findViewById(R.id.header).performClick();
        // Expanding the header loads the subscriptions, and the wait ends when the named one
        // appears.
        Journey.until(() -> Journey.text(subscriptions).contains("Weekly flowers"));
        ((ViewGroup) subscriptions.findViewById(R.id.subscriptionsDetails)).getChildAt(0).performClick();
        // The cancel button shows once the cards are known.
        Journey.until(() -> Journey.shown(main) instanceof SubscriptionDetailsFragment
                && Journey.text(main).contains("Cancel subscription"));
    }

    @Test
    public void changeCardThenHistoryAndReceipt() throws Exception {
        // A card the user added earlier; the subscription's own card is gone.
        String setup = api("createPaymentMethod", "{}");
        // The greedy pattern keeps the last "id": number in the answer, so {"data":{"id":7}} gives
        // 7.
        api("confirmPaymentMethod", "{\"id\":" + setup.replaceAll("(?s).*\"id\":(\\d+).*", "$1") + "}");
        Fragment details = Journey.shown(main);
        details.requireView().findViewById(R.id.addBtn).performClick();
        Fragment cards = Journey.shown(main);
        assertTrue(cards instanceof ManageCardsFragment);
        // row returns null until the adapter has bound position 0, so the wait lasts until the
        // cards have loaded.
        Journey.until(() -> row(cards.requireView().findViewById(R.id.cardsContentView), 0) != null);
        row(cards.requireView().findViewById(R.id.cardsContentView), 0).performClick();
        // The confirmation alert must be showing before confirm presses its button.
        Journey.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        Journey.until(() -> Journey.text(main).contains("4242"));
        // The stored subscription must now carry the card_id that get_stripe_cards reports.
        assertTrue(api("subscriptionRetrieve", "{\"subscription_id\":1}").contains("\"card_id\":" + cardId()));

        Journey.shown(main).requireView().findViewById(R.id.tv_subscription_history).performClick();
        Fragment history = Journey.shown(main);
        assertTrue(history instanceof SubscriptionHistoryFragment);
        Journey.until(() -> row(history.requireView().findViewById(R.id.rv_subscription_history), 0) != null);
        row(history.requireView().findViewById(R.id.rv_subscription_history), 0).performClick();
        Fragment receipt = Journey.shown(main);
        assertTrue(receipt instanceof SubscriptionReceiptFragment);
        String text = Journey.text(receipt.requireView());
        // The receipt must show the subscription's name, the card brand, its last four digits and
        // the amount.
        for (String shown : new String[] {"Weekly flowers", "visa", "4242", "25.00"}) assertTrue(text, text.contains(shown));
    }

    @Test
    public void cancel() throws Exception {
        Fragment details = Journey.shown(main);
        details.requireView().findViewById(R.id.btn_cancel).performClick();
        confirm();
        // The details screen is expected to show the cancelled label, and the stored status must
        // read cancelled too.
        Journey.until(() -> Journey.text(details.requireView()).contains(main.getString(R.string.cancelled)));
        assertTrue(api("subscriptionRetrieve", "{\"subscription_id\":1}").contains("\"status\":\"cancelled\""));
    }

    private String cardId() {
        // Keeps the last quoted numeric card_id in the answer; with one saved card, that is the
        // card.
        return api("get_stripe_cards", "{}").replaceAll("(?s).*\"card_id\":\"(\\d+)\".*", "$1");
    }

    /** The row at this position of the recycler under this view, once laid out. */
    private static View row(View root, int position) {
        // Takes a RecyclerView directly, or searches the view's children for the first one.
        RecyclerView rows = root instanceof RecyclerView ? (RecyclerView) root : find(root);
        // The width is exactly 1080 and the height at most 1920, so only rows that fit are bound;
        // positions further down return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // Null when the position has no bound holder, for example before data arrives.
        return holder == null ? null : holder.itemView;
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        // Null when no RecyclerView exists under the view.
        return null;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so its effects follow before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The backend stand-in's answer to this user for an endpoint and payload. */
    private String api(String endpoint, String payload) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl() + "api/" + endpoint + "?payload="
                    + URLEncoder.encode(payload, StandardCharsets.UTF_8)).openConnection();
            http.setRequestProperty("Authorization", "tok-registered-0001");
            // Statuses of 400 and above are read from the error stream, so error answers come back
            // as text instead of throwing.
            try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Wraps IO failures as AssertionError, so the test fails and callers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }
}
