package com.dalteza.fusionapplication.data.model

import kotlin.jvm.JvmField

data class ThemeModel(
    @JvmField val logoSmall: String?,
    @JvmField val label_text_style: String?,
    @JvmField val card_title_text_style: String?,
    @JvmField val stylesheet_font_name: String?,
    @JvmField val form_label_text_style: String?,
    @JvmField val form_input_text_style: String?,
    @JvmField val button_big_text_style: String?,
    @JvmField val button_small_text_style: String?,
    @JvmField val bottom_navigation_home_name: String?,
    @JvmField val bottom_navigation_home_icon: String?,
    @JvmField val bottom_navigation_menu_name: String?,
    @JvmField val bottom_navigation_menu_icon: String?,
    @JvmField val bottom_navigation_concierge_name: String?,
    @JvmField val bottom_navigation_concierge_icon: String?,
    @JvmField val bottom_navigation_custom_name_1: String?,
    @JvmField val bottom_navigation_custom_icon_1: String?,
    @JvmField val bottom_navigation_custom_action_1: String?,
    @JvmField val bottom_navigation_custom_name_2: String?,
    @JvmField val bottom_navigation_custom_icon_2: String?,
    @JvmField val bottom_navigation_custom_action_2: String?,
    @JvmField val accordian_title_text_style: String?,
    @JvmField val accordian_title_text_colour: Int?,
    @JvmField val accordian_item_text_style: String?,
    @JvmField val menu_text_style: String?,
    @JvmField val banner_text_style: String?,
    @JvmField val header_text_style: String?,
    @JvmField val stylesheet_fab_home_text_style: String?,
    @JvmField val stylesheet_fab_font_style_small_text_style: String?,
    @JvmField val stylesheet_walkthrough_body_text_transform: String?,
    @JvmField val stylesheet_walkthrough_body_text_weight: String?,
    @JvmField val stylesheet_walkthrough_body_text_alignment: String?,
    @JvmField val stylesheet_walkthrough_title_text_weight: String?,
    @JvmField val stylesheet_walkthrough_title_text_transform: String?,
    @JvmField val stylesheet_walkthrough_title_text_alignment: String?,
    @JvmField val stylesheet_walkthrough_register_button_weight: String?,
    @JvmField val stylesheet_walkthrough_register_button_transform: String?,
    @JvmField val stylesheet_walkthrough_skip_transform: String?,
    @JvmField val stylesheet_walkthrough_text_style: String?,
    @JvmField val stylesheet_home_banner_title_style: String?,
    @JvmField val stylesheet_home_quick_link_text_style: String?,
    @JvmField val stylesheet_home_section_title_style: String?,
    @JvmField val logoLargeHeader: String,
    @JvmField val mobileDark: Int,
    @JvmField val mobileLight: Int,
    @JvmField val mobilePositive: Int?,
    @JvmField val mobileNegative: Int?,
    @JvmField val app_background_color: Int?,
    @JvmField val stylesheet_font_size_app_title: Float,
    @JvmField val stylesheet_content_font_colour: Int?,
    @JvmField val stylesheet_font_size_label: Float,
    @JvmField val font_color_label_generic: Int?,
    @JvmField val background_color_building: Int?,
    @JvmField val background_color_generic: Int?,
    @JvmField val stylesheet_label_border_radius: Float,
    @JvmField val label_letter_spacing: Float,
    @JvmField val stylesheet_font_size_card_title: Float,
    @JvmField val stylesheet_font_size_card_subtitle: Float,
    @JvmField val stylesheet_font_size_card_text: Float,
    @JvmField val stylesheet_card_image_height: Float,
    @JvmField val border_radius_card: Float,
    @JvmField val border_width_card: Float,
    @JvmField val border_color_card: Int?,
    @JvmField val card_padding: Float,
    @JvmField val card_title_letter_spacing: Float,
    @JvmField val card_subtitle_letter_spacing: Float,
    @JvmField val stylesheet_button_small_font_size: Float,
    @JvmField val stylesheet_button_small_border_radius: Float,
) {

    // Overriding hashCode stops the data class from generating its own, but equals is still
    // generated from the constructor properties. Any value mixed in here must also be compared by
    // that equals. Otherwise two instances that are equal could hash differently, and lookups in
    // HashMap or HashSet would miss. When a constructor property is added, add a matching line
    // here so the hash stays as discriminating as equals.
    override fun hashCode(): Int {
        // Uses the standard 31-multiplier fold. Each step is result = 31 * result + h, with Int
        // arithmetic wrapping silently on overflow, so large results going negative is expected. A
        // null String or Int? contributes 0 through Kotlin's Any?.hashCode(), so no null check is
        // needed. For example, a null logoSmall starts result at 0. A label_text_style of "a"
        // (hash 97) then gives 31 * 0 + 97 = 97. The next field would multiply 97 by 31 before
        // adding its own hash. Reordering these lines changes every resulting number but not
        // equality.
        var result = logoSmall.hashCode()
        result = 31 * result + label_text_style.hashCode()
        result = 31 * result + card_title_text_style.hashCode()
        result = 31 * result + stylesheet_font_name.hashCode()
        result = 31 * result + form_label_text_style.hashCode()
        result = 31 * result + form_input_text_style.hashCode()
        result = 31 * result + button_big_text_style.hashCode()
        result = 31 * result + button_small_text_style.hashCode()
        result = 31 * result + bottom_navigation_home_name.hashCode()
        result = 31 * result + bottom_navigation_home_icon.hashCode()
        result = 31 * result + bottom_navigation_menu_name.hashCode()
        result = 31 * result + bottom_navigation_menu_icon.hashCode()
        result = 31 * result + bottom_navigation_concierge_name.hashCode()
        result = 31 * result + bottom_navigation_concierge_icon.hashCode()
        result = 31 * result + bottom_navigation_custom_name_1.hashCode()
        result = 31 * result + bottom_navigation_custom_icon_1.hashCode()
        result = 31 * result + bottom_navigation_custom_action_1.hashCode()
        result = 31 * result + bottom_navigation_custom_name_2.hashCode()
        result = 31 * result + bottom_navigation_custom_icon_2.hashCode()
        result = 31 * result + bottom_navigation_custom_action_2.hashCode()
        result = 31 * result + accordian_title_text_style.hashCode()
        // A boxed Int hashes to its own value and null hashes to 0. A missing colour and a colour
        // of 0 therefore contribute the same amount. This only causes a collision, and equals
        // still tells them apart.
        result = 31 * result + accordian_title_text_colour.hashCode()
        result = 31 * result + accordian_item_text_style.hashCode()
        result = 31 * result + menu_text_style.hashCode()
        result = 31 * result + banner_text_style.hashCode()
        result = 31 * result + header_text_style.hashCode()
        result = 31 * result + stylesheet_fab_home_text_style.hashCode()
        result = 31 * result + stylesheet_fab_font_style_small_text_style.hashCode()
        result = 31 * result + stylesheet_walkthrough_body_text_transform.hashCode()
        result = 31 * result + stylesheet_walkthrough_body_text_weight.hashCode()
        result = 31 * result + stylesheet_walkthrough_body_text_alignment.hashCode()
        result = 31 * result + stylesheet_walkthrough_title_text_weight.hashCode()
        result = 31 * result + stylesheet_walkthrough_title_text_transform.hashCode()
        result = 31 * result + stylesheet_walkthrough_title_text_alignment.hashCode()
        result = 31 * result + stylesheet_walkthrough_register_button_weight.hashCode()
        result = 31 * result + stylesheet_walkthrough_register_button_transform.hashCode()
        result = 31 * result + stylesheet_walkthrough_skip_transform.hashCode()
        result = 31 * result + stylesheet_walkthrough_text_style.hashCode()
        result = 31 * result + stylesheet_home_banner_title_style.hashCode()
        result = 31 * result + stylesheet_home_quick_link_text_style.hashCode()
        result = 31 * result + stylesheet_home_section_title_style.hashCode()
        // This and the two Int properties after it are non-null, so their hash never falls back to
        // the null value 0.
        result = 31 * result + logoLargeHeader.hashCode()
        result = 31 * result + mobileDark.hashCode()
        result = 31 * result + mobileLight.hashCode()
        // mobilePositive and mobileNegative are nullable, unlike mobileDark and mobileLight above
        // them, so either may contribute 0 when absent.
        result = 31 * result + mobilePositive.hashCode()
        result = 31 * result + mobileNegative.hashCode()
        result = 31 * result + app_background_color.hashCode()
        // A Float hashes from its bit pattern. As a result, 0f and -0f give different hashes, and
        // a NaN hashes consistently with itself. This matches how the generated equals compares
        // Float properties. Changing these sizes to Double would change their hashes.
        result = 31 * result + stylesheet_font_size_app_title.hashCode()
        result = 31 * result + stylesheet_content_font_colour.hashCode()
        result = 31 * result + stylesheet_font_size_label.hashCode()
        result = 31 * result + font_color_label_generic.hashCode()
        result = 31 * result + background_color_building.hashCode()
        result = 31 * result + background_color_generic.hashCode()
        result = 31 * result + stylesheet_label_border_radius.hashCode()
        result = 31 * result + label_letter_spacing.hashCode()
        result = 31 * result + stylesheet_font_size_card_title.hashCode()
        result = 31 * result + stylesheet_font_size_card_subtitle.hashCode()
        result = 31 * result + stylesheet_font_size_card_text.hashCode()
        result = 31 * result + stylesheet_card_image_height.hashCode()
        result = 31 * result + border_radius_card.hashCode()
        result = 31 * result + border_width_card.hashCode()
        result = 31 * result + border_color_card.hashCode()
        result = 31 * result + card_padding.hashCode()
        result = 31 * result + card_title_letter_spacing.hashCode()
        result = 31 * result + card_subtitle_letter_spacing.hashCode()
        result = 31 * result + stylesheet_button_small_font_size.hashCode()
        result = 31 * result + stylesheet_button_small_border_radius.hashCode()
        result = 31 * result + button_small_color.hashCode()
        result = 31 * result + button_small_text_color.hashCode()
        result = 31 * result + button_small_padding.hashCode()
        result = 31 * result + button_small_letter_spacing.hashCode()
        result = 31 * result + stylesheet_button_big_font_size.hashCode()
        result = 31 * result + stylesheet_button_big_border_radius.hashCode()
        result = 31 * result + button_big_color.hashCode()
        result = 31 * result + button_big_text_color.hashCode()
        result = 31 * result + button_big_padding.hashCode()
        result = 31 * result + button_big_letter_spacing.hashCode()
        result = 31 * result + stylesheet_app_container_margin_top.hashCode()
        result = 31 * result + stylesheet_app_container_margin_bottom.hashCode()
        result = 31 * result + stylesheet_app_container_margin_side.hashCode()
        result = 31 * result + stylesheet_font_color_notification.hashCode()
        result = 31 * result + stylesheet_background_color_notification.hashCode()
        result = 31 * result + stylesheet_font_size_notification.hashCode()
        result = 31 * result + stylesheet_font_size_menu.hashCode()
        result = 31 * result + stylesheet_icon_size_menu.hashCode()
        result = 31 * result + main_app_menu_text_color.hashCode()
        result = 31 * result + footer_appmenu_icon_color.hashCode()
        result = 31 * result + footer_appmenu_text_color.hashCode()
        result = 31 * result + accordian_container_border_radius.hashCode()
        result = 31 * result + accordian_container_border_width.hashCode()
        result = 31 * result + accordian_container_border_color.hashCode()
        result = 31 * result + stylesheet_font_size_accordian.hashCode()
        result = 31 * result + accordian_title_letter_spacing.hashCode()
        result = 31 * result + accordian_header_height.hashCode()
        result = 31 * result + stylesheet_font_size_accordian_item.hashCode()
        result = 31 * result + accordian_item_letter_spacing.hashCode()
        result = 31 * result + accordian_padding.hashCode()
        result = 31 * result + building_directory_logo_height.hashCode()
        result = 31 * result + menu_background_color_1.hashCode()
        result = 31 * result + menu_background_color_2.hashCode()
        result = 31 * result + menu_letter_spacing.hashCode()
        result = 31 * result + menu_border_width.hashCode()
        result = 31 * result + menu_border_color.hashCode()
        result = 31 * result + menu_icon_colour.hashCode()
        result = 31 * result + bottom_menu_background_color.hashCode()
        result = 31 * result + stylesheet_font_size_banner.hashCode()
        result = 31 * result + banner_letter_spacing.hashCode()
        result = 31 * result + banner_image_height.hashCode()
        result = 31 * result + banner_side_padding.hashCode()
        result = 31 * result + banner_border_color.hashCode()
        result = 31 * result + stylesheet_font_size_header.hashCode()
        result = 31 * result + header_letter_spacing.hashCode()
        result = 31 * result + banner_background_color.hashCode()
        result = 31 * result + banner_text_color.hashCode()
        result = 31 * result + form_label_font_size.hashCode()
        result = 31 * result + form_label_font_color.hashCode()
        result = 31 * result + form_label_letter_spacing.hashCode()
        result = 31 * result + form_input_font_size.hashCode()
        result = 31 * result + form_input_letter_spacing.hashCode()
        result = 31 * result + form_input_border_radius.hashCode()
        result = 31 * result + form_input_background_color.hashCode()
        result = 31 * result + form_input_border_width.hashCode()
        result = 31 * result + form_input_font_color.hashCode()
        result = 31 * result + stylesheet_font_size_tsr_big.hashCode()
        result = 31 * result + stylesheet_font_size_tsr_small.hashCode()
        result = 31 * result + stylesheet_font_size_registration_big.hashCode()
        result = 31 * result + stylesheet_font_size_registration_small.hashCode()
        result = 31 * result + stylesheet_header_background.hashCode()
        result = 31 * result + stylesheet_header_element.hashCode()
        result = 31 * result + stylesheet_header_is_light.hashCode()
        result = 31 * result + stylesheet_fab_font_size_small.hashCode()
        result = 31 * result + stylesheet_fab_letter_spacing_small.hashCode()
        result = 31 * result + stylesheet_fab_home_font_size.hashCode()
        result = 31 * result + stylesheet_fab_home_font_color.hashCode()
        result = 31 * result + stylesheet_fab_home_font_size_small.hashCode()
        result = 31 * result + stylesheet_fab_home_letter_spacing.hashCode()
        result = 31 * result + stylesheet_checkbox_on_color.hashCode()
        result = 31 * result + stylesheet_checkbox_off_color.hashCode()
        result = 31 * result + stylesheet_checkbox_border_width.hashCode()
        result = 31 * result + stylesheet_checkbox_border_color.hashCode()
        result = 31 * result + stylesheet_radio_on_color.hashCode()
        result = 31 * result + stylesheet_radio_off_color.hashCode()
        result = 31 * result + stylesheet_walkthrough_body_text_size.hashCode()
        result = 31 * result + stylesheet_walkthrough_body_text_color.hashCode()
        result = 31 * result + stylesheet_walkthrough_body_text_margin_top.hashCode()
        result = 31 * result + stylesheet_walkthrough_icon_display.hashCode()
        result = 31 * result + stylesheet_walkthrough_skip_display.hashCode()
        result = 31 * result + stylesheet_walkthrough_skip_size.hashCode()
        result = 31 * result + stylesheet_walkthrough_skip_color.hashCode()
        result = 31 * result + stylesheet_walkthrough_title_text_size.hashCode()
        result = 31 * result + stylesheet_walkthrough_title_text_color.hashCode()
        result = 31 * result + stylesheet_walkthrough_title_text_margin_top.hashCode()
        result = 31 * result + stylesheet_walkthrough_register_button_color.hashCode()
        result = 31 * result + stylesheet_walkthrough_register_button_text_color.hashCode()
        result = 31 * result + stylesheet_walkthrough_register_button_text_size.hashCode()
        result = 31 * result + stylesheet_registration_top_color.hashCode()
        result = 31 * result + stylesheet_registration_bottom_color.hashCode()
        result = 31 * result + stylesheet_registration_text_color.hashCode()
        result = 31 * result + stylesheet_redeem_button_color.hashCode()
        result = 31 * result + footer_image_home.hashCode()
        result = 31 * result + footer_image_item1.hashCode()
        result = 31 * result + footer_image_item2.hashCode()
        result = 31 * result + footer_image_menu.hashCode()
        result = 31 * result + banner_header_title_size.hashCode()
        result = 31 * result + banner_header_title_color.hashCode()
        result = 31 * result + action_sheet_title_size.hashCode()
        result = 31 * result + action_sheet_title_color.hashCode()
        result = 31 * result + progress_bar_background_color.hashCode()
        result = 31 * result + progress_bar_inactive_color.hashCode()
        result = 31 * result + progress_bar_active_color.hashCode()
        result = 31 * result + stylesheet_home_quick_link_text_size.hashCode()
        result = 31 * result + stylesheet_home_quick_link_text_color.hashCode()
        result = 31 * result + stylesheet_home_section_title_size.hashCode()
        result = 31 * result + stylesheet_home_section_item_view_all_text_size.hashCode()
        result = 31 * result + stylesheet_home_section_view_all_style.hashCode()
        result = 31 * result + stylesheet_quick_link_icon_color.hashCode()
        // The value depends on every mixed-in field in order, so any change to a field, including
        // a null becoming non-null, gives a different result in almost every case. Collisions are
        // still possible, so callers must not use this number as an identity.
        return result
    }
}
