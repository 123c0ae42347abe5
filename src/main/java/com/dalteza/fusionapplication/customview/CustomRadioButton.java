/*
 * Radio button that styles its text and its button glyph from the app's theme model, choosing what
 * to apply by a tag string read from XML attributes. The constructor loads the theme, reads the
 * tag, then runs one pass of text styling and sets the glyph for the current checked state. A
 * checked-change listener then reapplies the glyph on each toggle. A null tag, "polls" or
 * "native_radio_button" keep the stock glyph tinted with the theme color, while "form_input" and
 * any other tag swap in custom on/off drawables recolored from the theme.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

public class CustomRadioButton extends AppCompatRadioButton {
    /**
     * Value of the first attribute in R.styleable.tag; it is null when the XML omits it, which
     * leaves every tag-gated text step untouched.
     */
    private String tag;
    private final ThemeModel themeModel;

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The theme must be loaded before getAttrs and init, since every styling step reads
        // themeModel.
        themeModel = Utility.getCbreConfig(context).getTheme();
        // Order matters: every switch in init reads tag, so it has to be filled first.
        getAttrs(context, attrs);
        init();
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        // Index 0 in getString below refers to the first attribute of this styleable array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tag);
        tag = typedArray.getString(0);
        typedArray.recycle();
    }

    private void init() {
        setTypeFace();
        setTextSize();
        setTextCase();
        setTextColor();
        setLetterSpacing();
        setPadding();

        // Applies the glyph once for the initial checked state, because the listener below only
        // fires on later changes.
        setRadioButtonStyle(isChecked());

        // CompoundButton keeps a single checked-change listener, so a caller that later sets its
        // own replaces this one and the glyph no longer follows the state.
        setOnCheckedChangeListener((buttonView, isChecked) -> setRadioButtonStyle(isChecked));
    }

    /**
     * Invoked on creation and on change in checked state
     * Method designed to change style of RadioButtons
     * */
    private void setRadioButtonStyle(Boolean isChecked) {
        // Null is handled before the switch because switching on a null String throws
        // NullPointerException.
        if(tag == null) changeButtonTint();
        else switch (tag) {
            case "polls":
            case "native_radio_button":
                changeButtonTint();
                break;

            case "form_input":
            // Any unknown tag falls through to the custom drawable path, the same as "form_input".
            default:
                changeButtonDrawable(isChecked);
                break;
        }
    }

    /**
     * To change the tint colour of the CheckBox / RadioButton depending on the checked state of the view
     * */
    public void changeButtonTint() {
        // Without a theme button color the existing tint is left as it is, disabled color
        // included.
        if (themeModel.button_big_color != null) {
            // ColorStateList uses the first matching row, so a checked button gets the theme color
            // even when disabled. Example: state {checked, disabled} matches row one, while
            // {unchecked, disabled} skips row one and matches row two, the disabled color.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{-android.R.attr.state_enabled},
                    new int[]{-android.R.attr.state_checked}
            };

            int disabledColor = ContextCompat.getColor(getContext(), R.color.checkbox_disabled);
            // Colors line up index for index with the rows of states.
            int[] colors = new int[]{themeModel.button_big_color, disabledColor, themeModel.button_big_color};

            ColorStateList colorStateList = new ColorStateList(states, colors);
            CompoundButtonCompat.setButtonTintList(this, colorStateList);
        }
    }

    /**
     * To change the default drawable of the CheckBox / RadioButton depending on the checked state of the view
     * */
    private void changeButtonDrawable(boolean isChecked) {
        if (isChecked) {
            setButtonDrawable(R.drawable.custom_radio_on);
            // getButtonDrawable returns the drawable just set, and the cast requires
            // custom_radio_on to inflate to a LayerDrawable or a ClassCastException is thrown.
            LayerDrawable layerDrawable = (LayerDrawable) getButtonDrawable();

            if (layerDrawable != null) {

                GradientDrawable innerSquareLayer = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.item_inner_square);

                if (innerSquareLayer != null) {
                    // The inner square is filled with the theme's off color and stroked with its
                    // on color. The stroke width is truncated from the float border width; e.g.
                    // 2.7 becomes a 2 px stroke.
                    if (themeModel.stylesheet_radio_off_color != null) {
                        innerSquareLayer.setColor(themeModel.stylesheet_radio_off_color);
                    }

                    if (themeModel.stylesheet_radio_on_color != null) {
                        innerSquareLayer.setStroke((int) themeModel.stylesheet_checkbox_border_width, themeModel.stylesheet_radio_on_color);

                        GradientDrawable borderSquareLayer = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.item_border_square);
                        // The border layer takes the on color as its fill whenever the on color is
                        // set.
                        borderSquareLayer.setColor(themeModel.stylesheet_radio_on_color);
                    }
                }
            }
        } else {
            setButtonDrawable(R.drawable.custom_radio_off);
            // The off resource must inflate to a single GradientDrawable; only its stroke is
            // recolored, and the fill from the resource is kept.
            GradientDrawable drawable = (GradientDrawable) getButtonDrawable();

            if (drawable != null) {
                if (themeModel.stylesheet_radio_on_color != null) {
                    drawable.setStroke((int) themeModel.stylesheet_checkbox_border_width, themeModel.stylesheet_radio_on_color);
                }
            }
        }
    }

    //set text size based on tag
    private void setTextSize() {
        // Only "polls" and "form_input" get a size, and a theme size of zero or below keeps the
        // XML size. setTextSize(float) reads the value as sp.
        if(tag != null)
        switch (tag) {
            case "polls":
            case "form_input":
                if(themeModel.form_label_font_size > 0.0f)
                    setTextSize(themeModel.form_label_font_size);
                break;
        }
    }

    //set style and type face
    private void setTypeFace() {
        ViewExtensions.setFontAndStyle(this, themeModel);
    }

    //set all caps based on tag
    private void setTextCase() {
        if(tag != null)
        switch (tag) {
            case "polls":
            case "form_input":
                // Caps are on unless the theme style equals "normal" ignoring case; a null style
                // also gives all caps, since equalsIgnoreCase(null) returns false.
                setAllCaps(!"normal".equalsIgnoreCase(themeModel.form_input_text_style));
                break;

            case "native_radio_button":
                setAllCaps(false);
                break;
        }
    }

    //set text color based on tag
    private void setTextColor() {
        if(tag != null)
        switch (tag) {
            case "form_input":
                // Only "form_input" recolors its text, and only when the theme color is set.
                if(themeModel.form_input_font_color != null)
                    setTextColor(themeModel.form_input_font_color);
                break;
        }
    }

    //set letter spacing based on tag
    private void setLetterSpacing() {
        if(tag != null)
        switch (tag) {
            case "polls":
            case "form_input":
                // Letter spacing is in ems and applied as is, including zero.
                setLetterSpacing(themeModel.form_input_letter_spacing);
                break;
        }
    }

    //set padding based on tag
    private void setPadding() {
        if(tag != null)
        switch (tag) {
            case "polls":
            case "form_input":
                // The left padding of 30 is in raw pixels, not dp, and it sets the other three
                // sides to zero, replacing any XML padding there.
                setPadding(30, 0, 0, 0);
                break;
        }
    }
}
