/*
 * Tests the concierge feature end to end from the main screen: borrowing a loan with a gallery
 * photo and reading its QR code, paying for a paid plan with a saved card, and turning the phone
 * after closing a request's details. Each test starts from the main screen opened in setUp, drives
 * the views by clicks, and waits on the backend with Journey.until. Some setup goes straight to
 * the API over HTTP with the user's token, and some checks read what the backend stored through
 * backend.data().
 */
package com.dalteza.fusionapplication.feature.concierge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.feature.categoryfilter.CategoryFilterSheet;
import com.dalteza.fusionapplication.customview.ContentView;
import com.dalteza.fusionapplication.customview.ImageSelectionBottomSheet;
import com.dalteza.fusionapplication.customview.formfields.ImageFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.RadioItem;
import com.dalteza.fusionapplication.feature.concierge.checkout.ConciergeCheckoutFragment;
import com.dalteza.fusionapplication.common.ConfirmationFragment;
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodBottomSheet;
import com.dalteza.fusionapplication.feature.concierge.complete.LoanCompleteFragment;
import com.dalteza.fusionapplication.feature.concierge.list.ConciergeListFragment;
import com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsFragment;
import com.dalteza.fusionapplication.feature.concierge.myrequests.QrCodeDialog;
import com.dalteza.fusionapplication.feature.concierge.request.ConciergeRequestFragment;
import com.dalteza.fusionapplication.feature.concierge.requestdetails.ConciergeRequestDetailsFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Concierge from the program's start (seed: services c1, c2 with a paid plan, loan c4 with a required ID photo). */
@RunWith(RobolectricTestRunner.class)
public class ConciergeTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    private MainActivity main;

    @Before public void setUp() throws Exception { main = Journey.openAsRegisteredUser(); }

    /**
     * The looper is run first so that fragment transactions committed by a click (a sheet or
     * screen) are applied before the manager is searched.
     */
    private <T> T last(Class<T> type) {
        Journey.shown(main);
        return Journey.last(main.getSupportFragmentManager(), type);
    }

    /**
     * Every string contains the empty string, so this returns the first view of the type in
     * depth-first order.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, "");
    }

    /** The first view of this type that shows this text. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // The root is tested before its children and the text is of its whole subtree, so an outer
        // view of the type that holds the text is returned before any inner one.
        if (type.isInstance(root) && Journey.text(root).contains(text)) return type.cast(root);
        if (root instanceof ViewGroup group)
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) return found;
            }
        // Null when no view in the tree is of the type with that text.
        return null;
    }

    /** What a phone's camera would read off the picture at this address (Robolectric's bitmaps keep no pixels). */
    private static String readQr(String address) throws Exception {
        // Fetched with a plain client without the Authorization header, then decoded by ImageIO
        // into a desktop image whose pixels can be read.
        BufferedImage image = ImageIO.read(new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute().body().byteStream());
        // One packed ARGB int per pixel, row by row, width times height values.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // ZXing turns the pixels to luminance, thresholds them and decodes the QR symbol; it
        // throws if no code is found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    /** The user's card, saved as the payment screens save it (createPaymentMethod, then confirmPaymentMethod). */
    private static void saveCard() throws Exception {
        // The interceptor adds the seed user's token as Authorization to every request this client
        // sends.
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(c -> c.proceed(c.request().newBuilder()
                .header("Authorization", "tok-registered-0001").build())).build();
        // A request with no body is a GET; the answer's data.id names the payment method to
        // confirm.
        String setup = http.newCall(new Request.Builder().url(AppConsts.BASE_URL_API + "createPaymentMethod").build()).execute().body().string();
        int id = JsonParser.parseString(setup).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
        // The response body is not used, so it is closed at once.
        http.newCall(new Request.Builder().url(AppConsts.BASE_URL_API + "confirmPaymentMethod")
                .post(RequestBody.create("{\"id\":" + id + "}", MediaType.get("application/json"))).build()).execute().close();
    }

    @Test
    public void borrowALoanWithAnUploadedFileAndTrackIt() throws Exception {
        ConciergeMainFragment concierge = (ConciergeMainFragment) Journey.open(main, "concierge");
        ConciergeListFragment services = Journey.child(concierge, ConciergeListFragment.class);
        // Waiting for row 2 means all three seeded services are in the list before filtering.
        Journey.row(Journey.list(services), 2);
        // The Loans category leaves the umbrella loan alone.
        concierge.onMenuClicked();
        // The listener is called directly, as if the user picked the Loans category in the sheet.
        last(CategoryFilterSheet.class).getListener().onCategorySelected("Loans");
        // Counted on the content view's adapter, so the filtered result must hold exactly one
        // item.
        Journey.until(() -> ((ContentView) services.requireView().findViewById(R.id.contentView)).getAdapter().getItemCount() == 1);
        Journey.row(Journey.list(services), 0).findViewById(R.id.btnSendRequest).performClick();
        ConciergeRequestFragment form = (ConciergeRequestFragment) Journey.shown(main);
        View view = form.requireView();

        // No ID photo yet: the required field shows its error and nothing is sent.
        view.findViewById(R.id.btnSave).performClick();
        Journey.shown(main);
        // Formatted with an empty argument and trimmed, so only the message's fixed part is
        // searched for.
        assertTrue(Journey.text(view).contains(main.getString(R.string.custom_field_error, "").trim()));
        // Still on the form: the invalid submit opened no other screen.
        assertTrue(Journey.shown(main) instanceof ConciergeRequestFragment);

        // Clicking the title of the radio item that shows Golf picks that size.
        find(view, RadioItem.class, "Golf").findViewById(R.id.title).performClick(); // the size

        // The photo from the gallery, uploaded when the request is sent.
        File photo = File.createTempFile("idcard", ".jpg");
        // The file only needs to exist for the pick; its three bytes are never checked by this
        // test.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        find(view, ImageFormFieldView.class).findViewById(R.id.btnAddPhoto).performClick();
        last(ImageSelectionBottomSheet.class).requireView().findViewById(R.id.btnGallery).performClick();
        // The gallery button started an activity for result; the test answers it with RESULT_OK
        // and the file's Uri, as a gallery app would.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        view.findViewById(R.id.btnSave).performClick();
        // Sending uploads the photo and the request through the backend, so the test waits for the
        // completion screen.
        Journey.until(() -> Journey.shown(main) instanceof LoanCompleteFragment);
        assertTrue(Journey.text(main).contains(main.getString(R.string.concierge_loan_submitted_success_title, "Umbrella loan")));

        // My requests: the loan's QR code and its details.
        ConciergeMainFragment again = (ConciergeMainFragment) Journey.open(main, "concierge");
        ConciergeRequestsFragment mine = Journey.child(again, ConciergeRequestsFragment.class);
        // The new loan is the only request, so it is row 0.
        Journey.row(Journey.list(mine), 0).findViewById(R.id.viewQrBtn).performClick();
        Journey.shown(main);
        // The QR dialog is a child of the concierge screen, not of the activity, so it is found
        // with Journey.child.
        QrCodeDialog qr = Journey.child(again, QrCodeDialog.class);
        ImageView code = qr.requireView().findViewById(R.id.qrCodeView);
        Journey.until(() -> code.getDrawable() instanceof BitmapDrawable); // the picture loaded (a failed load shows the fallback drawing)
        JsonArray requests = backend.data().getAsJsonArray("concierge_requests");
        JsonObject loan = requests.get(requests.size() - 1).getAsJsonObject();
        // The expected payload is JSON with id and hash as strings, taken from the last stored
        // concierge request; the picture is fetched from the dialog's qrcode address because
        // Robolectric bitmaps hold no pixels.
        assertEquals("{\"id\":\"" + loan.get("id").getAsString() + "\",\"hash\":\"" + loan.get("hash").getAsString() + "\"}", readQr(qr.requireArguments().getString("qrcode"))); // as the staff scanner reads it
        // Dismissed so that the next click reaches the list below the dialog.
        qr.dismiss();
        Journey.row(Journey.list(mine), 0).findViewById(R.id.viewDetailsBtn).performClick();
        ConciergeRequestDetailsFragment details = (ConciergeRequestDetailsFragment) Journey.shown(main);
        String shown = Journey.text(details.requireView());
        // The shown text is the failure message, so a failing run prints it.
        assertTrue(shown, shown.contains("Umbrella loan") && shown.contains("Golf"));
    }

    @Test
    public void payForAPaidPlanAndTrackIt() throws Exception {
        // Saved before the flow starts so the pay sheet lists a card.
        saveCard();
        ConciergeMainFragment concierge = (ConciergeMainFragment) Journey.open(main, "concierge");
        // Row 1 is the service with a paid plan.
        Journey.row(Journey.list(Journey.child(concierge, ConciergeListFragment.class)), 1).findViewById(R.id.btnSendRequest).performClick();
        ConciergeRequestFragment form = (ConciergeRequestFragment) Journey.shown(main);
        assertTrue(Journey.text(form.requireView()).contains("Flower delivery"));
        // Searched inside the subscription container only, so the first plan is picked rather than
        // another radio field.
        find(form.requireView().findViewById(R.id.subscription_container), RadioItem.class).findViewById(R.id.title).performClick();
        form.requireView().findViewById(R.id.btnSave).performClick();
        Journey.until(() -> Journey.shown(main) instanceof ConciergeCheckoutFragment);
        Fragment checkout = Journey.shown(main);
        assertTrue(Journey.text(checkout.requireView()).contains("25.00"));

        // Pay now with the saved card from the pay sheet.
        checkout.requireView().findViewById(R.id.payNowBtn).performClick();
        SelectPaymentMethodBottomSheet pay = last(SelectPaymentMethodBottomSheet.class);
        // Row 0 of the sheet's options is the card saved above; Journey.row waits until the list
        // is filled.
        View card = Journey.row(pay.requireView().findViewById(R.id.paymentOptionsList), 0);
        assertTrue(Journey.text(card).contains("4242"));
        card.performClick();
        Journey.shown(main);
        pay.requireView().findViewById(R.id.footerButton).findViewById(R.id.button).performClick();
        Journey.until(() -> Journey.shown(main) instanceof ConfirmationFragment);
        JsonArray plans = backend.data().getAsJsonArray("subscription_plans");
        JsonObject plan = plans.get(plans.size() - 1).getAsJsonObject();
        // The plan stored last must point at the first saved card's card_id, so the payment used
        // that card.
        assertEquals(backend.data().getAsJsonArray("cards").get(0).getAsJsonObject().get("card_id").getAsInt(), plan.get("card_id").getAsInt());

        // Tracked in my requests, and its details.
        Journey.shown(main).requireView().findViewById(R.id.ctaBtn).performClick();
        // The confirmation's button leads back to the concierge screen, whose requests tab is read
        // next.
        ConciergeMainFragment again = (ConciergeMainFragment) Journey.shown(main);
        View row = Journey.row(Journey.list(Journey.child(again, ConciergeRequestsFragment.class)), 0);
        assertTrue(Journey.text(row).contains("Flower delivery"));
        row.findViewById(R.id.viewDetailsBtn).performClick();
        String details = Journey.text(((ConciergeRequestDetailsFragment) Journey.shown(main)).requireView());
        assertTrue(details, details.contains("Flower delivery - Weekly bunch") && details.contains("25.00"));
    }

    /** A request's details, opened from my requests and closed, do not open again when the phone turns. */
    @Test
    public void turningThePhoneOpensNoRequestUnasked() throws Exception {
        // A request for service c1 is made through the API, so my requests has a row without going
        // through the form.
        new OkHttpClient().newCall(new Request.Builder().url(AppConsts.BASE_URL_API + "putServices").header("Authorization", "tok-registered-0001")
                .post(RequestBody.create("{\"serviceid\":\"c1\"}", MediaType.get("application/json"))).build()).execute().close();
        ConciergeMainFragment concierge = (ConciergeMainFragment) Journey.open(main, "concierge");
        Journey.row(Journey.list(Journey.child(concierge, ConciergeRequestsFragment.class)), 0).findViewById(R.id.viewDetailsBtn).performClick();
        assertTrue(Journey.shown(main) instanceof ConciergeRequestDetailsFragment);
        // Back pops the details and returns to the concierge screen.
        main.onBackPressed();
        assertTrue(Journey.shown(main) instanceof ConciergeMainFragment);
        List<Fragment> started = new ArrayList<>();
        Journey.rotate(main, started);
        // Shows the callback saw the recreated screen, so the check below cannot pass on an empty
        // list.
        assertTrue(started.stream().anyMatch(f -> f instanceof ConciergeRequestsFragment)); // my requests made again
        // The message prints the started fragments when a details screen is among them.
        assertFalse(String.valueOf(started), started.stream().anyMatch(f -> f instanceof ConciergeRequestDetailsFragment));
    }
}
