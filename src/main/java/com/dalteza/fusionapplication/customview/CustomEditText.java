/*
 * Applies the app theme to an edit text, keyed by a type or tag string. The XML constructor reads
 * the tag attribute and sets size, spacing, caps, colours and background for each tag, then
 * matches the cursor to the resulting text colour. The programmatic constructor stores a type and
 * runs setConfig, which styles only form_input fields beyond the typeface and may recolour a
 * supplied background. syncTextColors lets callers change the theme or type later and reapply the
 * text colour.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

public class CustomEditText extends AppCompatEditText {

    ThemeModel themeModel;
    private String type;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeModel = ((CbreApplication) getContext().getApplicationContext()).getCbreConfig().getTheme();
        setTypeFace();
        setTextSize(context, attrs);
        // Runs last so that the cursor takes the text colour the tag styling has just set.
        ViewExtensions.setCursorDrawableColor(this, this.getCurrentTextColor());
    }

    public CustomEditText(Context context, AttributeSet attrs, String type, Drawable background) {
        super(context, attrs);
        themeModel = ((CbreApplication) getContext().getApplicationContext()).getCbreConfig().getTheme();
        this.type = type;
        setConfig(background);
    }

    public void syncTextColors(String type) {
        syncTextColors(null, type);
    }

    /**
     * A null theme keeps the current one, but the type is always replaced, so setTextColor then
     * styles for the new type.
     */
    public void syncTextColors(@Nullable ThemeModel themeModel, String type) {
        if (themeModel != null)
            this.themeModel = themeModel;
        this.type = type;
        setTextColor();
    }

    private void setConfig(Drawable background) {
        setTextSize();
        setTypeFace();
        setTextColor();
        setLetterSpacing();
        // Text colour is set before this so the cursor copies the themed colour rather than the
        // default one.
        ViewExtensions.setCursorDrawableColor(this, this.getCurrentTextColor());
        setTextCase();
        if (background != null) {
            setViewBackground(background);
        }
    }

    protected void setViewBackground(Drawable background) {
        setViewBackground(background, themeModel.mobileDark);
    }

    /**
     * Only form_input fields get a background: the drawable is installed first, then
     * getBackground() is recoloured with the theme fill, the given border colour, the radius and
     * the border width.
     */
    protected void setViewBackground(Drawable background, @ColorInt int borderColor) {
        if ("form_input".equals(type)) {
            setBackground(background);
            int backgroundColor = themeModel.form_input_background_color;
            Utility.setDrawableColorRadiusAndBorderWidth(backgroundColor, this.getBackground(), borderColor, themeModel.form_input_border_radius, themeModel.form_input_border_width);
        }
    }

    private void setTextSize() {
        if ("form_input".equals(type)) {
            if (themeModel.form_input_font_size > 0)
                setTextSize(themeModel.form_input_font_size);
        }
    }

    private void setLetterSpacing() {
        if ("form_input".equals(type)) {
            setLetterSpacing(themeModel.form_input_letter_spacing);
        }
    }

    protected void setTextColor() {
        // Requires a non-null type, because a switch on a null string throws NullPointerException;
        // unknown types leave the colour unchanged.
        switch (type) {
            case "registration_tag":
            {
                if (themeModel.stylesheet_registration_text_color != null) {
                    setTextColor(themeModel.stylesheet_registration_text_color);
                    // Registration fields also recolour the underline and cursor to match the
                    // text.
                    ViewExtensions.setLineAndCursorColor(this, themeModel.stylesheet_registration_text_color);
                }
                break;
            }
            case "form_input":
                if (themeModel.form_input_font_color != null)
                    setTextColor(themeModel.form_input_font_color);
                break;
            default:
                break;
        }
    }

    private void setTextCase() {
        if ("form_input".equals(type)) {
            setAllCaps(!"normal".equalsIgnoreCase(themeModel.form_input_text_style));
        }
    }

    private void setTextSize(Context context, AttributeSet attrs) {
        // Reads the tag attribute before recycling; a missing tag returns early, with no sizing at
        // all.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tag);
        String tagName = typedArray.getString(0);
        typedArray.recycle();
        if (tagName == null)
            return;

        switch (tagName) {
            case "form_input":
                setLetterSpacing(themeModel.form_input_letter_spacing);
                // Keeps the current font family but resets its style to normal.
                setTypeface(getTypeface(), Typeface.NORMAL);

                if (themeModel.form_input_font_size > 0) {
                    setTextSize(themeModel.form_input_font_size);
                }
                //CAPS TEXT
                setAllCaps(!"normal".equalsIgnoreCase(themeModel.form_input_text_style));

                //Text Color
                if (themeModel.form_input_font_color != null)
                    setTextColor(themeModel.form_input_font_color);

                //Background Color
                if (this.getBackground() != null) {
                    // Reached only when the view already has a background, since the recolouring
                    // works on that existing drawable.
                    int backgroundColor = themeModel.form_input_background_color;
                    Utility.setDrawableColorRadiusAndBorderWidth(backgroundColor, this.getBackground(), themeModel.mobileDark, themeModel.form_input_border_radius, themeModel.form_input_border_width);
                }
                return;
            case "card_text_tag":
                if (themeModel.stylesheet_font_size_card_text > 0) {
                    setTextSize(themeModel.stylesheet_font_size_card_text);
                }
                return;
            case "tsr_big_tag":
                if (themeModel.stylesheet_font_size_tsr_big > 0) {
                    setTextSize(themeModel.stylesheet_font_size_tsr_big);
                }
                return;
            case "tsr_small_tag":
                if (themeModel.stylesheet_font_size_tsr_small > 0) {
                    setTextSize(themeModel.stylesheet_font_size_tsr_small);
                }
                return;
            case "registration_tag":
                if (themeModel.stylesheet_font_size_registration_small > 0) {
                    setTextSize(themeModel.stylesheet_font_size_registration_small);
                }
                return;

            // csat_comment breaks out of the switch instead of returning, so it carries on to the
            // fixed size below.
            case "csat_comment":
                setTypeface(getTypeface(), Typeface.NORMAL);
                if (themeModel.form_input_font_size > 0) {
                    setTextSize(themeModel.form_input_font_size);
                }
                //Text Color
                if (themeModel.form_input_font_color != null)
                    setTextColor(themeModel.form_input_font_color);
                break;
            default:
                break;
        }
        // Reached only by csat_comment and unrecognised tags; every other known tag returns
        // earlier with its themed size.
        setTextSize(14.0F);
    }

    private void setTypeFace() {
        ViewExtensions.setFontAndStyle(this, themeModel);
    }

    @Override
    public boolean performClick() {
        // Reports every click as handled, whatever the superclass returned.
        super.performClick();
        return true;
    }
}
