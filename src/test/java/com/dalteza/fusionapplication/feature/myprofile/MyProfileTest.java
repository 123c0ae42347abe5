/*
 * Exercises the My profile screen's accordions against the test backend. setUp opens the app,
 * saves the mobile number rules into the user config and opens the profile. Each test then expands
 * one accordion with open, fills it in with type, pick or check, and saves. The checks read the
 * app's saved config and, through api, what the backend now answers for this user's token, so a
 * value counts as saved only once the server returns it. The helpers idle the main looper after
 * each tap, because Robolectric runs posted work only when the looper is idled.
 */
package com.dalteza.fusionapplication.feature.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.SelectionDialogFragment;
import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.canhub.cropper.BitmapUtils;
import com.canhub.cropper.CropImageView;
import java.lang.reflect.Field;
import com.dalteza.fusionapplication.customview.ImageSelectionBottomSheet;
import com.dalteza.fusionapplication.feature.splash.SplashActivity;
import com.dalteza.fusionapplication.utility.extensions.AppExtensions;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** My profile from the program's start: its accordions against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    /**
     * Opened once per test in setUp and shared by the helpers that find the selection dialog.
     */
    private MainActivity main;
    /**
     * Reassigned when a test changes the saved auth and has to open the profile again.
     */
    private MyProfileFragment profile;

    @Before
    public void setUp() throws Exception {
        main = Journey.openAsRegisteredUser();
        // The mobile number's country and length, as registration's mobile step saved them.
        UserModel user = Utility.getCbreConfig(main).getUserDetails();
        // Saved before the profile opens, so its details form reads these number rules when it is
        // created.
        user.mobilePrefix = "+61";
        user.mobileMin = 9;
        user.mobileMax = 10;
        Utility.getCbreConfig(main).saveUserDetails(user);
        profile = (MyProfileFragment) Journey.open(main, "my_profile");
    }

    @Test
    public void editDetailsAndDefaultFloor() throws Exception {
        assertTrue(Journey.text(profile.requireView()).contains(main.getString(R.string.profile_delete_account)));
        // The header's initials sit on the round the building colour tints (they are white).
        View initials = profile.requireView().findViewById(R.id.settingsAvatarInitials);
        // The initials view must show and have a background drawable.
        assertTrue(initials.isShown() && initials.getBackground() != null);
        View details = open(R.id.my_details);
        assertFalse(details.findViewById(R.id.addBtn).isShown()); // country code and floor have no quantity
        // A one-letter first name is refused, and nothing is sent.
        type(details.findViewById(R.id.firstNameField), "A");
        details.findViewById(R.id.btnSave).performClick();
        Journey.until(() -> Journey.text(main).contains(main.getString(R.string.toast_atleast_char)));
        // The backend still returns the seeded name, which proves the refused save sent nothing.
        assertTrue(api("getBuildingData").contains("\"first_name\":\"Alex\""));
        type(details.findViewById(R.id.firstNameField), "Alexandra");
        type(details.findViewById(R.id.emailField), "alexandra@example.com");
        // Row 1 of the floor list is the floor that the backend then reports as default_floor 14.
        pick(details.findViewById(R.id.defaultFloorField), 1);
        details.findViewById(R.id.btnSave).performClick();
        Journey.until(() -> Journey.text(main).contains(main.getString(R.string.toast_details)));
        // The accepted save is stored in the local config as well as on the backend.
        assertEquals("Alexandra", Utility.getCbreConfig(main).getUserDetails().firstName);
        assertTrue(api("getAppUserFloors").contains("\"default_floor\":\"14\""));
        assertTrue(api("getBuildingData").contains("\"first_name\":\"Alexandra\""));
    }

    @Test
    public void aSingleRoleIsShown() throws Exception {
        // The seed's second user holds one role, the test user's.
        AuthModel auth = Utility.getCbreConfig(main).getAuth();
        // Copies the saved auth with four fields replaced by the literals shown. It is saved
        // before the profile is reopened, so the details accordion reads the changed auth.
        Utility.getCbreConfig(main).saveAuth(new AuthModel(auth.status, auth.message, auth.isBlocked, "0", "0", auth.membershipId,
                "0", "1", auth.isEmailValidated, auth.receptionEmail, auth.userEmail, auth.acxBuildingAccess, auth.role));
        profile = (MyProfileFragment) Journey.open(main, "my_profile");
        View details = open(R.id.my_details);
        assertTrue(details.findViewById(R.id.llUserRoles).isShown());
        assertTrue(Journey.text(details).contains(main.getString(R.string.user_role_test_user)));
    }

    @Test
    public void avatarFromTheGallery() throws Exception {
        // The largest texture the GPU takes, which the image cropper asks the device for (this host has no GPU).
        Field maxTexture = BitmapUtils.class.getDeclaredField("mMaxTextureSize");
        maxTexture.setAccessible(true);
        maxTexture.setInt(null, 2048);
        profile.requireView().findViewById(R.id.settingsProfileContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery or camera sheet is found among the activity's fragments; get throws if the
        // tap did not add it.
        ImageSelectionBottomSheet sheet = (ImageSelectionBottomSheet) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImageSelectionBottomSheet).findFirst().get();
        sheet.requireView().findViewById(R.id.btnGallery).performClick();
        // The picker answers with a photo from the gallery.
        File photo = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 40 ARGB_8888 bitmap written as PNG, whose format ignores the quality of 100.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(main);
        // The picker's result goes straight to the intent the activity started for result, with
        // the file's URI as the chosen photo.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Saving needs a crop, so the test waits until the crop view can produce one.
        Journey.until(() -> ((CropImageView) profile.requireView().findViewById(R.id.cropimageview)).getCroppedImage() != null);
        profile.requireView().findViewById(R.id.btn_save).performClick();
        // The backend's avatar answer holds a /files/ path once the upload has arrived.
        Journey.until(() -> api("get_avatar").contains("/files/"));
        Journey.until(() -> Utility.getCbreConfig(main).getUserDetails().profileImage != null);
        // The app stores the same path it uploaded as the user's profile image.
        assertTrue(api("get_avatar").contains(Utility.getCbreConfig(main).getUserDetails().profileImage));
    }

    @Test
    public void interestGroups() throws Exception {
        View interests = open(R.id.my_interests);
        // The interest groups load from the backend, so the test waits until one of them is
        // listed.
        Journey.until(() -> Journey.text(interests).contains("Sustainability"));
        assertFalse(interests.findViewById(R.id.addBtn).isShown()); // the boxes and the newsletter have no quantity
        // check clicks, and so toggles, the Sustainability box, which must therefore start
        // unsubscribed.
        check(interests, "Sustainability");
        ViewGroup fields = interests.findViewById(R.id.interestsContainer);
        pick(fields.getChildAt(1), 2); // Newsletter: None, Weekly, Monthly
        interests.findViewById(R.id.btnSaveInterests).performClick();
        Journey.until(() -> Journey.text(main).contains("Interest groups updated"));
        String groups = api("getInterestGroups");
        // Wellness is never touched, so it must already be subscribed and stay so after the save.
        for (String name : new String[] {"Wellness", "Sustainability", "Monthly"})
            assertTrue(name, groups.contains("\"name\":\"" + name + "\",\"isUserSubscribed\":true"));
    }

    @Test
    public void changeTenancy() throws Exception {
        View change = open(R.id.changeBuilding);
        // The tenant list loads from the backend, so the pick waits until it is there.
        Journey.until(() -> Journey.text(change).contains("Harbour Tower"));
        pick(change.findViewById(R.id.tenantField), 1);
        change.findViewById(R.id.changeBuildingButton).performClick();
        // Changing tenancy restarts the app at the splash screen.
        assertEquals(SplashActivity.class, Journey.follow(main).getClass());
        // Row 1 of the tenant field is the tenant that the backend then reports as tenantid 1002.
        assertTrue(api("getBuildingData").contains("\"tenantid\":\"1002\""));
    }

    @Test
    public void deleteTheAccount() throws Exception {
        View delete = open(R.id.my_delete_account);
        // Deletion asks twice, and each confirm idles the looper, so the second dialog is the
        // latest one when it is answered.
        delete.findViewById(R.id.deleteItem).performClick();
        confirm();
        confirm();
        assertEquals(SplashActivity.class, Journey.follow(main).getClass());
        // After deletion the avatar endpoint no longer answers this user's token with success.
        assertFalse(api("get_avatar").contains("success"));
    }

    @Test
    public void communicationsAndAnalyticsConsent() throws Exception {
        View communications = open(R.id.my_communications);
        communications.findViewById(R.id.marketingSwitch).performClick();
        // Tapping the marketing switch accepts the Marketing policy, which the backend lists as
        // accepted.
        Journey.until(() -> api("getBuildingData").contains("\"status\":\"accepted\",\"title\":\"Marketing\""));
        View analytics = open(R.id.analytics);
        // The switch state before the tap shows which way it flips, and the stored analytics
        // choice must end up opposite.
        boolean before = ((CompoundButton) analytics.findViewById(R.id.analyticsSwitch)).isChecked();
        analytics.findViewById(R.id.analyticsSwitch).performClick();
        assertEquals(!before, AppExtensions.shouldSendGoogleAnalytics(main));
    }

    @Test
    public void licences() throws Exception {
        View licences = open(R.id.my_third_party_licenses);
        ((ViewGroup) licences.findViewById(R.id.content_holder)).getChildAt(0).performClick();
        Activity screen = Journey.follow(main);
        assertEquals(LibrariesActivity.class, screen.getClass());
        View list = screen.findViewById(R.id.content);
        // Measured and laid out at 1080 by 1920 on every poll, so the list has room to bind its
        // rows before its text is read.
        Journey.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return Journey.text(list).contains("Retrofit");
        });
    }

    /**
     * Depth-first search that clicks every CompoundButton whose text equals the label. A click
     * toggles it, so a box that is already ticked would be unticked.
     */
    private static void check(View root, String label) {
        if (root instanceof CompoundButton && label.contentEquals(((CompoundButton) root).getText())) root.performClick();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) check(((ViewGroup) root).getChildAt(i), label);
    }

    /** Answers the latest dialog with its positive button. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's handler finish, so a dialog it opens becomes the latest one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Expands the accordion with this id, as a tap on its header does. */
    private View open(int id) {
        View accordion = profile.requireView().findViewById(id);
        accordion.findViewById(R.id.header).performClick();
        // The header tap expands the accordion through posted work, which idling runs before its
        // fields are used.
        shadowOf(Looper.getMainLooper()).idle();
        return accordion;
    }

    /**
     * Throws NullPointerException when the field holds no EditText.
     */
    private static void type(View field, String text) {
        editText(field).setText(text);
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Taps a selection field and picks the row at this position in its dialog. */
    private void pick(View field, int position) {
        // A selection field's dialog is opened by sending a bare ACTION_UP at (0,0) to the field's
        // EditText.
        View input = editText(field);
        long now = SystemClock.uptimeMillis();
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = main.getSupportFragmentManager();
        SelectionDialogFragment dialog = null;
        // The last SelectionDialogFragment in the list wins; if none was added, dialog stays null
        // and the next line throws.
        for (androidx.fragment.app.Fragment f : fm.getFragments()) if (f instanceof SelectionDialogFragment) dialog = (SelectionDialogFragment) f;
        RecyclerView rows = dialog.requireView().findViewById(R.id.selectionRecyclerView);
        // Measured and laid out first, because findViewHolderForAdapterPosition returns null for
        // rows that are not laid out; a position outside the laid-out rows would fail.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.selectionItemView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the backend stand-in answers this user for an endpoint. */
    private String api(String endpoint) {
        // The IOException is rethrown as an AssertionError, so callers such as the until
        // conditions need no throws clause.
        try {
            return read(endpoint);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private String read(String endpoint) throws IOException {
        // Queries the backend directly over HTTP, bypassing the app, with the registered user's
        // token so the answer is this user's data.
        HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl() + "api/" + endpoint).openConnection();
        http.setRequestProperty("Authorization", "tok-registered-0001");
        // Status 400 and above is read from the error stream, so a failed call returns its body
        // instead of throwing.
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

