/*
 * Styles a checkbox from the app theme model, choosing the look by a type string read from the
 * layout attribute or passed to the constructor. The XML constructor applies font and size
 * settings at once. Checked-state colouring waits until the view is attached, when setConfig
 * installs a checked-change listener and paints the current state. Each later toggle repaints the
 * box through setCheckBoxStyle and then forwards to the optional ICheckboxClickListener. The
 * native_checkbox_button type only tints the platform button, while other types swap in the
 * check_box or check_box_on drawables and recolour them.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

public class CustomCheckBox extends AppCompatCheckBox {
    private final ThemeModel themeModel;
    /**
     * Receives toggles after the box has been repainted; set it through
     * setCustomOnCheckedChangeListener, because setConfig replaces any plain
     * OnCheckedChangeListener each time the view is attached.
     */
    private ICheckboxClickListener iCheckboxClickListener;
    private String type;

    public CustomCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        themeModel = Utility.getCbreConfig(context).getTheme();
        setTypeFace();
        setProperties(context, attrs);
    }

    /**
     * Programmatic constructor that skips the typeface and attribute styling of the XML
     * constructor, so the font is applied only when the view is attached and setConfig runs.
     */
    public CustomCheckBox(Context context, AttributeSet attrs, String type) {
        super(context, attrs);
        themeModel = Utility.getCbreConfig(context).getTheme();
        this.type = type;
    }

    public void setCustomOnCheckedChangeListener(ICheckboxClickListener iCheckboxClickListener) {
        this.iCheckboxClickListener = iCheckboxClickListener;
    }

    private void setConfig() {

        setTypeFace();

        // The repaint must run on every toggle because the drawable resource differs between the
        // checked and unchecked states.
        setOnCheckedChangeListener((compoundButton, b) -> {
            setCheckBoxStyle(b);
            if (iCheckboxClickListener != null)
                iCheckboxClickListener.onCheckedChanged(compoundButton, b);
        });
        setCheckBoxStyle(this.isChecked());
    }

    private void setProperties(Context context, AttributeSet attrs) {
        // Reads the first attribute of the type styleable before recycling; a missing value leaves
        // type null and skips all styling below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.type);
        type = typedArray.getString(0);
        typedArray.recycle();
        if (type == null)
            return;
        switch (type) {
            case "checkbox_setting":
                // Non-positive sizes leave the default text size. All caps stays on unless the
                // text style is "normal", so a null style also gives caps.
                if (themeModel.stylesheet_font_size_accordian_item > 0) {
                    setTextSize(themeModel.stylesheet_font_size_accordian_item);
                }
                setLetterSpacing(themeModel.accordian_item_letter_spacing);
                setAllCaps(!"normal".equalsIgnoreCase(themeModel.accordian_item_text_style));
                break;
            case "polls":
                setButtonColor();
                if (themeModel.form_label_font_size > 0)
                    setTextSize(themeModel.form_label_font_size);

                setLetterSpacing(themeModel.form_input_letter_spacing);
                setPadding(30, 0, 0, 0);
                break;
            case "native_checkbox_button":
                setButtonColor();
                break;
        }

    }

    public void setButtonColor() {
        if (themeModel.button_big_color != null) setButtonColor(themeModel.button_big_color);
    }

    /**
     * ColorStateList uses the first entry whose states match, so order matters. A checked box gets
     * color even when disabled, an unchecked disabled box gets the checkbox_disabled grey, and an
     * unchecked enabled box falls to the third entry.
     */
    public void setButtonColor(int color) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                color,
                ContextCompat.getColor(getContext(), R.color.checkbox_disabled),
                color
        };

        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(states, colors));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a theme, no listener is installed and the box keeps its default look.
        if (themeModel == null)
            return;
        setConfig();
    }

    public void setCheckBoxStyle(boolean isCheckedSelected) {

        // The native type only retints the platform button and never swaps drawables.
        if (type != null && type.equalsIgnoreCase("native_checkbox_button")) {
            setButtonColor();
            return;
        }

        Drawable checkBoxDrawable = null, secondDrawable = null;
        Integer checkedColor = null;
        // The border defaults to the theme checkbox border colour; registration_policy boxes use
        // the registration text colour instead when it is set.
        Integer strokeColor = themeModel.stylesheet_checkbox_border_color;

        if ("registration_policy".equalsIgnoreCase(type)) {
            if (themeModel.stylesheet_registration_text_color != null)
                strokeColor = themeModel.stylesheet_registration_text_color;
        }

        if (isCheckedSelected) {
            // The checked drawable is cast to a LayerDrawable whose first layer must be a
            // GradientDrawable; the optional second layer is kept for tinting.
            setButtonDrawable(R.drawable.check_box_on);
            LayerDrawable layerDrawable = (LayerDrawable) getButtonDrawable();
            if ("registration_policy".equalsIgnoreCase(type) && themeModel.stylesheet_registration_top_color != null) {
                checkBoxDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
                checkedColor = themeModel.stylesheet_registration_top_color;
                if (layerDrawable.getNumberOfLayers() > 1) {
                    secondDrawable = layerDrawable.getDrawable(1);
                }
            } else if (themeModel.stylesheet_checkbox_on_color != null) {
                checkBoxDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
                checkedColor = themeModel.stylesheet_checkbox_on_color;
                if (layerDrawable.getNumberOfLayers() > 1) {
                    secondDrawable = layerDrawable.getDrawable(1);
                }
            }
        } else {
            // The unchecked drawable is cast straight to GradientDrawable, so that resource must
            // be a single shape.
            setButtonDrawable(R.drawable.check_box);
            if ("registration_policy".equalsIgnoreCase(type) && themeModel.stylesheet_registration_top_color != null) {
                checkBoxDrawable = (GradientDrawable) getButtonDrawable();
                checkedColor = themeModel.stylesheet_registration_top_color;
            } else if (themeModel.stylesheet_checkbox_off_color != null) {
                checkBoxDrawable = (GradientDrawable) getButtonDrawable();
                checkedColor = themeModel.stylesheet_checkbox_off_color;
            }
        }

        // When no fill colour was chosen the drawable is left as is, so the stroke is not applied
        // either. The border width is truncated, so 1.5 becomes 1.
        if (checkBoxDrawable != null) {
            if (checkedColor != null)
                ((GradientDrawable) checkBoxDrawable).setColor(checkedColor);
            if (strokeColor != null)
                ((GradientDrawable) checkBoxDrawable).setStroke((int) themeModel.stylesheet_checkbox_border_width, strokeColor);
            // The second layer is tinted with the registration text colour for any type, not only
            // registration_policy.
            if (secondDrawable != null) {
                if (themeModel.stylesheet_registration_text_color != null)
                    secondDrawable.setTint(themeModel.stylesheet_registration_text_color);
            }
        }
    }

    private void setTypeFace() {
        ViewExtensions.setFontAndStyle(this, themeModel);
    }

    public interface ICheckboxClickListener {
        void onCheckedChanged(CompoundButton compoundButton, boolean isChecked);

    }

}
