/*
 * Sets padding or background colour on a linear layout according to a type string, using values
 * from the theme model. The XML constructor reads the type attribute and styles the layout only
 * when a theme exists; the programmatic constructor takes the type directly.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;

public class CustomLinearLayout extends LinearLayoutCompat {
    private ThemeModel themeModel;

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        if (themeModel != null)
            setLayoutStyles(attrs);
    }

    public CustomLinearLayout(Context context, String type) {
        super(context, null);
        init(context);
        // accordion is allowed without a theme because its branch uses only fixed dp values.
        if (themeModel != null || "accordion".equals(type))
            setLayoutType(type);
    }


    private void init(Context context) {
        themeModel = Utility.getCbreConfig(context).getTheme();
    }

    private void setLayoutType(String type) {
        if(type == null)
            return;
        switch (type) {
            case "card":
            case "form":
                setCardPadding();
                break;
            case "accordion":
                // Padding of 49dp left, 20dp top, 16dp right and 20dp bottom, each converted to
                // pixels and truncated to int.
                setPadding((int) Utility.getPixelFromDp(49, getContext()), (int) Utility.getPixelFromDp(20, getContext()), (int) Utility.getPixelFromDp(16, getContext()), (int) Utility.getPixelFromDp(20, getContext()));
                break;
            case "container":
                setPadding((int) themeModel.stylesheet_app_container_margin_side, (int) themeModel.stylesheet_app_container_margin_top, (int) themeModel.stylesheet_app_container_margin_side, (int) themeModel.stylesheet_app_container_margin_bottom);
                break;
            case "registration_tag":
                // Recolours the existing background with the registration top colour, or with
                // mobileLight when that is unset, at zero radius.
                Utility.setDrawableColorAndRadius(getBackground(), themeModel.stylesheet_registration_top_color != null ? themeModel.stylesheet_registration_top_color : themeModel.mobileLight, 0);
                break;
            default:
                break;
        }
    }

    private void setLayoutStyles(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.type);
        // The string is read before recycle, since the TypedArray cannot be used afterwards.
        setLayoutType(typedArray.getString(0));
        typedArray.recycle();
    }

    private void setCardPadding() {
        // Card padding is truncated, so 12.7 gives 12 pixels on every side.
        int paddingFloat = (int) themeModel.card_padding;
        setPadding(paddingFloat, paddingFloat, paddingFloat, paddingFloat);
    }
}
