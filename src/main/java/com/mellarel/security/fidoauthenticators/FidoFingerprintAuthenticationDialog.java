/*
 * Retained dialog that shows the title and description of a fingerprint prompt, along with a
 * status message and icon. The owner sets the package-visible title, description and
 * cancelledListener before the dialog is shown. It then calls showMessage and the icon methods,
 * which remember their values so onViewCreated can reapply them when the view is rebuilt.
 */
package com.mellarel.security.fidoauthenticators;

import com.dalteza.fusionapplication.R;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class FidoFingerprintAuthenticationDialog extends DialogFragment {
    private TextView mStatusTextView;
    private ImageView mImageView;
    private String mMessage;
    private Integer mImageResource;
    String title;
    String description;
    /**
     * Called from the cancel button. The dialog itself is not cancelable, so this button is the
     * only way to cancel.
     */
    FidoFingerprintAuthenticationCancelledListener cancelledListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true); // Retain the dialog thru screen rotations.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        setCancelable(false);
        // title and description must be assigned before the fragment is created; otherwise
        // creation throws FatalError.
        if (title == null || description == null) {
            throw new FatalError("Title or description not set on the FingerprintAuthenticationDialog");
        }
    }

    @Nullable
    @Override
    public View onCreateView(
        LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.ggl_fingerprint_dialog, container, false);
        if (v == null) {
            throw new FatalError("Unable to inflate FingerprintAuthenticationDialog");
        }

        final TextView descriptionTextView = v.findViewById(R.id.fingerprint_dialog_description);
        mStatusTextView = v.findViewById(R.id.fingerprint_dialog_status);
        mImageView = v.findViewById(R.id.fingerprint_dialog_icon);
        Button cancelButton = v.findViewById(R.id.fingerprint_dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This MUST be set before user presses the cancel button
                cancelledListener.onCancel(view);
            }
        });
        // Needs getDialog, so it works only while the fragment is shown as a dialog.
        getDialog().setTitle(title);
        descriptionTextView.setText(description);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reapplies the last status and icon after the retained fragment rebuilds its view, for
        // example on rotation.
        if(mMessage != null) showMessage(mMessage);
        if(mImageResource != null) showImage(mImageResource);
    }

    @Override
    public void onDestroyView() {
        // Clear the dismiss message of the retained dialog before its view goes away
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    void showSuccessIcon() {
        showImage(R.drawable.ic_ggl_fingerprint_success);
    }

    void showFailureIcon() {
        showImage(R.drawable.ic_ggl_fingerprint_error);
    }

    /**
     * Needs the view from onCreateView; calling it earlier fails on the null mImageView.
     */
    private void showImage(int imageResource) {
        mImageResource = imageResource;
        mImageView.setImageResource(mImageResource);
    }

    /**
     * Same precondition as showImage, because the status text view is looked up in onCreateView.
     */
    void showMessage(String message) {
        mMessage = message;
        mStatusTextView.setText(message);
    }
}
