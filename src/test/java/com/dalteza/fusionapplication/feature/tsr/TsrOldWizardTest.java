package com.dalteza.fusionapplication.feature.tsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Size;
import android.view.View;
import androidx.camera.core.ImageCapture;
import androidx.fragment.app.Fragment;
import androidx.camera.core.ImageCaptureException;
import com.dalteza.fusionapplication.feature.tsr.old.TSRWizardThreeFragment;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Base64;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.tsr.old.TSRFeedBackFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TSRRequestListFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TSRSuccessFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TSRWizardFourFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TSRWizardOneFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TSRWizardTwoFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TenantServiceRequestFragment;
import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old request wizard from the program's start: the building's tenant requests tile (Response skips the photo step; Angus takes a photo). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TsrOldWizardTest.ShadowImageCapture.class, TsrOldWizardTest.OpenFile.class}, instrumentedPackages = "androidx.camera.core")
public class TsrOldWizardTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    private MainActivity main;

    private void start(String integration) throws Exception {
        Journey.addTile(backend, "tenant_requests", "{\"name\": \"Tenant requests\", \"integration\": \"" + integration + "\"}");
        main = Journey.openAsRegisteredUser();
    }

    @Test
    public void reportAnIssueThroughTheWizardSeeItListedAndRateIt() throws Exception {
        start("Response");
        reportTooCold();
        assertEquals("Your issue has been reported", Journey.text(Journey.shown(main).requireView().findViewById(R.id.dummy_text)).trim());
        JsonObject sent = backend.data().getAsJsonArray("tsrs").get(0).getAsJsonObject();
        assertEquals("Too cold", sent.get("job_detail").getAsString());

        View request = listedRequest();
        assertTrue(Journey.text(request), Journey.text(request).contains("Too cold") && Journey.text(request).contains("Air conditioning - Too cold"));
        assertFalse(Journey.text(request), Journey.text(request).contains("Tenant recharge"));

        // The NPS feedback that the request asks for: four stars and a comment.
        request.findViewById(R.id.tvFeedBack).performClick();
        Journey.until(() -> Journey.shown(main) instanceof TSRFeedBackFragment);
        View feedback = Journey.shown(main).requireView();
        Journey.until(() -> Journey.text(feedback).contains("Speed"));
        ((RatingBar) feedback.findViewById(R.id.rbRating)).setRating(4);
        ((EditText) feedback.findViewById(R.id.etDescription)).setText("Quick fix");
        feedback.findViewById(R.id.btnSubmit).performClick();
        Journey.until(() -> Journey.shown(main) instanceof TSRSuccessFragment);
        JsonObject nps = backend.data().getAsJsonArray("tsrs").get(0).getAsJsonObject();
        assertEquals("0", nps.get("requires_nps").getAsString());
        assertEquals("Quick fix", nps.getAsJsonObject("_nps").get("comments").getAsString());
    }

    /** A request whose service charges are accepted is listed as a tenant recharge. */
    @Test
    public void makeARequestAcceptingChargesAndSeeItListedAsRecharged() throws Exception {
        start("Response");
        stepsOneAndTwo(R.id.btnRequest, 1);
        Journey.until(() -> Journey.shown(main) instanceof TSRWizardFourFragment);
        View four = Journey.shown(main).requireView();
        four.findViewById(R.id.radioGroup).findViewById(1).findViewById(R.id.title).performClick(); // I accept the service charges
        four.findViewById(R.id.btnYes).performClick();
        ((EditText) four.findViewById(R.id.etDescription)).setText("Coffee on the carpet");
        four.findViewById(R.id.btnSubmit).performClick();
        Journey.until(() -> Journey.shown(main) instanceof TSRSuccessFragment);
        View request = listedRequest();
        assertTrue(Journey.text(request), Journey.text(request).contains("Coffee on the carpet") && Journey.text(request).contains("Tenant recharge"));
    }

    /** A group of requests, opened from View requests and closed, does not open again when the phone turns. */
    @Test
    public void turningThePhoneOpensNoRequestGroupUnasked() throws Exception {
        start("Response");
        reportTooCold();
        listedRequest();
        main.onBackPressed();
        assertTrue(Journey.shown(main) instanceof TSRRequestListFragment);
        List<Fragment> started = new ArrayList<>();
        Journey.rotate(main, started);
        assertTrue(started.stream().anyMatch(f -> f instanceof TSRRequestListFragment)); // the list made again
        assertFalse(String.valueOf(started), started.stream().anyMatch(f -> f instanceof TenantServiceRequestFragment));
    }

    /** Step four of the wizard: the issue described, submitted, up to the success screen. */
    private void describeAndSubmit(String description) throws Exception {
        Journey.until(() -> Journey.shown(main) instanceof TSRWizardFourFragment);
        View four = Journey.shown(main).requireView();
        four.findViewById(R.id.btnYes).performClick();
        ((EditText) four.findViewById(R.id.etDescription)).setText(description);
        four.findViewById(R.id.btnSubmit).performClick();
        Journey.until(() -> Journey.shown(main) instanceof TSRSuccessFragment);
    }

    /** Steps one to four of the wizard: an issue reported as "Too cold", up to the success screen. */
    private void reportTooCold() throws Exception {
        stepsOneAndTwo();
        describeAndSubmit("Too cold");
    }

    /** The first request of the Open group, as View requests lists it. */
    private View listedRequest() throws Exception {
        Journey.open(main, "tenant_requests").requireView().findViewById(R.id.btnViewRequest).performClick();
        Journey.until(() -> Journey.shown(main) instanceof TSRRequestListFragment);
        Journey.row(Journey.list(Journey.shown(main)), 0).performClick(); // the Open group
        Journey.until(() -> Journey.shown(main) instanceof TenantServiceRequestFragment);
        return Journey.row(Journey.shown(main).requireView().findViewById(R.id.rvRequests), 0);
    }

    private void stepsOneAndTwo() throws Exception {
        stepsOneAndTwo(R.id.btnProblem, 2);
    }

    /** Steps one (a problem or a request) and two (tenant, category, subcategory), then continue. */
    private void stepsOneAndTwo(int kind, int subcategory) throws Exception {
        Journey.open(main, "tenant_requests").requireView().findViewById(R.id.btnStartWizard).performClick();
        Journey.until(() -> Journey.shown(main) instanceof TSRWizardOneFragment);
        View one = Journey.shown(main).requireView();
        Journey.until(() -> { // tapped until the form has come (before, the screen says it has no tenant data yet)
            one.findViewById(kind).performClick();
            return Journey.shown(main) instanceof TSRWizardTwoFragment;
        });
        View two = Journey.shown(main).requireView();
        View next = two.findViewById(R.id.btn_continue);
        ((Spinner) two.findViewById(R.id.spinner_tenant)).setSelection(1);
        ((Spinner) two.findViewById(R.id.spinner_category)).setSelection(1);
        Journey.until(() -> two.findViewById(R.id.rlSubCategory).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, next.getVisibility()); // the subcategory is still missing
        ((Spinner) two.findViewById(R.id.spinner_subcategory)).setSelection(subcategory);
        Journey.until(() -> next.getVisibility() == View.VISIBLE);
        next.performClick();
    }

    /** The Angus integration keeps step three: a photo taken with the camera, sent with the request. */
    @Test
    public void reportAnIssueWithAPhoto() throws Exception {
        start("Angus");
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics sb = shadowOf(back);
        sb.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        sb.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        sb.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        sb.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {0});
        sb.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21, new Size(640, 480)).addOutputSize(0x22, new Size(320, 240)) // internal formats: BLOB (JPEG), PRIVATE, YUV
                .addOutputSize(0x23, new Size(320, 240)).build());
        shadowOf(main.getSystemService(CameraManager.class)).addCamera("0", back);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        stepsOneAndTwo();
        Journey.until(() -> Journey.shown(main) instanceof TSRWizardThreeFragment);
        View three = Journey.shown(main).requireView();
        assertTrue(Journey.text(three), Journey.text(three).contains("No\nYes")); // the photo question's answers
        Journey.until(() -> { // Yes shows the preview; once the camera is bound, Capture takes the photo
            if (((TextView) three.findViewById(R.id.btnNo)).getText().toString().equals("Next")) return true; // No relabelled
            three.findViewById(R.id.btnYes).performClick();
            return false;
        });
        assertEquals(View.VISIBLE, three.findViewById(R.id.cvImage).getVisibility()); // the photo shown, the preview gone
        assertEquals(View.GONE, three.findViewById(R.id.cvCamera).getVisibility());
        three.findViewById(R.id.btnNo).performClick();
        describeAndSubmit("Leaking tap");
        JsonObject sent = backend.data().getAsJsonArray("tsrs").get(0).getAsJsonObject();
        assertEquals("Leaking tap", sent.get("job_detail").getAsString());
        JsonObject file = backend.data().getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("tsr.jpg", file.get("name").getAsString());
        assertTrue(Base64.getDecoder().decode(file.get("_bytes").getAsString()).length > 0);
    }

    /** The photo's file descriptor stays open at close: Robolectric's close needs java.io opened to it, which this JVM is not. */
    @Implements(ParcelFileDescriptor.class)
    public static class OpenFile extends ShadowParcelFileDescriptor {
        @Implementation
        @Override
        protected void close() {
        }
    }

    /** The camera's output (CameraX itself binds to the Robolectric camera above; the shadowed camera device yields no frames): the sensor's picture written as a JPEG where the app asked, then the app's callback. */
    @Implements(ImageCapture.class)
    public static class ShadowImageCapture {
        @Implementation
        protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) {
            executor.execute(() -> {
                try (FileOutputStream out = new FileOutputStream(options.getFile())) {
                    Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    callback.onError(new ImageCaptureException(ImageCapture.ERROR_FILE_IO, e.getMessage(), e));
                    return;
                }
                callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(options.getFile())));
            });
        }
    }
}
