package com.dalteza.fusionapplication.data.model

/**
 * Holds one theme's styling values. Equality, hashCode, copy and componentN cover only the primary
 * constructor parameters, in declaration order. Adding or reordering a parameter shifts componentN
 * numbering and copy's positional arguments for every caller. A property that toString prints but
 * that is not a constructor parameter is never compared by equals.
 */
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

    // This replaces the toString that a data class would otherwise generate, so the output no
    // longer follows the constructor automatically. A new parameter appears here only if a
    // matching line is added by hand. A renamed parameter must be renamed in both its "name="
    // label and its template, or the printed label stops matching the field.
    override fun toString(): String {
        // Each entry is written as "name=value, ". The last entry omits the ", " so the result
        // closes cleanly with ")". Keep that shape when appending or moving entries. A stray
        // trailing separator would print as ", )".
        return "ThemeModel(" +
                "logoSmall=$logoSmall, " +
                "label_text_style=$label_text_style, " +
                "card_title_text_style=$card_title_text_style, " +
                "stylesheet_font_name=$stylesheet_font_name, " +
                "form_label_text_style=$form_label_text_style, " +
                "form_input_text_style=$form_input_text_style, " +
                "button_big_text_style=$button_big_text_style, " +
                "button_small_text_style=$button_small_text_style, " +
                "bottom_navigation_home_name=$bottom_navigation_home_name, " +
                "bottom_navigation_home_icon=$bottom_navigation_home_icon, " +
                "bottom_navigation_menu_name=$bottom_navigation_menu_name, " +
                "bottom_navigation_menu_icon=$bottom_navigation_menu_icon, " +
                "bottom_navigation_concierge_name=$bottom_navigation_concierge_name, " +
                "bottom_navigation_concierge_icon=$bottom_navigation_concierge_icon, " +
                "bottom_navigation_custom_name_1=$bottom_navigation_custom_name_1, " +
                "bottom_navigation_custom_icon_1=$bottom_navigation_custom_icon_1, " +
                "bottom_navigation_custom_action_1=$bottom_navigation_custom_action_1, " +
                "bottom_navigation_custom_name_2=$bottom_navigation_custom_name_2, " +
                "bottom_navigation_custom_icon_2=$bottom_navigation_custom_icon_2, " +
                "bottom_navigation_custom_action_2=$bottom_navigation_custom_action_2, " +
                "accordian_title_text_style=$accordian_title_text_style, " +
                "accordian_title_text_colour=$accordian_title_text_colour, " +
                "accordian_item_text_style=$accordian_item_text_style, " +
                "menu_text_style=$menu_text_style, " +
                "banner_text_style=$banner_text_style, " +
                "header_text_style=$header_text_style, " +
                "stylesheet_fab_home_text_style=$stylesheet_fab_home_text_style, " +
                "stylesheet_fab_font_style_small_text_style=$stylesheet_fab_font_style_small_text_style, " +
                "stylesheet_walkthrough_body_text_transform=$stylesheet_walkthrough_body_text_transform, " +
                "stylesheet_walkthrough_body_text_weight=$stylesheet_walkthrough_body_text_weight, " +
                "stylesheet_walkthrough_body_text_alignment=$stylesheet_walkthrough_body_text_alignment, " +
                "stylesheet_walkthrough_title_text_weight=$stylesheet_walkthrough_title_text_weight, " +
                "stylesheet_walkthrough_title_text_transform=$stylesheet_walkthrough_title_text_transform, " +
                "stylesheet_walkthrough_title_text_alignment=$stylesheet_walkthrough_title_text_alignment, " +
                "stylesheet_walkthrough_register_button_weight=$stylesheet_walkthrough_register_button_weight, " +
                "stylesheet_walkthrough_register_button_transform=$stylesheet_walkthrough_register_button_transform, " +
                "stylesheet_walkthrough_skip_transform=$stylesheet_walkthrough_skip_transform, " +
                "stylesheet_walkthrough_text_style=$stylesheet_walkthrough_text_style, " +
                "stylesheet_home_banner_title_style=$stylesheet_home_banner_title_style, " +
                "stylesheet_home_quick_link_text_style=$stylesheet_home_quick_link_text_style, " +
                "stylesheet_home_section_title_style=$stylesheet_home_section_title_style, " +
                "logoLargeHeader=$logoLargeHeader, " +
                "mobileDark=$mobileDark, " +
                "mobileLight=$mobileLight, " +
                "mobilePositive=$mobilePositive, " +
                "mobileNegative=$mobileNegative, " +
                "app_background_color=$app_background_color, " +
                "stylesheet_font_size_app_title=$stylesheet_font_size_app_title, " +
                "stylesheet_content_font_colour=$stylesheet_content_font_colour, " +
                "stylesheet_font_size_label=$stylesheet_font_size_label, " +
                "font_color_label_generic=$font_color_label_generic, " +
                "background_color_building=$background_color_building, " +
                "background_color_generic=$background_color_generic, " +
                "stylesheet_label_border_radius=$stylesheet_label_border_radius, " +
                "label_letter_spacing=$label_letter_spacing, " +
                "stylesheet_font_size_card_title=$stylesheet_font_size_card_title, " +
                "stylesheet_font_size_card_subtitle=$stylesheet_font_size_card_subtitle, " +
                "stylesheet_font_size_card_text=$stylesheet_font_size_card_text, " +
                "stylesheet_card_image_height=$stylesheet_card_image_height, " +
                "border_radius_card=$border_radius_card, " +
                "border_width_card=$border_width_card, " +
                "border_color_card=$border_color_card, " +
                "card_padding=$card_padding, " +
                "card_title_letter_spacing=$card_title_letter_spacing, " +
                "card_subtitle_letter_spacing=$card_subtitle_letter_spacing, " +
                "stylesheet_button_small_font_size=$stylesheet_button_small_font_size, " +
                "stylesheet_button_small_border_radius=$stylesheet_button_small_border_radius, " +
                "button_small_color=$button_small_color, " +
                "button_small_text_color=$button_small_text_color, " +
                "button_small_padding=$button_small_padding, " +
                "button_small_letter_spacing=$button_small_letter_spacing, " +
                "stylesheet_button_big_font_size=$stylesheet_button_big_font_size, " +
                "stylesheet_button_big_border_radius=$stylesheet_button_big_border_radius, " +
                "button_big_color=$button_big_color, " +
                "button_big_text_color=$button_big_text_color, " +
                "button_big_padding=$button_big_padding, " +
                "button_big_letter_spacing=$button_big_letter_spacing, " +
                "stylesheet_app_container_margin_top=$stylesheet_app_container_margin_top, " +
                "stylesheet_app_container_margin_bottom=$stylesheet_app_container_margin_bottom, " +
                "stylesheet_app_container_margin_side=$stylesheet_app_container_margin_side, " +
                "stylesheet_font_color_notification=$stylesheet_font_color_notification, " +
                "stylesheet_background_color_notification=$stylesheet_background_color_notification, " +
                "stylesheet_font_size_notification=$stylesheet_font_size_notification, " +
                "stylesheet_font_size_menu=$stylesheet_font_size_menu, " +
                "stylesheet_icon_size_menu=$stylesheet_icon_size_menu, " +
                "main_app_menu_text_color=$main_app_menu_text_color, " +
                "footer_appmenu_icon_color=$footer_appmenu_icon_color, " +
                "footer_appmenu_text_color=$footer_appmenu_text_color, " +
                "accordian_container_border_radius=$accordian_container_border_radius, " +
                "accordian_container_border_width=$accordian_container_border_width, " +
                "accordian_container_border_color=$accordian_container_border_color, " +
                "stylesheet_font_size_accordian=$stylesheet_font_size_accordian, " +
                "accordian_title_letter_spacing=$accordian_title_letter_spacing, " +
                "accordian_header_height=$accordian_header_height, " +
                "stylesheet_font_size_accordian_item=$stylesheet_font_size_accordian_item, " +
                "accordian_item_letter_spacing=$accordian_item_letter_spacing, " +
                "accordian_padding=$accordian_padding, " +
                "building_directory_logo_height=$building_directory_logo_height, " +
                "menu_background_color_1=$menu_background_color_1, " +
                "menu_background_color_2=$menu_background_color_2, " +
                "menu_letter_spacing=$menu_letter_spacing, " +
                "menu_border_width=$menu_border_width, " +
                "menu_border_color=$menu_border_color, " +
                "menu_icon_colour=$menu_icon_colour, " +
                "bottom_menu_background_color=$bottom_menu_background_color, " +
                "stylesheet_font_size_banner=$stylesheet_font_size_banner, " +
                "banner_letter_spacing=$banner_letter_spacing, " +
                "banner_image_height=$banner_image_height, " +
                "banner_side_padding=$banner_side_padding, " +
                "banner_border_color=$banner_border_color, " +
                "stylesheet_font_size_header=$stylesheet_font_size_header, " +
                "header_letter_spacing=$header_letter_spacing, " +
                "banner_background_color=$banner_background_color, " +
                "banner_text_color=$banner_text_color, " +
                "form_label_font_size=$form_label_font_size, " +
                "form_label_font_color=$form_label_font_color, " +
                "form_label_letter_spacing=$form_label_letter_spacing, " +
                "form_input_font_size=$form_input_font_size, " +
                "form_input_letter_spacing=$form_input_letter_spacing, " +
                "form_input_border_radius=$form_input_border_radius, " +
                "form_input_background_color=$form_input_background_color, " +
                "form_input_border_width=$form_input_border_width, " +
                "form_input_font_color=$form_input_font_color, " +
                "stylesheet_font_size_tsr_big=$stylesheet_font_size_tsr_big, " +
                "stylesheet_font_size_tsr_small=$stylesheet_font_size_tsr_small, " +
                "stylesheet_font_size_registration_big=$stylesheet_font_size_registration_big, " +
                "stylesheet_font_size_registration_small=$stylesheet_font_size_registration_small, " +
                "stylesheet_header_background=$stylesheet_header_background, " +
                "stylesheet_header_element=$stylesheet_header_element, " +
                "stylesheet_header_is_light=$stylesheet_header_is_light, " +
                "stylesheet_fab_font_size_small=$stylesheet_fab_font_size_small, " +
                "stylesheet_fab_letter_spacing_small=$stylesheet_fab_letter_spacing_small, " +
                "stylesheet_fab_home_font_size=$stylesheet_fab_home_font_size, " +
                "stylesheet_fab_home_font_color=$stylesheet_fab_home_font_color, " +
                "stylesheet_fab_home_font_size_small=$stylesheet_fab_home_font_size_small, " +
                "stylesheet_fab_home_letter_spacing=$stylesheet_fab_home_letter_spacing, " +
                "stylesheet_checkbox_on_color=$stylesheet_checkbox_on_color, " +
                "stylesheet_checkbox_off_color=$stylesheet_checkbox_off_color, " +
                "stylesheet_checkbox_border_width=$stylesheet_checkbox_border_width, " +
                "stylesheet_checkbox_border_color=$stylesheet_checkbox_border_color, " +
                "stylesheet_radio_on_color=$stylesheet_radio_on_color, " +
                "stylesheet_radio_off_color=$stylesheet_radio_off_color, " +
                "stylesheet_walkthrough_body_text_size=$stylesheet_walkthrough_body_text_size, " +
                "stylesheet_walkthrough_body_text_color=$stylesheet_walkthrough_body_text_color, " +
                "stylesheet_walkthrough_body_text_margin_top=$stylesheet_walkthrough_body_text_margin_top, " +
                "stylesheet_walkthrough_icon_display=$stylesheet_walkthrough_icon_display, " +
                "stylesheet_walkthrough_skip_display=$stylesheet_walkthrough_skip_display, " +
                "stylesheet_walkthrough_skip_size=$stylesheet_walkthrough_skip_size, " +
                "stylesheet_walkthrough_skip_color=$stylesheet_walkthrough_skip_color, " +
                "stylesheet_walkthrough_title_text_size=$stylesheet_walkthrough_title_text_size, " +
                "stylesheet_walkthrough_title_text_color=$stylesheet_walkthrough_title_text_color, " +
                "stylesheet_walkthrough_title_text_margin_top=$stylesheet_walkthrough_title_text_margin_top, " +
                "stylesheet_walkthrough_register_button_color=$stylesheet_walkthrough_register_button_color, " +
                "stylesheet_walkthrough_register_button_text_color=$stylesheet_walkthrough_register_button_text_color, " +
                "stylesheet_walkthrough_register_button_text_size=$stylesheet_walkthrough_register_button_text_size, " +
                "stylesheet_registration_top_color=$stylesheet_registration_top_color, " +
                "stylesheet_registration_bottom_color=$stylesheet_registration_bottom_color, " +
                "stylesheet_registration_text_color=$stylesheet_registration_text_color, " +
                "stylesheet_redeem_button_color=$stylesheet_redeem_button_color, " +
                "footer_image_home=$footer_image_home, " +
                "footer_image_item1=$footer_image_item1, " +
                "footer_image_item2=$footer_image_item2, " +
                "footer_image_menu=$footer_image_menu, " +
                "banner_header_title_size=$banner_header_title_size, " +
                "banner_header_title_color=$banner_header_title_color, " +
                "action_sheet_title_size=$action_sheet_title_size, " +
                "action_sheet_title_color=$action_sheet_title_color, " +
                "progress_bar_background_color=$progress_bar_background_color, " +
                "progress_bar_inactive_color=$progress_bar_inactive_color, " +
                "progress_bar_active_color=$progress_bar_active_color, " +
                "stylesheet_home_quick_link_text_size=$stylesheet_home_quick_link_text_size, " +
                "stylesheet_home_quick_link_text_color=$stylesheet_home_quick_link_text_color, " +
                "stylesheet_home_section_title_size=$stylesheet_home_section_title_size, " +
                "stylesheet_home_section_item_view_all_text_size=$stylesheet_home_section_item_view_all_text_size, " +
                "stylesheet_home_section_view_all_style=$stylesheet_home_section_view_all_style, " +
                "stylesheet_quick_link_icon_color=$stylesheet_quick_link_icon_color" +
                ")"
    }
}
