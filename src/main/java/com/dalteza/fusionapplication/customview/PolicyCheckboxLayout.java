/*
 * Compound view pairing a checkbox with a policy text, inflated from a layout and styled from the
 * theme model by an optional tag attribute. Check changes and taps on the text go to one
 * OnPolicyClickListener. The listener can be set at any time, because each callback reads the
 * field when it fires. The text can be plain, from a string resource, or a SpannableString with
 * clickable spans. setUnderline adds an underline to the current paint flags.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;

public class PolicyCheckboxLayout extends RelativeLayout {
    private CustomCheckBox policyCheckbox;
    private CustomTextView policyText;
    private OnPolicyClickListener onPolicyClickListener;
    private ThemeModel themeModel;
    /**
     * Kept so setTheme can read the tag after inflation; it stays null for the one-argument
     * constructor.
     */
    private AttributeSet attrs;

    public PolicyCheckboxLayout(Context context) {
        super(context);
        init(context);
    }

    public PolicyCheckboxLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attrs has to be stored before init, since init ends in setTheme, which reads it.
        this.attrs = attrs;
        init(context);
    }

    public PolicyCheckboxLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        init(context);
    }

    private void init(Context context) {
        // The theme is loaded before inflation and before setTheme reads it.
        themeModel = Utility.getCbreConfig(context).getTheme();
        LayoutInflater.from(context).inflate(R.layout.terms_and_condition_layout, this, true);

        policyCheckbox = findViewById(R.id.cb_terms);
        // Check changes made before setOnPolicyClickListener is called are not reported anywhere.
        policyCheckbox.setCustomOnCheckedChangeListener((buttonView, isChecked) -> {
            if(onPolicyClickListener != null)
                onPolicyClickListener.onCheckChanged(isChecked);
        });

        policyText = findViewById(R.id.tv_terms);
        policyText.setOnClickListener((v) -> {
            if(onPolicyClickListener != null)
                onPolicyClickListener.onPolicyClicked();
        });

        setTheme(context);
    }

    private void setTheme(Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tag);
        // The tag is the first attribute of R.styleable.tag; when it is null, the text keeps its
        // layout styling.
        String tag = typedArray.getString(0);
        typedArray.recycle();

        if(tag != null) {
            switch (tag) {
                case "registration_policy":
                    // The size applies only when positive, and the color falls back to white when
                    // the theme leaves it unset.
                    if (themeModel.stylesheet_font_size_registration_small > 0.0f) {
                        policyText.setTextSize(themeModel.stylesheet_font_size_registration_small);
                    }

                    if (themeModel.stylesheet_registration_text_color != null) {
                        policyText.setTextColor(themeModel.stylesheet_registration_text_color);
                    } else {
                        policyText.setTextColor(Color.WHITE);
                    }
                    break;

                case "generic_policy":
                    policyText.setTextColor(Color.BLACK);
                    break;
            }
        }
    }

    public void setPolicyText(@StringRes int resID) {
        if(policyText != null)
            policyText.setText(resID);
    }

    public void setPolicyText(String text) {
        if(policyText != null)
            policyText.setText(text);
    }

    /**
     * LinkMovementMethod is what makes ClickableSpans in the text respond to taps; the other
     * setPolicyText overloads leave the movement method unchanged.
     */
    public void setPolicyText(SpannableString text) {
        if(policyText != null) {
            policyText.setText(text);
            policyText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setUnderline() {
        // OR-ing in the flag keeps the existing paint flags, such as antialiasing.
        if(policyText != null)
            policyText.setPaintFlags(policyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setChecked(boolean isChecked) {
        if(policyCheckbox != null)
            policyCheckbox.setChecked(isChecked);
    }

    public boolean isChecked() {
        return policyCheckbox.isChecked();
    }

    public void setOnPolicyClickListener(OnPolicyClickListener onPolicyClickListener) {
        this.onPolicyClickListener = onPolicyClickListener;
    }

    /**
     * onPolicyClicked fires on taps of the text, and onCheckChanged fires on each checked change
     * with the new state.
     */
    public interface OnPolicyClickListener {
        void onPolicyClicked();
        void onCheckChanged(boolean isChecked);
    }
}
