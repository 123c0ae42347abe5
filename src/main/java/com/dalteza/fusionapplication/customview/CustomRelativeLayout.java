/*
 * RelativeLayout that restyles its background from the theme model according to a type string read
 * from XML. The type is fixed at construction, and an absent attribute becomes an empty string so
 * the switch never sees null. Styling runs each time the view is attached to a window and again
 * whenever resyncThemeModel supplies a new theme. "type_outer_layout_global" sets a flat
 * background color, "registration_tag" and "type_spinner" recolor the existing background drawable
 * in place through a utility, and any other type changes nothing.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;

public class CustomRelativeLayout extends RelativeLayout {

    private final String type;
    private ThemeModel themeModel;

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeModel = Utility.getCbreConfig(context).getTheme();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.type);
        type = (typedArray.getString(0) == null) ? "" : typedArray.getString(0);
        typedArray.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a loaded theme the layout attaches unstyled.
        if (themeModel == null)
            return;

        setLayoutStyles();
    }

    /**
     * Swaps in a newer theme and restyles at once, without waiting for reattachment; later
     * attachments also use this theme.
     */
    public void resyncThemeModel(@NonNull ThemeModel configTheme) {
        themeModel = configTheme;
        setLayoutStyles();
    }

    private void setLayoutStyles() {
        switch (type) {
            case "type_outer_layout_global":
                if (themeModel.app_background_color != null)
                    setBackgroundColor(themeModel.app_background_color);
                break;
            case "registration_tag":

                int primaryColor;
                // The top color falls back to mobileLight, and the border color falls back to
                // white, when the theme leaves them unset.
                if(themeModel.stylesheet_registration_top_color != null)
                    primaryColor = themeModel.stylesheet_registration_top_color;
                else
                    primaryColor = themeModel.mobileLight;

                int borderColor;
                if(themeModel.stylesheet_registration_text_color != null)
                    borderColor = themeModel.stylesheet_registration_text_color;
                else
                    borderColor = ContextCompat.getColor(getContext(), R.color.white);

                // Radius 0 and a 1 dp border converted to pixels; the background drawable from XML
                // is modified rather than replaced.
                Utility.setDrawableColorRadiusAndBorderWidth(primaryColor,
                                                             getBackground(),
                                                             borderColor,
                                                             0,
                                                             Utility.getPixelFromDp(1, getContext()));
                break;
            case "type_spinner":
                int primary_color = themeModel.form_input_background_color;
                int stroke_color = themeModel.mobileDark;
                Drawable myDrawable = getBackground();
                // The spinner uses the theme's form input radius and border width, with mobileDark
                // as the stroke.
                float borderRadius = themeModel.form_input_border_radius;
                float border_shape_radius = themeModel.form_input_border_width;
                Utility.setDrawableColorRadiusAndBorderWidth(primary_color, myDrawable, stroke_color, borderRadius, border_shape_radius);
                break;
        }
    }
}
