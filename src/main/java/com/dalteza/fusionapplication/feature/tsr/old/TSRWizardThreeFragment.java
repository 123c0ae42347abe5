/*
 * Shows the third wizard step, where the user may attach a photo. Arguments written by newInstance
 * are read back in getDataFromIntent and passed on unchanged to step four. The Yes button works in
 * two phases, keyed on imageCapture. The first press, once camera permission is granted, binds a
 * CameraX preview and capture use case and relabels the button. The next press saves a photo to
 * app storage, shows a scaled and reoriented bitmap, and clears imageCapture so a further press
 * restarts the preview for a retake. The No button, relabelled Next after a capture, opens step
 * four with the saved photo URI or null.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen;
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.dalteza.fusionapplication.utility.extensions.AppExtensions;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class TSRWizardThreeFragment extends CbreFragment {

    private int tenantPosition;
    private TSRFormModel tsrFormModel;
    private CustomTextView btnYes, btnNo;
    private String strFrom, category_id, subcategory_id;
    private ImageView ivImage;
    private CardView cvCamera;
    private CardView cvImage;
    /**
     * Holds the processed copy shown in ivImage, replaced on each successful capture.
     */
    private Bitmap bitmap = null;
    /**
     * The URI of the last successfully saved photo. It is forwarded to step four and is only
     * overwritten when a newer capture succeeds.
     */
    private Uri uri;
    private PreviewView previewView;
    /**
     * A null value means no capture use case is bound; handleCamera uses this to choose between
     * starting the preview and taking a photo.
     */
    private ImageCapture imageCapture = null;

    /**
     * Registered as a field initializer, because the Activity Result API requires launchers to be
     * registered before the fragment is created.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    handleCamera();
                } else {
                    showError(getString(R.string.tsr_camera_permission_denied));
                }
            });

    /**
     * The keys used here must match those read in getDataFromIntent. The model is stored under its
     * class name.
     */
    @NonNull
    public static TSRWizardThreeFragment newInstance(@Nullable String strFrom, @Nullable String category_id, @Nullable String subcategory_id, int tenantPosition, @NonNull TSRFormModel tsrFormModel) {
        TSRWizardThreeFragment fragment = new TSRWizardThreeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("strFrom", strFrom);
        bundle.putString("category_id", category_id);
        bundle.putString("subcategory_id", subcategory_id);
        bundle.putParcelable(TSRFormModel.class.getName(), tsrFormModel);
        bundle.putInt("tenant_position", tenantPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tsr_wizard_three, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDataFromIntent();
        initControls();
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_WIZARD_3.getKey());

        Map<AnalyticsParameter, String> analyticsMap = new HashMap<>();
        analyticsMap.put(AnalyticsParameter.CONTENT_TYPE, sharedPrefWrapper.getTSRIntegration());
        AnalyticsHelper.trackScreen(AnalyticsScreen.TSR_WIZARD_3, AnalyticsCategory.TSR, analyticsMap);
    }

    private void initControls() {
        View view = requireView();

        btnYes = view.findViewById(R.id.btnYes);
        Utility.changeBackgroundThemeColor(btnYes, theme.mobilePositive);
        // Yes drives the permission, preview and capture flow, while No skips straight to step
        // four.
        btnYes.setOnClickListener(v -> onYesPressed());

        btnNo = view.findViewById(R.id.btnNo);
        Utility.changeBackgroundThemeColor(btnNo, theme.mobileNegative);
        btnNo.setOnClickListener(v -> startFourthWizard());

        CustomTextView tsrStepHeading = view.findViewById(R.id.tsrStepHeading);
        tsrStepHeading.setText(AppExtensions.getTsrStepTitle(requireContext(), 3));

        ivImage = view.findViewById(R.id.ivImage);
        cvCamera = view.findViewById(R.id.cvCamera);
        cvImage = view.findViewById(R.id.cvImage);

        // Styling view based on the activity's bottom navigation view
        ViewGroup scrollView = view.findViewById(R.id.scrollView);
        int tsrInsetBottom = getActivityBottomNavigationHeight();
        ViewExtensions.inset(scrollView, tsrInsetBottom);
    }

    /**
     * The system permission request is needed only when CAMERA is not yet granted; both paths end
     * in handleCamera.
     */
    private void onYesPressed() {
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            handleCamera();
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void handleCamera() {
        // Without a bound capture use case, show the camera preview first; otherwise take the photo.
        if (imageCapture == null) {
            CheckForCamera();
        } else {
            takePhoto();
        }
    }

    private void takePhoto() {
        // Locale.US keeps the timestamp digits in ASCII whatever the device locale. The file name
        // has one-second resolution.
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        File photoFile = new File(requireActivity().getFilesDir(), df.format(new Date()) + ".jpg");
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).build();
        // Callbacks run on the main executor, so the view updates inside onImageSaved are allowed.
        imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(requireContext()), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                uri = outputFileResults.getSavedUri();
                Bitmap bitmap = AndroidExtensions.uriToBitmap(uri, requireContext());

                if (bitmap != null) {
                    // The bitmap is scaled through AndroidExtensions.resize with arguments 1024
                    // and false, then corrected for orientation using the saved file's URI.
                    TSRWizardThreeFragment.this.bitmap = AndroidExtensions.resize(bitmap, 1024, false);
                    TSRWizardThreeFragment.this.bitmap = AndroidExtensions.modifyOrientation(TSRWizardThreeFragment.this.bitmap, requireContext(), uri);

                    ivImage.setImageBitmap(TSRWizardThreeFragment.this.bitmap);
                    cvCamera.setVisibility(View.GONE);
                    cvImage.setVisibility(View.VISIBLE);
                    btnNo.setText(getString(R.string.common_next));
                    // Clearing the capture use case makes the next Yes press go through
                    // CheckForCamera again, which lets the user retake the photo.
                    imageCapture = null;
                } else {
                    showError(R.string.tsr_image_failure);
                }
            }

            @Override
            public void onError(@NonNull ImageCaptureException error) {
                // Errors are only logged. imageCapture stays set, so pressing Yes again retries
                // the capture.
                Timber.e(error);
            }
        });
    }

    private void getDataFromIntent() {
        Bundle bundle = requireArguments();
        tsrFormModel = bundle.getParcelable(TSRFormModel.class.getName());
        strFrom = bundle.getString("strFrom");
        tenantPosition = bundle.getInt("tenant_position");
        category_id = bundle.getString("category_id");
        subcategory_id = bundle.getString("subcategory_id");
    }

    /**
     * Relabels Yes as the capture action before the preview is shown, so the second press reads as
     * taking the photo.
     */
    public void CheckForCamera() {
        btnYes.setText(getString(R.string.capture_photo));
        showCamera();
    }

    private void showCamera() {
        // The preview view is looked up here rather than in initControls; startCamera needs it
        // when the provider becomes ready.
        previewView = requireView().findViewById(R.id.viewFinder);
        cvCamera.setVisibility(View.VISIBLE);
        cvImage.setVisibility(View.GONE);
        startCamera();
    }

    private void startFourthWizard() {
        // This is null when no photo was ever saved, for example when the user pressed No straight
        // away.
        String sUri = uri != null ? uri.toString() : null;
        TSRWizardFourFragment.newInstance(strFrom, tenantPosition, category_id, subcategory_id, sUri, tsrFormModel).display(requireActivity());
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());
        // The listener runs on the main executor once the camera provider future completes.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();

                // Unbinding first stops repeated starts, such as a retake, from stacking extra use
                // cases on the lifecycle.
                cameraProvider.unbindAll();

                // The target rotation is taken from the display rotation at bind time, which the
                // saved image metadata then reflects.
                imageCapture = new ImageCapture.Builder()
                        .setTargetRotation(requireActivity().getWindowManager().getDefaultDisplay().getRotation())
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                        .build();
                // The fragment is the lifecycle owner, so the camera follows the fragment's
                // lifecycle.
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
            } catch (ExecutionException | InterruptedException e) {
                // Only the provider lookup throws these exceptions, and it runs before
                // imageCapture is assigned. On failure imageCapture stays null, so the next Yes
                // press tries to start the camera again.
                Timber.e(e);
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }
}
