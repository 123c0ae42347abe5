/*
 * Shows a dialog that cannot be cancelled, with a title, a message, four masked single-character
 * PIN fields and two buttons, and passes the typed PIN to a listener the caller supplies. onCreate
 * inflates the layout and fills in the texts. It also wires the fields so that focus moves forward
 * as characters are typed and moves back when delete is released. The positive button joins the
 * four fields into one string for the listener, and the negative button only notifies it. Neither
 * button dismisses the dialog, so the caller decides when it closes.
 */
package com.dalteza.fusionapplication.feature.offers.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher;

public class PINEntryDialog extends Dialog {

    /**
     * Labels passed to the constructor; they are applied to their views in onCreate and are not
     * read anywhere else.
     */
    private final String title, message, positiveBtnText, negativeBtnText;
    /**
     * Stays null until setCallbackListener is called; both button handlers check for null, so taps
     * before then do nothing.
     */
    private OnCallbackListener callbackListener;
    /**
     * Only the first and last PIN fields are kept as fields; the middle two are locals captured by
     * the listeners built in onCreate.
     */
    private CustomEditText pin1EditText, pin4EditText;
    private CustomTextView tvErrorMsg;
    private CustomMaterialButton positiveButton, negativeButton;
    private ProgressBar progressBar;

    public PINEntryDialog(Activity activity, String title, String message, String positiveBtnText, String negativeBtnText) {
        super(activity);
        this.title = title;
        this.message = message;
        this.positiveBtnText = positiveBtnText;
        this.negativeBtnText = negativeBtnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getContext();
        setContentView(R.layout.dialog_pin_entry);
        // The theme sets the border that Utility.setBorder draws around each PIN field.
        ThemeModel theme = Utility.getCbreConfig(context).getTheme();


        CustomTextView titleView = findViewById(R.id.alert_title);
        CustomTextView descriptionView = findViewById(R.id.alert_description);
        pin1EditText = findViewById(R.id.pin_first);
        CustomEditText pin2EditText = findViewById(R.id.pin_second);
        CustomEditText pin3EditText = findViewById(R.id.pin_third);
        pin4EditText = findViewById(R.id.pin_fourth);
        tvErrorMsg = findViewById(R.id.error_msg_holder);
        positiveButton = findViewById(R.id.btn_positive);
        progressBar = findViewById(R.id.progress_bar);
        negativeButton = findViewById(R.id.btn_negative);

        // The back key and taps outside cannot close the dialog, so it stays on screen until the
        // caller dismisses it.
        setCancelable(false);

        titleView.setText(title);
        descriptionView.setText(message);
        positiveButton.setText(positiveBtnText);
        negativeButton.setText(negativeBtnText);

        //Apply border color by theme
        Utility.setBorder(pin1EditText, theme);
        // A single transformation instance is shared by all four fields to mask what is typed.
        CustomPasswordTransformation transformation = new CustomPasswordTransformation();
        pin1EditText.setTransformationMethod(transformation);
        pin1EditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted. Typing "7" gives count 1 and
                // moves focus on, while deleting gives count 0 and leaves focus where it is.
                if (count != 0) {
                    pin2EditText.requestFocus();
                }
            }
        });

        Utility.setBorder(pin2EditText, theme);
        pin2EditText.setTransformationMethod(transformation);
        pin2EditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count != 0) {
                    pin3EditText.requestFocus();
                }
            }
        });
        // Only the key release is consumed. The press returns false, so the field's own delete
        // handling still runs before focus steps back to the previous field.
        pin2EditText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                pin1EditText.requestFocus();
                return true;
            }
            return false;
        });

        Utility.setBorder(pin3EditText, theme);
        pin3EditText.setTransformationMethod(transformation);
        pin3EditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count != 0) {
                    pin4EditText.requestFocus();
                }
            }
        });
        pin3EditText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                pin2EditText.requestFocus();
                return true;
            }
            return false;
        });

        // The last field has no text watcher because there is no later field to move focus to.
        Utility.setBorder(pin4EditText, theme);
        pin4EditText.setTransformationMethod(transformation);
        pin4EditText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                pin3EditText.requestFocus();
                return true;
            }
            return false;
        });

        //send the entered security pin to the callback listener
        positiveButton.setOnClickListener(v -> {
            // Builds the PIN by joining the fields in order: "1", "2", "3", "4" gives "12", then
            // "123", then "1234". Empty fields add nothing, so "1", "", "3", "4" yields "134"; the
            // length is not checked here.
            String pin1 = pin1EditText.getText().toString() + pin2EditText.getText().toString();
            String pin2 = pin1 + pin3EditText.getText().toString();
            String passWord = pin2 + pin4EditText.getText().toString();
            if (callbackListener != null) {
                callbackListener.onPositiveButtonClicked(passWord);
            }
        });

        // Puts the cursor in the first field so that entry starts at the left.
        pin1EditText.requestFocus();


        //Notify the callback listener if user taps Cancel
        negativeButton.setOnClickListener(v -> {
            if (callbackListener != null) {
                callbackListener.onNegativeButtonClicked();
            }
        });
    }

    public void setCallbackListener(OnCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * This method and the helpers below it change views looked up in onCreate, so calling them
     * before the dialog is created would find those fields still null.
     */
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    public void clearErrorMessage() {
        tvErrorMsg.setText("");
        tvErrorMsg.setVisibility(View.GONE);
    }

    public void showErrorMessage(String message) {
        tvErrorMsg.setText(message);
        tvErrorMsg.setVisibility(View.VISIBLE);
    }

    public void disablePositiveButton() {
        positiveButton.setEnabled(false);
    }

    public void enablePositiveButton() {
        positiveButton.setEnabled(true);
    }

    public void disableNegativeButton() {
        negativeButton.setEnabled(false);
    }
    public void enableNegativeButton() {
        negativeButton.setEnabled(true);
    }


    public interface OnCallbackListener {
        void onPositiveButtonClicked(String message);

        void onNegativeButtonClicked();
    }
}
