/*
 * Text label that styles itself from the theme model's floating action button settings each time
 * it is attached to a window. A type string from XML, empty when absent, limits the size and color
 * steps to two small-label types. Letter spacing, font and text case apply whatever the type is.
 * setConfig runs the steps in a fixed order and is protected, so subclasses can override it.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

public class FabLabel extends CustomTextView {

    final String type;
    final ThemeModel themeModel;
    public FabLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The theme comes from the application object here, so the application context must be a
        // CbreApplication or the cast throws.
        CbreApplication cbreApplication = (CbreApplication) context.getApplicationContext();
        themeModel = cbreApplication.getCbreConfig().getTheme();
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.type);
        // The empty-string default keeps the switch statements from throwing on a null type.
        type = (typedArray.getString(0) == null) ? "" : typedArray.getString(0);
        typedArray.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // No styling is applied without a theme.
        if (themeModel == null)
            return;

        setConfig();
    }

    /**
     * Call all the required Config to set styles
     */
    protected void setConfig() {
        setTextSize();
        setTypeFace();
        setTextColor();
        setLetterSpacing();
        setTextCase();
    }

    /**
     * sets fab Text size
     */
    protected void setTextSize() {
        switch (type) {
            case "type_fab_font_size_small":
            case "type_fab_text_small":
                float size = themeModel.stylesheet_fab_font_size_small;
                // A size of exactly zero counts as unset and keeps the XML size.
                if (0F != size) {
                    setTextSize(size);
                }
                break;
        }
    }

    /**
     * sets fab Text Color
     */
    protected void setTextColor() {
        switch (type) {
            case "type_fab_font_size_small":
            case "type_fab_text_small":
                Integer color = themeModel.stylesheet_fab_home_font_color;
                if (color != null) {
                    setTextColor(color);
                }
                break;
        }
    }

    /**
     * sets fab Text  letter Spacing
     */
    protected void setLetterSpacing() {
        // This runs for every type with no unset check, so a zero theme value clears any letter
        // spacing set in XML.
        super.setLetterSpacing(themeModel.stylesheet_fab_letter_spacing_small);
    }

    /**
     * sets fab Text case from the theme's text style
     */
    protected void setTextCase() {
        // Only styles starting with "upper" or "normal", ignoring case, change caps. E.g.
        // "Uppercase" turns caps on, while "lower" or null keeps the XML setting.
        if(themeModel.stylesheet_fab_font_style_small_text_style != null){
            if (themeModel.stylesheet_fab_font_style_small_text_style.toLowerCase().startsWith("upper")) {
                setAllCaps(true);
            } else if (themeModel.stylesheet_fab_font_style_small_text_style.toLowerCase().startsWith("normal")) {
                setAllCaps(false);
            }
        }
    }

    /**
     * Calls font family and styles
     */
    private void setTypeFace() {
        ViewExtensions.setFontAndStyle(this, themeModel);
    }
}
