package com.dalteza.fusionapplication.data.model

import kotlin.jvm.JvmField

// Theme settings: text styles, bottom navigation, walkthrough, colours, and card
// and button sizing.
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
)
