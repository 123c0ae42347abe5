/*
 * Wraps an upload progress dialog's views under a ConstraintLayout root: a cancel button, a
 * progress label and bar, an image, a title and a subtitle. The inflate overloads inflate the
 * dialog content detached, attach it to a parent only on request, and pass the root to bind. bind
 * finds the six children by ID in a fixed order (cancel button, label, image, subtitle, title,
 * progress bar) and throws on the first absent one, naming its resource. Otherwise it casts the
 * root and builds the holder, after which callers use the public fields directly.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A view binding class for binding the layout upload_progress_dialog.xml
 */
public final class UploadProgressDialogBinding implements ViewBinding {

    /**
     * Cast from the view passed to bind, so it is the same object the caller inflated or supplied.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomMaterialButton btnCancelUpload;

    @NonNull
    public final CustomTextView labelProgress;

    @NonNull
    public final ImageView modalImage;

    @NonNull
    public final CustomTextView modalSubtitle;

    @NonNull
    public final CustomTextView modalTitle;

    @NonNull
    public final ProgressBar progressBar;

    private UploadProgressDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomMaterialButton btnCancelUpload, @NonNull CustomTextView labelProgress,
            @NonNull ImageView modalImage, @NonNull CustomTextView modalSubtitle,
            @NonNull CustomTextView modalTitle, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.btnCancelUpload = btnCancelUpload;
        this.labelProgress = labelProgress;
        this.modalImage = modalImage;
        this.modalSubtitle = modalSubtitle;
        this.modalTitle = modalTitle;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UploadProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UploadProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only lends layout params; the explicit add below happens
        // only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.upload_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UploadProgressDialogBinding bind(@NonNull View rootView) {

        // Holds the ID in progress; after a break it is the one that was not found.
        int id;
        missingId:
        {
            id = R.id.btnCancelUpload;
            CustomMaterialButton btnCancelUpload = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelUpload == null) {
                break missingId;
            }
            id = R.id.labelProgress;
            CustomTextView labelProgress = ViewBindings.findChildViewById(rootView, id);
            if (labelProgress == null) {
                break missingId;
            }
            id = R.id.modalImage;
            ImageView modalImage = ViewBindings.findChildViewById(rootView, id);
            if (modalImage == null) {
                break missingId;
            }
            id = R.id.modalSubtitle;
            CustomTextView modalSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (modalSubtitle == null) {
                break missingId;
            }
            id = R.id.modalTitle;
            CustomTextView modalTitle = ViewBindings.findChildViewById(rootView, id);
            if (modalTitle == null) {
                break missingId;
            }
            // The progress bar is checked last, so an error names it only when all five earlier
            // views exist.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout, even though every
            // child was found.
            return new UploadProgressDialogBinding((ConstraintLayout) rootView, btnCancelUpload,
                    labelProgress, modalImage, modalSubtitle, modalTitle, progressBar);
        }
        // Example: if modalImage is absent after the button and label were found, id equals
        // R.id.modalImage here and the message ends with that entry's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
