/*
 * A text view that styles itself from a ThemeModel, taken from the app config when it is built or
 * passed in later through resyncThemeModel. A style key read from the XML tag attribute picks a
 * branch of setTextStyling(String), which sets size, colour, letter spacing, caps and background
 * shape; the private helpers then apply form-label, form-input and fab-text rules again. The font
 * from a second XML attribute is applied last. Margins and the notification badge are set once the
 * view is attached, setEnabled recolours the registration button, and scrollTo is ignored for
 * every key except the app title.
 */
package com.dalteza.fusionapplication.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

/**
 * Customized TextView that sets special styles and fonts
 */
public class CustomTextView extends AppCompatTextView {

    /**
     * Style key from the XML tag attribute, or null when none is given; onAttachedToWindow,
     * setEnabled and scrollTo read it, and resyncThemeModel never changes it.
     */
    private String tag;
    /**
     * Every styling method reads this without a null check, so it must be set before any of them
     * runs; resyncThemeModel replaces it.
     */
    private ThemeModel themeModel;

    /**
     * {@inheritDoc}
     */
    public CustomTextView(Context context) {
        // With no attribute set no tag or typeface name can be read, so only the steps that work
        // without a key take effect.
        this(context, null);
    }

    /**
     * {@inheritDoc}.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        // The theme must be loaded before the two styling calls, since both read themeModel; the
        // typeface step runs last, after any bold or normal style set by the tag branch.
        super(context, attrs);
        themeModel = Utility.getCbreConfig(context).getTheme();
        setTextStyling(context, attrs);
        setTypeFace(context, attrs);
    }

    /**
     * Reapplies only the tag branch for styleTag with the new theme; it does not store styleTag in
     * the tag field or rerun the form helpers, the typeface or the attach-time margins, and a null
     * styleTag changes nothing.
     */
    public void resyncThemeModel(@NonNull ThemeModel theme, @Nullable String styleTag) {
        this.themeModel = theme;
        setTextStyling(styleTag);
    }

    /**
     * tag must not be null, since a switch on a null string throws NullPointerException, so
     * callers check it first. Caps are on for any style other than "normal" in any letter case:
     * "Normal" turns caps off, while "uppercase" or a null style turns them on.
     */
    private void setTextCase() {
        switch (tag) {
            case "form_label":
                setTypeface(getTypeface(), Typeface.BOLD);
                setAllCaps(!"normal".equalsIgnoreCase(themeModel.form_label_text_style));
                break;
            case "form_input":
                setAllCaps(!"normal".equalsIgnoreCase(themeModel.form_input_text_style));
                break;
        }
    }

    /**
     * Theme values are passed on unchanged; keys not listed here keep their current spacing.
     */
    private void setLetterSpacing() {
        switch (tag) {
            case "form_label":
                setLetterSpacing(themeModel.form_label_letter_spacing);
                break;
            case "form_input":
                setLetterSpacing(themeModel.form_input_letter_spacing);
                break;
            case "type_fab_text_underlined":
                setLetterSpacing(themeModel.stylesheet_fab_letter_spacing_small);
                break;
        }
    }

    /**
     * A null form colour leaves the current text colour as it is; the fab key sets mobileLight
     * with no check.
     */
    private void setTextColor() {
        switch (tag) {
            case "form_label": {
                Integer labelFontColor = themeModel.form_label_font_color;
                if (labelFontColor != null) {
                    setTextColor(labelFontColor);
                }
                break;
            }
            case "form_input": {
                Integer inputFontColor = themeModel.form_input_font_color;
                if (inputFontColor != null) {
                    setTextColor(inputFontColor);
                }
                break;
            }
            case "type_fab_text_underlined":
                setTextColor(themeModel.mobileLight);
                break;
        }
    }

    /**
     * setTextSize(float) works in sp. The form sizes apply only when positive, but the fab size
     * applies for any nonzero value.
     */
    private void setTextSize() {
        switch (tag) {
            case "form_label": {
                float labelFontSize = themeModel.form_label_font_size;
                if (labelFontSize > 0) {
                    setTextSize(labelFontSize);
                }
                break;
            }
            case "form_input": {
                float inputFontSize = themeModel.form_input_font_size;
                if (inputFontSize > 0) {
                    setTextSize(inputFontSize);
                }
                break;
            }
            case "type_fab_text_underlined": {
                float stylesheetFabSizeSmall = themeModel.stylesheet_fab_home_font_size_small;
                if (0 != stylesheetFabSizeSmall) {
                    setTextSize(stylesheetFabSizeSmall);
                }
                break;
            }
        }
    }

    /**
     * Reads the custom tag attribute and applies the matching theme styling
     */
    private void setTextStyling(Context context, AttributeSet attrs) {
        // Reads index 0 of the tag styleable as the style key. The array is recycled right after
        // the read, as TypedArray requires.
        @SuppressLint("CustomViewStyleable") TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tag);
        tag = typedArray.getString(0);
        typedArray.recycle();
        // A key with no matching branch falls to the default 14sp. For example,
        // "type_fab_text_underlined" is first set to 14sp there, then setTextSize() below replaces
        // that with the fab small size if it is nonzero.
        setTextStyling(tag);
        // For form_label and form_input, these calls set again the values the branch above already
        // set; the fab key gets its size, colour and spacing only here.
        if (tag != null) {
            setTextSize();
            setTextColor();
            setLetterSpacing();
            setTextCase();
        }
    }

    /**
     * Applies the theme styling that belongs to the given style tag
     */
    public void setTextStyling(@Nullable String tag) {
        // A null key leaves the XML styling untouched. Any key not listed, such as
        // label_mobile_dark (handled only on attach), gets the default 14sp.
        if (tag == null) return;
        switch (tag) {
            case "panel_header_tag":
                float headerFontSize = themeModel.stylesheet_font_size_header;
                if (headerFontSize > 0) {
                    setTextSize(headerFontSize);
                }
                setLetterSpacing(themeModel.header_letter_spacing);
                setAllCaps(!"normal".equalsIgnoreCase(themeModel.header_text_style));
                // Shadow with a blur radius of 1 and an offset of 2,2, in opaque black.
                setShadowLayer(1.0f, 2.0f, 2.0f, 0xFF000000);
                break;
            case "tsr_small_tag":
                float tsrSmallFontSize = themeModel.stylesheet_font_size_tsr_small;
                if (tsrSmallFontSize > 0) {
                    setTextSize(tsrSmallFontSize);
                }
                break;
            case "tsr_big_tag":
                float tsrBigFontSize = themeModel.stylesheet_font_size_tsr_big;
                if (tsrBigFontSize > 0) {
                    setTextSize(tsrBigFontSize);
                }
                break;
            case "banner_tag":
                float bannerFontSize = themeModel.stylesheet_font_size_banner;
                if (bannerFontSize > 0) {
                    setTextSize(bannerFontSize);
                }
                setLetterSpacing(themeModel.banner_letter_spacing);
                setAllCaps(!"normal".equalsIgnoreCase(themeModel.banner_text_style));
                Integer bannerFontColor = themeModel.banner_text_color;
                if (bannerFontColor != null) {
                    setTextColor(bannerFontColor);
                }
                break;
            case "banner_header_title":
                float bannerTitleSize = themeModel.banner_header_title_size;
                if (bannerTitleSize > 0) {
                    setTextSize(bannerTitleSize);
                }
                setLetterSpacing(themeModel.banner_letter_spacing);
                Integer bannerTitleColor = themeModel.banner_header_title_color;
                if (bannerTitleColor != null) {
                    setTextColor(bannerTitleColor);
                }
                break;
            case "action_sheet_title":
                float actionSheetSize = themeModel.action_sheet_title_size;
                if (actionSheetSize > 0) {
                    setTextSize(actionSheetSize);
                }
                // Reuses the banner letter spacing, since the action sheet has no spacing field of
                // its own.
                setLetterSpacing(themeModel.banner_letter_spacing);
                Integer actionSheetColor = themeModel.action_sheet_title_color;
                if (actionSheetColor != null) {
                    setTextColor(actionSheetColor);
                }
                break;
            case "label_generic":
                float labelFontSize = themeModel.stylesheet_font_size_label;
                if (labelFontSize > 0) {
                    setTextSize(labelFontSize);
                }
                // When no generic background colour is set, the fill becomes transparent but the
                // label border radius is still applied.
                if (themeModel.background_color_generic != null) {
                    setDrawableColorAndRadius(themeModel.background_color_generic, themeModel.stylesheet_label_border_radius);
                } else {
                    setDrawableColorAndRadius(Color.TRANSPARENT, themeModel.stylesheet_label_border_radius);
                }
                Integer labelFontColor = themeModel.font_color_label_generic;
                if (labelFontColor != null) {
                    setTextColor(labelFontColor);
                }
                setAllCaps(!"normal".equalsIgnoreCase(themeModel.label_text_style));
                setLetterSpacing(themeModel.label_letter_spacing);
                break;
            case "app_title_tag":
                float appTitleFontSize = themeModel.stylesheet_font_size_app_title;
                if (appTitleFontSize > 0) {
                    setTextSize(appTitleFontSize);
                }
                break;
            case "form_label":
                setLetterSpacing(themeModel.form_label_letter_spacing);
                setTypeface(getTypeface(), Typeface.BOLD);
                setAllCaps(!"normal".equalsIgnoreCase(themeModel.form_label_text_style));
                float formLabelFontSize = themeModel.form_label_font_size;
                if (formLabelFontSize > 0) {
                    setTextSize(formLabelFontSize);
                }
                Integer formLabelFontColor = themeModel.form_label_font_color;
                if (formLabelFontColor != null) {
                    setTextColor(formLabelFontColor);
                }
                break;
            case "form_input":
                setLetterSpacing(themeModel.form_input_letter_spacing);
                setTypeface(getTypeface(), Typeface.NORMAL);
                float formInputFontSize = themeModel.form_input_font_size;
                if (formInputFontSize > 0) {
                    setTextSize(formInputFontSize);
                }
                setAllCaps(!"normal".equalsIgnoreCase(themeModel.form_input_text_style));
                Integer formInputFontColor = themeModel.form_input_font_color;
                if (formInputFontColor != null) {
                    setTextColor(formInputFontColor);
                }
                // The XML background is recoloured with the form input colour and radius, and gets
                // a border of the given width in mobileDark.
                Utility.setDrawableColorRadiusAndBorderWidth(themeModel.form_input_background_color, getBackground(),
                        themeModel.mobileDark, themeModel.form_input_border_radius, themeModel.form_input_border_width);
                break;
            case "type_home_section_title":
                float sectionTitleFont = themeModel.stylesheet_home_section_title_size;
                if (sectionTitleFont > 0) {
                    setTextSize(sectionTitleFont);
                }
                // Unlike the "not normal" rule, caps turn on here only when the style equals
                // "uppercase" in any letter case, so a null style means no caps.
                setAllCaps("uppercase".equalsIgnoreCase(themeModel.stylesheet_home_section_title_style));
                break;
            case "type_home_section_view_all":
                float viewAllFont = themeModel.stylesheet_home_section_item_view_all_text_size;
                if (viewAllFont > 0) {
                    setTextSize(viewAllFont);
                }
                setAllCaps("uppercase".equalsIgnoreCase(themeModel.stylesheet_home_section_view_all_style));
                break;
            case "card_text_tag":
                float cardTextSize = themeModel.stylesheet_font_size_card_text;
                if (cardTextSize > 0) {
                    setTextSize(cardTextSize);
                }
                break;
            case "card_title_tag":
                float cardTitleSize = themeModel.stylesheet_font_size_card_title;
                if (cardTitleSize > 0) {
                    setTextSize(cardTitleSize);
                }
                setLetterSpacing(themeModel.card_title_letter_spacing);
                setAllCaps(!"normal".equalsIgnoreCase(themeModel.card_title_text_style));
                break;
            case "card_subtitle_tag":
                float cardSubTitleSize = themeModel.stylesheet_font_size_card_subtitle;
                if (cardSubTitleSize > 0) {
                    setTextSize(cardSubTitleSize);
                }
                setLetterSpacing(themeModel.card_subtitle_letter_spacing);
                break;
            case "menu_tag":
                float menuSize = themeModel.stylesheet_font_size_menu;
                if (menuSize > 0) {
                    setTextSize(menuSize);
                }
                // Caps are only ever turned on here, never cleared, and spacing applies only when
                // positive, so earlier XML values survive otherwise.
                if (themeModel.menu_text_style != null && themeModel.menu_text_style.equals("uppercase")) {
                    setAllCaps(true);
                }
                float letterSpacing = themeModel.menu_letter_spacing;
                if (letterSpacing > 0) {
                    setLetterSpacing(letterSpacing);
                }
                break;
            case "button_big_positive":
                float fontSize = themeModel.stylesheet_button_big_font_size;
                if (fontSize > 0) {
                    setTextSize(fontSize);
                }
                setDrawableColorAndRadius(themeModel.mobilePositive, themeModel.stylesheet_button_big_border_radius);
                break;
            case "button_small_positive":
                float smallSize = themeModel.stylesheet_button_small_font_size;
                if (smallSize > 0) {
                    setTextSize(smallSize);
                }
                setDrawableColorAndRadius(themeModel.mobilePositive, themeModel.stylesheet_button_small_border_radius);
                break;
            case "button_small_negative":
                // Reuses the smallSize variable declared in the previous case, since all cases
                // share the switch block's scope.
                smallSize = themeModel.stylesheet_button_small_font_size;
                if (smallSize > 0) {
                    setTextSize(smallSize);
                }
                setDrawableColorAndRadius(themeModel.mobileNegative, themeModel.stylesheet_button_small_border_radius);
                break;
            case "type_home_quick_link_text":
                // The size applies without the positive check the other branches use, so a value
                // of 0 is passed through as is.
                setTextSize(themeModel.stylesheet_home_quick_link_text_size);
                Integer quickLink = themeModel.stylesheet_home_quick_link_text_color;
                if (quickLink != null) {
                    setTextColor(quickLink);
                }
                setAllCaps("uppercase".equalsIgnoreCase(themeModel.stylesheet_home_quick_link_text_style));
                break;
            case "notification_tag":
                float notificationFontSize = themeModel.stylesheet_font_size_notification;
                if (notificationFontSize > 0) {
                    setTextSize(notificationFontSize);
                }
                Integer fontColor = themeModel.stylesheet_font_color_notification;
                if (fontColor != null) {
                    setTextColor(fontColor);
                }
                break;
            case "csat_header_label":
                setTextColor(themeModel.mobileDark);
                break;
            // The two keys share sizing and colour through fall-through, with white used when no
            // registration colour is set; only the button key then gets the registration
            // background.
            case "registration_tag":
            case "button_registration_tag":
                float registrationFontSize = themeModel.stylesheet_font_size_registration_small;
                if (registrationFontSize > 0) {
                    setTextSize(registrationFontSize);
                }
                Integer color = themeModel.stylesheet_registration_text_color;
                if (color != null) {
                    setTextColor(color);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                if ("button_registration_tag".equals(tag)) {
                    setRegistrationBackground();
                }
                break;
            case "registration_header_tag":
                float registrationHeaderFontSize = themeModel.stylesheet_font_size_registration_big;
                if (registrationHeaderFontSize > 0) {
                    setTextSize(registrationHeaderFontSize);
                }
                Integer registrationHeaderColor = themeModel.stylesheet_registration_text_color;
                if (registrationHeaderColor != null) {
                    setTextColor(registrationHeaderColor);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                break;
            case "registration_asterisk_explanation":
                float asteriskSize = themeModel.stylesheet_font_size_registration_small;
                if (asteriskSize > 0) {
                    // Uses 2sp less than the small registration size: a size of 14 gives 12sp.
                    setTextSize(asteriskSize - 2);
                }
                Integer asteriskColor = themeModel.stylesheet_registration_text_color;
                if (asteriskColor != null) {
                    setTextColor(asteriskColor);
                }
                break;
            case "title_text_type":
                // The title-specific transform is used when JavaUtil.isValidStr accepts it;
                // otherwise the shared walkthrough style decides caps.
                if (JavaUtil.isValidStr(themeModel.stylesheet_walkthrough_title_text_transform)) {
                    setAllCaps(!"normal".equalsIgnoreCase(themeModel.stylesheet_walkthrough_title_text_transform));
                } else {
                    setAllCaps(!"normal".equalsIgnoreCase(themeModel.stylesheet_walkthrough_text_style));
                }
                float titleTextSize = themeModel.stylesheet_walkthrough_title_text_size;
                if (titleTextSize > 0) {
                    setTextSize(titleTextSize);
                }
                Integer walkthroughTitleColor = themeModel.stylesheet_walkthrough_title_text_color;
                if (walkthroughTitleColor != null) {
                    setTextColor(walkthroughTitleColor);
                }
                // Alignment comes from the theme string, and the font weight is applied through
                // AppUtil with the current theme.
                setTextAlignment(getThemeModelTextAlignment(themeModel.stylesheet_walkthrough_title_text_alignment));
                AppUtil.setThemeModelFont(this, themeModel, themeModel.stylesheet_walkthrough_title_text_weight);
                break;
            case "body_text_type":
                if (JavaUtil.isValidStr(themeModel.stylesheet_walkthrough_body_text_transform)) {
                    setAllCaps(!"normal".equalsIgnoreCase(themeModel.stylesheet_walkthrough_body_text_transform));
                } else {
                    setAllCaps(!"normal".equalsIgnoreCase(themeModel.stylesheet_walkthrough_text_style));
                }
                float bodyTextSize = themeModel.stylesheet_walkthrough_body_text_size;
                if (bodyTextSize > 0) {
                    setTextSize(bodyTextSize);
                }
                Integer walkthroughBodyColor = themeModel.stylesheet_walkthrough_body_text_color;
                if (walkthroughBodyColor != null) {
                    setTextColor(walkthroughBodyColor);
                }
                setTextAlignment(getThemeModelTextAlignment(themeModel.stylesheet_walkthrough_body_text_alignment));
                AppUtil.setThemeModelFont(this, themeModel, themeModel.stylesheet_walkthrough_body_text_weight);
                break;
            case "skip_text_type":
                setAllCaps(!"normal".equalsIgnoreCase(themeModel.stylesheet_walkthrough_skip_transform));
                float skipTextSize = themeModel.stylesheet_walkthrough_skip_size;
                if (skipTextSize > 0) {
                    setTextSize(skipTextSize);
                }
                Integer skipTextColor = themeModel.stylesheet_walkthrough_skip_color;
                if (skipTextColor != null) {
                    setTextColor(skipTextColor);
                }
                break;
            default:
                // The fallback size for any key not listed, in sp.
                setTextSize(14);
        }
    }

    /**
     * The cast requires the parent to give margin-capable layout params, and those exist only
     * after the view has been added. The other three margins are kept, and setLayoutParams is
     * needed so the change takes effect.
     */
    private void setTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);
        setLayoutParams(params);
    }

    /**
     * "left" maps to TEXT_START and "right" to TEXT_END; every other value, and any string
     * JavaUtil.isValidStr rejects, such as null, maps to CENTER.
     */
    private int getThemeModelTextAlignment(String alignment) {
        if (JavaUtil.isValidStr(alignment)) {
            switch (alignment) {
                case "left":
                    return View.TEXT_ALIGNMENT_TEXT_START;
                case "right":
                    return View.TEXT_ALIGNMENT_TEXT_END;
                default:
                    return View.TEXT_ALIGNMENT_CENTER;
            }
        }
        return View.TEXT_ALIGNMENT_CENTER;
    }

    /**
     * Margins are set here rather than in the constructor because layout params exist once the
     * view has been added. setMargins takes pixels, so float values are cut toward zero: a 12.7
     * margin becomes 12px.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stops here when no theme is set, so no margin or badge work is done.
        if (themeModel == null) return;
        if (tag != null) {
            switch (tag) {
                case "title_text_type":
                    float walkthroughTitleMarginTop = themeModel.stylesheet_walkthrough_title_text_margin_top;
                    // Only positive top margins are applied; zero or negative values leave the XML
                    // margin as it is.
                    if (walkthroughTitleMarginTop > 0) {
                        setTopMargin((int) walkthroughTitleMarginTop);
                    }
                    break;
                case "body_text_type":
                    float walkthroughBodyMarginTop = themeModel.stylesheet_walkthrough_body_text_margin_top;
                    if (walkthroughBodyMarginTop > 0) {
                        setTopMargin((int) walkthroughBodyMarginTop);
                    }
                    break;
                case "label_mobile_dark":
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    int cardPadding = (int) themeModel.card_padding;
                    // label_mobile_dark applies card_padding to all four margins.
                    params.setMargins(cardPadding, cardPadding, cardPadding, cardPadding);
                    setLayoutParams(params);
                    break;
                case "notification_tag":
                    // Loads the badge drawable as a GradientDrawable; the cast requires
                    // badge_circle to be a shape drawable.
                    GradientDrawable unwrappedDrawable = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.badge_circle);
                    setBackgroundDrawableColor(unwrappedDrawable);
                    break;
            }
        }
    }

    /**
     * When the theme has no notification background colour, the badge is never set and the
     * existing background stays.
     */
    private void setBackgroundDrawableColor(GradientDrawable unwrappedDrawable) {
        Integer backgroundColor = themeModel.stylesheet_background_color_notification;
        if (backgroundColor != null) {
            unwrappedDrawable.setColor(backgroundColor);
            setBackground(unwrappedDrawable);
        }
    }

    /**
     * Handles dynamic coloring of rect views
     */
    private void setDrawableColorAndRadius(Integer value, float radius) {
        // A null colour leaves the background untouched.
        if (value == null) return;
        // Statically cast the current background to GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
        Utility.setDrawableColorAndRadius(gradientDrawable, value, radius);
    }

    /**
     * Retrieve the custom attribute specifying typeface
     */
    private void setTypeFace(Context context, AttributeSet attrs) {
        // Reads index 0 of the CustomTextView styleable as the font name, which may be null, and
        // passes it on before the array is recycled.
        @SuppressLint("CustomViewStyleable") TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        setCustomTypeFace(typedArray.getString(0));
        typedArray.recycle();
    }

    /**
     * Public so callers can change the font later; it always uses the theme held at the time of
     * the call.
     */
    public void setCustomTypeFace(@Nullable String typeface) {
        ViewExtensions.setFontAndStyle(this, themeModel, typeface);
    }

    /**
     * Only the registration button is changed. Enabled, it gets the bordered drawable with the
     * theme or white text; disabled, it gets the greyed drawable with grey text.
     * setRegistrationBackground then recolours whichever drawable was just set, so its fill and
     * border colours win over the drawable's own.
     */
    @Override
    public void setEnabled(boolean enabled) {
        Context context = getContext();
        if (context != null && JavaUtil.isValidStr(tag) && tag.equals("button_registration_tag")) {
            if (enabled) {
                setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_with_border));
                Integer color = themeModel.stylesheet_registration_text_color;
                setTextColor(color != null ? color : ContextCompat.getColor(context, android.R.color.white));
            } else {
                setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_with_border_grayed));
                setTextColor(ContextCompat.getColor(context, R.color.gray));
            }
            setRegistrationBackground();
        }
        // The base enabled state is always set, after any recolouring above.
        super.setEnabled(enabled);
    }

    /**
     * Fill uses the registration top colour or mobileLight, and the border uses the registration
     * text colour or white. The radius is the big-button radius, and a 1dp border width is
     * converted to pixels.
     */
    private void setRegistrationBackground() {
        int background = themeModel.stylesheet_registration_top_color != null ? themeModel.stylesheet_registration_top_color : themeModel.mobileLight;
        Drawable backgroundDrawable = getBackground();
        int colorId = themeModel.stylesheet_registration_text_color != null ? themeModel.stylesheet_registration_text_color : ContextCompat.getColor(getContext(), R.color.white);
        Utility.setDrawableColorRadiusAndBorderWidth(background, backgroundDrawable, colorId,
                themeModel.stylesheet_button_big_border_radius, Utility.getPixelFromDp(1.0f, getContext()));
    }

    /**
     * Every scroll request is dropped unless the key is app_title_tag, so all other keys keep
     * their content at the scroll origin.
     */
    @Override
    public void scrollTo(int x, int y) {
        if ("app_title_tag".equals(tag)) {
            super.scrollTo(x, y);
        }
    }

}
