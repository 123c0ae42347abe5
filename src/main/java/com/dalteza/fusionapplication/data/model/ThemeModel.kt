package com.dalteza.fusionapplication.data.model

import android.graphics.Color
import com.google.gson.JsonObject
import kotlin.math.roundToInt

// Holds the theme's text styles, colours, sizes, spacing and navigation settings.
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
    @JvmField val button_small_color: Int?,
    @JvmField val button_small_text_color: Int?,
    @JvmField val button_small_padding: Float,
    @JvmField val button_small_letter_spacing: Float,
    @JvmField val stylesheet_button_big_font_size: Float,
    @JvmField val stylesheet_button_big_border_radius: Float,
    @JvmField val button_big_color: Int?,
    @JvmField val button_big_text_color: Int?,
    @JvmField val button_big_padding: Float,
    @JvmField val button_big_letter_spacing: Float,
    @JvmField val stylesheet_app_container_margin_top: Float,
    @JvmField val stylesheet_app_container_margin_bottom: Float,
    @JvmField val stylesheet_app_container_margin_side: Float,
    @JvmField val stylesheet_font_color_notification: Int?,
    @JvmField val stylesheet_background_color_notification: Int?,
    @JvmField val stylesheet_font_size_notification: Float,
    @JvmField val stylesheet_font_size_menu: Float,
    @JvmField val stylesheet_icon_size_menu: Float,
    @JvmField val main_app_menu_text_color: Int?,
    @JvmField val footer_appmenu_icon_color: Int?,
    @JvmField val footer_appmenu_text_color: Int?,
    @JvmField val accordian_container_border_radius: Float,
    @JvmField val accordian_container_border_width: Float,
    @JvmField val accordian_container_border_color: Int?,
    @JvmField val stylesheet_font_size_accordian: Float,
    @JvmField val accordian_title_letter_spacing: Float,
    @JvmField val accordian_header_height: Float,
    @JvmField val stylesheet_font_size_accordian_item: Float,
    @JvmField val accordian_item_letter_spacing: Float,
    @JvmField val accordian_padding: Float,
    @JvmField val building_directory_logo_height: Float,
    @JvmField val menu_background_color_1: Int?,
    @JvmField val menu_background_color_2: Int?,
    @JvmField val menu_letter_spacing: Float,
    @JvmField val menu_border_width: Float,
    @JvmField val menu_border_color: Int?,
    @JvmField val menu_icon_colour: Int?,
    @JvmField val bottom_menu_background_color: Int?,
    @JvmField val stylesheet_font_size_banner: Float,
    @JvmField val banner_letter_spacing: Float,
    @JvmField val banner_image_height: Float,
    @JvmField val banner_side_padding: Float,
    @JvmField val banner_border_color: Int?,
    @JvmField val stylesheet_font_size_header: Float,
    @JvmField val header_letter_spacing: Float,
    @JvmField val banner_background_color: Int?,
    @JvmField val banner_text_color: Int?,
    @JvmField val form_label_font_size: Float,
    @JvmField val form_label_font_color: Int?,
    @JvmField val form_label_letter_spacing: Float,
    @JvmField val form_input_font_size: Float,
    @JvmField val form_input_letter_spacing: Float,
    @JvmField val form_input_border_radius: Float,
    @JvmField val form_input_background_color: Int,
    @JvmField val form_input_border_width: Float,
    @JvmField val form_input_font_color: Int?,
    @JvmField val stylesheet_font_size_tsr_big: Float,
    @JvmField val stylesheet_font_size_tsr_small: Float,
    @JvmField val stylesheet_font_size_registration_big: Float,
    @JvmField val stylesheet_font_size_registration_small: Float,
    @JvmField val stylesheet_header_background: Int?,
    @JvmField val stylesheet_header_element: Int?,
    @JvmField val stylesheet_header_is_light: Boolean,
    @JvmField val stylesheet_fab_font_size_small: Float,
    @JvmField val stylesheet_fab_letter_spacing_small: Float,
    @JvmField val stylesheet_fab_home_font_size: Float,
    @JvmField val stylesheet_fab_home_font_color: Int?,
    @JvmField val stylesheet_fab_home_font_size_small: Float,
    @JvmField val stylesheet_fab_home_letter_spacing: Float,
    @JvmField val stylesheet_checkbox_on_color: Int?,
    @JvmField val stylesheet_checkbox_off_color: Int?,
    @JvmField val stylesheet_checkbox_border_width: Float,
    @JvmField val stylesheet_checkbox_border_color: Int?,
    @JvmField val stylesheet_radio_on_color: Int?,
    @JvmField val stylesheet_radio_off_color: Int?,
    @JvmField val stylesheet_walkthrough_body_text_size: Float,
    @JvmField val stylesheet_walkthrough_body_text_color: Int?,
    @JvmField val stylesheet_walkthrough_body_text_margin_top: Float,
    @JvmField val stylesheet_walkthrough_icon_display: Boolean,
    @JvmField val stylesheet_walkthrough_skip_display: Boolean,
    @JvmField val stylesheet_walkthrough_skip_size: Float,
    @JvmField val stylesheet_walkthrough_skip_color: Int?,
    @JvmField val stylesheet_walkthrough_title_text_size: Float,
    @JvmField val stylesheet_walkthrough_title_text_color: Int?,
    @JvmField val stylesheet_walkthrough_title_text_margin_top: Float,
    @JvmField val stylesheet_walkthrough_register_button_color: Int?,
    @JvmField val stylesheet_walkthrough_register_button_text_color: Int?,
    @JvmField val stylesheet_walkthrough_register_button_text_size: Float,
    @JvmField val stylesheet_registration_top_color: Int?,
    @JvmField val stylesheet_registration_bottom_color: Int?,
    @JvmField val stylesheet_registration_text_color: Int?,
    @JvmField val stylesheet_redeem_button_color: Int?,
    @JvmField val footer_image_home: String?,
    @JvmField val footer_image_item1: String?,
    @JvmField val footer_image_item2: String?,
    @JvmField val footer_image_menu: String?,
    @JvmField val banner_header_title_size: Float,
    @JvmField val banner_header_title_color: Int?,
    @JvmField val action_sheet_title_size: Float,
    @JvmField val action_sheet_title_color: Int?,
    @JvmField val progress_bar_background_color: Int?,
    @JvmField val progress_bar_inactive_color: Int?,
    @JvmField val progress_bar_active_color: Int?,
    @JvmField val stylesheet_home_quick_link_text_size: Float,
    @JvmField val stylesheet_home_quick_link_text_color: Int?,
    @JvmField val stylesheet_home_section_title_size: Float,
    @JvmField val stylesheet_home_section_item_view_all_text_size: Float,
    @JvmField val stylesheet_home_section_view_all_style: String?,
    @JvmField val stylesheet_quick_link_icon_color: Int?
) {

    // Constructor = Json Object to Theme Model
    constructor (responseObject: JsonObject) : this(
        logoSmall = responseObject?.get("logo_small")?.asString,
        label_text_style = responseObject?.get("label_text_style")?.asString,
        card_title_text_style = responseObject?.get("card_title_text_style")?.asString,
        stylesheet_font_name = responseObject?.get("stylesheet_font_name")?.asString,
        form_label_text_style = responseObject?.get("form_label_text_style")?.asString,
        form_input_text_style = responseObject?.get("form_input_text_style")?.asString,
        button_big_text_style = responseObject?.get("button_big_text_style")?.asString,
        button_small_text_style = responseObject?.get("button_small_text_style")?.asString,

        bottom_navigation_home_name = responseObject?.get("bottom_navigation_home_name")?.asString,
        bottom_navigation_home_icon = responseObject?.get("bottom_navigation_home_icon")?.asString,

        bottom_navigation_menu_name = responseObject?.get("bottom_navigation_menu_name")?.asString,
        bottom_navigation_menu_icon = responseObject?.get("bottom_navigation_menu_icon")?.asString,

        bottom_navigation_concierge_name = responseObject?.get("bottom_navigation_concierge_name")?.asString,
        bottom_navigation_concierge_icon = responseObject?.get("bottom_navigation_concierge_icon")?.asString,

        bottom_navigation_custom_name_1 = responseObject?.get("bottom_navigation_custom_name_1")?.asString,
        bottom_navigation_custom_icon_1 = responseObject?.get("bottom_navigation_custom_icon_1")?.asString,
        bottom_navigation_custom_action_1 = responseObject?.get("bottom_navigation_custom_action_1")?.asString,

        bottom_navigation_custom_name_2 = responseObject?.get("bottom_navigation_custom_name_2")?.asString,
        bottom_navigation_custom_icon_2 = responseObject?.get("bottom_navigation_custom_icon_2")?.asString,
        bottom_navigation_custom_action_2 = responseObject?.get("bottom_navigation_custom_action_2")?.asString,

        // Accordian Styles
        accordian_title_text_style = responseObject?.get("accordian_title_text_style")?.asString,
        accordian_title_text_colour = getColor(responseObject?.get("accordian_title_text_colour")?.asString),
        accordian_item_text_style = responseObject?.get("accordian_item_text_style")?.asString,

        // Menu Styles
        menu_text_style = responseObject?.get("menu_text_style")?.asString,

        // Banner Styles
        banner_text_style = responseObject?.get("banner_text_style")?.asString,

        // Header Styles
        header_text_style = responseObject?.get("header_text_style")?.asString,

        // Micro Content Text Style
        stylesheet_fab_home_text_style = responseObject?.get("stylesheet_fab_home_text_style")?.asString,
        // Micro Content Text Style Role Small
        stylesheet_fab_font_style_small_text_style =
            responseObject?.get("stylesheet_fab_font_style_small_text_style")?.asString,

        stylesheet_walkthrough_body_text_transform =
            responseObject?.get("stylesheet_walkthrough_body_text_transform")?.asString,
        stylesheet_walkthrough_body_text_weight =
            responseObject?.get("stylesheet_walkthrough_body_text_weight")?.asString,
        stylesheet_walkthrough_body_text_alignment =
            responseObject?.get("stylesheet_walkthrough_body_text_alignment")?.asString,

        stylesheet_walkthrough_title_text_weight =
            responseObject?.get("stylesheet_walkthrough_title_text_weight")?.asString,
        stylesheet_walkthrough_title_text_transform =
            responseObject?.get("stylesheet_walkthrough_title_text_transform")?.asString,
        stylesheet_walkthrough_title_text_alignment =
            responseObject?.get("stylesheet_walkthrough_title_text_alignment")?.asString,

        stylesheet_walkthrough_register_button_weight =
            responseObject?.get("stylesheet_walkthrough_register_button_weight")?.asString,
        stylesheet_walkthrough_register_button_transform =
            responseObject?.get("stylesheet_walkthrough_register_button_transform")?.asString,
        stylesheet_walkthrough_skip_transform =
            responseObject?.get("stylesheet_walkthrough_skip_transform")?.asString,

        stylesheet_walkthrough_text_style = responseObject?.get("stylesheet_walkthrough_text_style")?.asString,

        //Home Stylesheet
        stylesheet_home_banner_title_style = responseObject?.get("stylesheet_home_banner_title_style")?.asString,
        stylesheet_home_quick_link_text_style =
            responseObject?.get("stylesheet_home_quick_link_text_style")?.asString,
        stylesheet_home_section_title_style =
            responseObject?.get("stylesheet_home_section_title_style")?.asString,

        logoLargeHeader = responseObject?.get("logo_large_header")?.asString ?: "",

        mobileDark = getColor(responseObject?.get("mobile_dark")?.asString) ?: 0xFFFFFF,
        mobileLight = getColor(responseObject?.get("mobile_light")?.asString) ?: 0x000000,
        mobilePositive = getColor(responseObject?.get("mobile_positive")?.asString),
        mobileNegative = getColor(responseObject?.get("mobile_negative")?.asString),
        app_background_color = getColor(responseObject?.get("app_background_color")?.asString),

        stylesheet_font_size_app_title = responseObject?.get("stylesheet_font_size_app_title")?.asFloat ?: 0.0f,

        stylesheet_content_font_colour = getColor(responseObject?.get("stylesheet_content_font_colour")?.asString),

        stylesheet_font_size_label = responseObject?.get("stylesheet_font_size_label")?.asFloat ?: 0.0f,
        font_color_label_generic = getColor(responseObject?.get("font_color_label_generic")?.asString),
        background_color_building = getColor(responseObject?.get("background_color_building")?.asString),
        background_color_generic = getColor(responseObject?.get("background_color_generic")?.asString),
        stylesheet_label_border_radius = responseObject?.get("stylesheet_label_border_radius")?.asFloat ?: 0.0f,
        label_letter_spacing = responseObject?.get("label_letter_spacing")?.asFloat ?: 0.0f,

        stylesheet_font_size_card_title = responseObject?.get("stylesheet_font_size_card_title")?.asFloat ?: 0.0f,
        stylesheet_font_size_card_subtitle =
            responseObject?.get("stylesheet_font_size_card_subtitle")?.asFloat ?: 0.0f,
        stylesheet_font_size_card_text = responseObject?.get("stylesheet_font_size_card_text")?.asFloat ?: 0.0f,
        stylesheet_card_image_height = responseObject?.get("stylesheet_card_image_height")?.asFloat ?: 0.0f,
        border_radius_card = responseObject?.get("border_radius_card")?.asFloat ?: 0.0f,
        border_width_card = responseObject?.get("border_width_card")?.asFloat ?: 0.0f,
        border_color_card = getColor(responseObject?.get("border_color_card")?.asString),
        card_padding = responseObject?.get("card_padding")?.asFloat ?: 0.0f,
        card_title_letter_spacing = responseObject?.get("card_title_letter_spacing")?.asFloat ?: 0.0f,
        card_subtitle_letter_spacing = responseObject?.get("card_subtitle_letter_spacing")?.asFloat ?: 0.0f,

        stylesheet_button_small_font_size =
            responseObject?.get("stylesheet_button_small_font_size")?.asFloat ?: 0.0f,
        stylesheet_button_small_border_radius = responseObject?.get("stylesheet_button_small_border_radius")?.asFloat
            ?: 0.0f,
        button_small_color = getColor(responseObject?.get("button_small_color")?.asString),
        button_small_text_color = getColor(responseObject?.get("button_small_text_color")?.asString),

        button_small_padding = responseObject?.get("button_small_padding")?.asFloat ?: 0.0f,
        button_small_letter_spacing = responseObject?.get("button_small_letter_spacing")?.asFloat ?: 0.0f,

        stylesheet_button_big_font_size = responseObject?.get("stylesheet_button_big_font_size")?.asFloat ?: 0.0f,
        stylesheet_button_big_border_radius = responseObject?.get("stylesheet_button_big_border_radius")?.asFloat
            ?: 0.0f,
        button_big_color = getColor(responseObject?.get("button_big_color")?.asString),
        button_big_text_color = getColor(responseObject?.get("button_big_text_color")?.asString),
        button_big_padding = responseObject?.get("button_big_padding")?.asFloat ?: 0.0f,
        button_big_letter_spacing = responseObject?.get("button_big_letter_spacing")?.asFloat ?: 0.0f,

        stylesheet_app_container_margin_top =
            responseObject?.get("stylesheet_app_container_margin_top")?.asFloat ?: 0.0f,
        stylesheet_app_container_margin_bottom =
            responseObject?.get("stylesheet_app_container_margin_bottom")?.asFloat ?: 0.0f,
        stylesheet_app_container_margin_side =
            responseObject?.get("stylesheet_app_container_margin_side")?.asFloat ?: 0.0f,

        // Notifications Styles

        stylesheet_font_color_notification =
            getColor(responseObject?.get("stylesheet_font_color_notification")?.asString),
        stylesheet_background_color_notification =
            getColor(responseObject?.get("stylesheet_background_color_notification")?.asString),
        stylesheet_font_size_notification =
            responseObject?.get("stylesheet_font_size_notification")?.asFloat ?: 0.0f,

        stylesheet_font_size_menu = responseObject?.get("stylesheet_font_size_menu")?.asFloat
            ?: 0.0f,
        stylesheet_icon_size_menu =
            responseObject?.get("stylesheet_icon_size_menu")?.asFloat ?: 0.0f,
        main_app_menu_text_color = getColor(responseObject?.get("main_app_menu_text_color")?.asString),

        footer_appmenu_icon_color = getColor(responseObject?.get("footer_appmenu_icon_color")?.asString),
        footer_appmenu_text_color = getColor(responseObject?.get("footer_appmenu_text_color")?.asString),

        accordian_container_border_radius =
            responseObject?.get("accordian_container_border_radius")?.asFloat ?: 0.0f,
        accordian_container_border_width =
            responseObject?.get("accordian_container_border_width")?.asFloat ?: 0.0f,
        accordian_container_border_color =
            getColor(responseObject?.get("accordian_container_border_color")?.asString),
        stylesheet_font_size_accordian =
            responseObject?.get("stylesheet_font_size_accordian")?.asFloat ?: 0.0f,
        accordian_title_letter_spacing =
            responseObject?.get("accordian_title_letter_spacing")?.asFloat ?: 0.0f,
        accordian_header_height =
            responseObject?.get("accordian_header_height")?.asFloat ?: 0.0f,
        stylesheet_font_size_accordian_item =
            responseObject?.get("stylesheet_font_size_accordian_item")?.asFloat ?: 0.0f,
        accordian_item_letter_spacing =
            responseObject?.get("accordian_item_letter_spacing")?.asFloat ?: 0.0f,
        accordian_padding =
            responseObject?.get("accordian_padding")?.asFloat ?: 0.0f,

        building_directory_logo_height =
            responseObject?.get("building_directory_logo_height")?.asFloat ?: 0.0f,

        menu_background_color_1 = getColor(responseObject?.get("menu_background_color_1")?.asString),
        menu_background_color_2 = getColor(responseObject?.get("menu_background_color_2")?.asString),
        menu_letter_spacing =
            responseObject?.get("menu_letter_spacing")?.asFloat ?: 0.0f,
        menu_border_width =
            responseObject?.get("menu_border_width")?.asFloat ?: 0.0f,
        menu_border_color =
            getColor(responseObject?.get("menu_border_color")?.asString),
        menu_icon_colour =
            getColor(responseObject?.get("menu_icon_colour")?.asString),

        bottom_menu_background_color =
            getColor(responseObject?.get("bottom_menu_background_color")?.asString),

        stylesheet_font_size_banner =
            responseObject?.get("stylesheet_font_size_banner")?.asFloat ?: 0.0f,
        banner_letter_spacing =
            responseObject?.get("banner_letter_spacing")?.asFloat ?: 0.0f,
        banner_image_height =
            responseObject?.get("banner_image_height")?.asFloat ?: 0.0f,
        banner_side_padding =
            responseObject?.get("banner_side_padding")?.asFloat ?: 0.0f,
        banner_border_color =
            getColor(responseObject?.get("banner_border_color")?.asString),

        stylesheet_font_size_header =
            responseObject?.get("stylesheet_font_size_header")?.asFloat ?: 0.0f,
        header_letter_spacing =
            responseObject?.get("header_letter_spacing")?.asFloat ?: 0.0f,
        banner_background_color =
            getColor(responseObject?.get("banner_background_color")?.asString),
        banner_text_color =
            getColor(responseObject?.get("banner_text_color")?.asString),

        // Form Colour Styles
        form_label_font_size =
            responseObject?.get("form_label_font_size")?.asFloat ?: 0.0f,
        form_label_font_color =
            getColor(responseObject?.get("form_label_font_color")?.asString),
        form_label_letter_spacing =
            responseObject?.get("form_label_letter_spacing")?.asFloat ?: 0.0f,
        form_input_font_size =
            responseObject?.get("form_input_font_size")?.asFloat ?: 0.0f,
        form_input_letter_spacing =
            responseObject?.get("form_input_letter_spacing")?.asFloat ?: 0.0f,
        form_input_border_radius =
            responseObject?.get("form_input_border_radius")?.asFloat ?: 0.0f,
        form_input_background_color =
            getColor(responseObject?.get("form_input_background_color")?.asString) ?: 0x000000,
        form_input_border_width =
            responseObject?.get("form_input_border_width")?.asFloat ?: 0.0f,
        form_input_font_color =
            getColor(responseObject?.get("form_input_font_color")?.asString),

        stylesheet_font_size_tsr_big =
            responseObject?.get("stylesheet_font_size_tsr_big")?.asFloat ?: 0.0f,
        stylesheet_font_size_tsr_small =
            responseObject?.get("stylesheet_font_size_tsr_small")?.asFloat ?: 0.0f,
        stylesheet_font_size_registration_big =
            responseObject?.get("stylesheet_font_size_registration_big")?.asFloat ?: 0.0f,
        stylesheet_font_size_registration_small =
            responseObject?.get("stylesheet_font_size_registration_small")?.asFloat ?: 0.0f,

        stylesheet_header_background =
            getColor(responseObject?.get("stylesheet_header_background")?.asString),
        stylesheet_header_element =
            getColor(responseObject?.get("stylesheet_header_element")?.asString),
        stylesheet_header_is_light =
            responseObject?.get("stylesheet_header_is_light")?.asBoolean ?: false,

        stylesheet_fab_font_size_small =
            responseObject?.get("stylesheet_fab_font_size_small")?.asFloat ?: 0.0f,
        stylesheet_fab_letter_spacing_small =
            responseObject?.get("stylesheet_fab_letter_spacing_small")?.asFloat ?: 0.0f,

        stylesheet_fab_home_font_size =
            responseObject?.get("stylesheet_fab_home_font_size")?.asFloat ?: 0.0f,
        stylesheet_fab_home_font_color =
            getColor(responseObject?.get("stylesheet_fab_home_font_color")?.asString),
        stylesheet_fab_home_font_size_small =
            responseObject?.get("stylesheet_fab_home_font_size_small")?.asFloat ?: 0.0f,
        stylesheet_fab_home_letter_spacing =
            responseObject?.get("stylesheet_fab_home_letter_spacing")?.asFloat ?: 0.0f,

        stylesheet_checkbox_on_color =
            getColor(responseObject?.get("stylesheet_checkbox_on_color")?.asString),
        stylesheet_checkbox_off_color =
            getColor(responseObject?.get("stylesheet_checkbox_off_color")?.asString),
        stylesheet_checkbox_border_width =
            responseObject?.get("stylesheet_checkbox_border_width")?.asFloat ?: 0.0f,
        stylesheet_checkbox_border_color =
            getColor(responseObject?.get("stylesheet_checkbox_border_color")?.asString),

        stylesheet_radio_on_color =
            getColor(responseObject?.get("stylesheet_radio_on_color")?.asString),
        stylesheet_radio_off_color =
            getColor(responseObject?.get("stylesheet_radio_off_color")?.asString),

        stylesheet_walkthrough_body_text_size =
            responseObject?.get("stylesheet_walkthrough_body_text_size")?.asFloat ?: 0.0f,
        stylesheet_walkthrough_body_text_color =
            getColor(responseObject?.get("stylesheet_walkthrough_body_text_color")?.asString),
        stylesheet_walkthrough_body_text_margin_top =
            responseObject?.get("stylesheet_walkthrough_body_text_margin_top")?.asFloat ?: 0.0f,
        stylesheet_walkthrough_icon_display =
            responseObject?.get("stylesheet_walkthrough_icon_display")?.asBoolean ?: false,
        stylesheet_walkthrough_skip_display =
            responseObject?.get("stylesheet_walkthrough_skip_display")?.asBoolean ?: false,
        stylesheet_walkthrough_skip_size =
            responseObject?.get("stylesheet_walkthrough_skip_size")?.asFloat ?: 0.0f,
        stylesheet_walkthrough_skip_color =
            getColor(responseObject?.get("stylesheet_walkthrough_skip_color")?.asString),

        stylesheet_walkthrough_title_text_size =
            responseObject?.get("stylesheet_walkthrough_title_text_size")?.asFloat ?: 0.0f,
        stylesheet_walkthrough_title_text_color =
            getColor(responseObject?.get("stylesheet_walkthrough_title_text_color")?.asString),
        stylesheet_walkthrough_title_text_margin_top =
            responseObject?.get("stylesheet_walkthrough_title_text_margin_top")?.asFloat ?: 0.0f,

        stylesheet_walkthrough_register_button_color =
            getColor(responseObject?.get("stylesheet_walkthrough_register_button_color")?.asString),
        stylesheet_walkthrough_register_button_text_color =
            getColor(responseObject?.get("stylesheet_walkthrough_register_button_text_color")?.asString),
        stylesheet_walkthrough_register_button_text_size =
            responseObject?.get("stylesheet_walkthrough_register_button_text_size")?.asFloat ?: 0.0f,

        stylesheet_registration_top_color =
            getColor(responseObject?.get("stylesheet_registration_top_color")?.asString),
        stylesheet_registration_bottom_color =
            getColor(responseObject?.get("stylesheet_registration_bottom_color")?.asString),
        stylesheet_registration_text_color =
            getColor(responseObject?.get("stylesheet_registration_text_color")?.asString),
        stylesheet_redeem_button_color =
            getColor(responseObject?.get("stylesheet_redeem_button_color")?.asString),

        footer_image_home = responseObject?.get("footer_image_home")?.asString,
        footer_image_item1 = responseObject?.get("footer_image_item1")?.asString,
        footer_image_item2 = responseObject?.get("footer_image_item2")?.asString,
        footer_image_menu = responseObject?.get("footer_image_menu")?.asString,

        banner_header_title_size =
            responseObject?.get("banner_header_title_size")?.asFloat ?: 0.0f,
        banner_header_title_color =
            getColor(responseObject?.get("banner_header_title_color")?.asString),

        action_sheet_title_size =
            responseObject?.get("action_sheet_title_size")?.asFloat ?: 0.0f,
        action_sheet_title_color =
            getColor(responseObject?.get("action_sheet_title_color")?.asString),

        progress_bar_background_color =
            getColor(responseObject?.get("progress_bar_background_color")?.asString),
        progress_bar_inactive_color =
            getColor(responseObject?.get("progress_bar_inactive_color")?.asString),
        progress_bar_active_color =
            getColor(responseObject?.get("progress_bar_active_color")?.asString),

        //Home Stylesheet
        stylesheet_home_quick_link_text_size =
            responseObject?.get("stylesheet_home_quick_link_text_size")?.asFloat ?: 0.0f,
        stylesheet_home_quick_link_text_color =
            getColor(responseObject?.get("stylesheet_home_quick_link_text_color")?.asString),
        stylesheet_home_section_title_size =
            responseObject?.get("stylesheet_home_section_title_size")?.asFloat ?: 0.0f,
        stylesheet_home_section_item_view_all_text_size =
            responseObject?.get("stylesheet_home_section_item_view_all_text_size")?.asFloat ?: 0.0f,
        stylesheet_home_section_view_all_style =
            responseObject?.get("stylesheet_home_section_view_all_style")?.asString,
        stylesheet_quick_link_icon_color =
            getColor(responseObject?.get("stylesheet_quick_link_icon_color")?.asString)
    )


    // Because of @JvmField, each var here is a static field of ThemeModel for Java callers, read
    // and written directly with no getter or setter. The JSON constructor never reads any of these
    // fallbacks. It relies only on its own literal defaults (null, 0.0f, false, "", and the three
    // colour literals).
    companion object {
        // This is shared, mutable static state. While it is null, loadDefaultColors returns the
        // DefaultPrefs data. Assigning it changes what every later call returns.
        @JvmField
        var content: CmsThemeData? = null

        // Through @JvmStatic, Java can call this as ThemeModel.loadDefaultColors() without going
        // through Companion.
        @JvmStatic
        fun loadDefaultColors(): ThemeModel {
            // content takes priority only when it is non-null and its toThemeModel() result is
            // non-null. Otherwise the Elvis falls through to DefaultPrefs.getDefaultColorsData().
            return content?.toThemeModel() ?: DefaultPrefs.getDefaultColorsData()
        }

        /**
         * Parses "#RRGGBB", "#RRGGBBAA" or "rgb(r,g,b,alpha)" strings; returns null for
         * empty or malformed input.
         */
        @JvmStatic
        fun getColor(colorHex: String?): Int? {
            // Both null and "" return null at once. There is no trimming, so " #FFFFFF" goes on
            // into the parsing below and ends as null there.
            if (colorHex == null || colorHex == "") return null
            // This is only assigned by parseColor on the hex path. The rgb branches return
            // directly, and a caught exception leaves it null.
            var parsedColor: Int? = null
            // Every parse failure below is caught: a bad index, a bad number, NaN in roundToInt,
            // or an unknown colour. Callers therefore get either a colour Int or null, and a parse
            // failure never surfaces as an exception.
            try {
                // startsWith("rgb") is case-sensitive and also matches "rgba(...)", which is
                // parsed the same way. "RGB(...)" falls through to the hex branches and ends as
                // null.
                val formattedCheckedString =
                    if (colorHex.startsWith("rgb")) {
                        // A string with no comma returns null before any slicing, e.g. "rgb(0)".
                        if (colorHex.indexOfFirst { it == ',' } < 0) {
                            return null
                        }
                        // If '(' is absent, indexOfFirst gives -1 and the slice starts at index 0.
                        // If ')' is absent, rightParen is -1, substring throws, and the catch
                        // yields null. The last ')' is used, so text after it is ignored.
                        val leftParen = colorHex.indexOfFirst { it == '(' }
                        val rightParen = colorHex.indexOfLast { it == ')' }
                        // This holds the text between '(' and the last ')', e.g. "255,0,0,0.5" for
                        // "rgba(255,0,0,0.5)".
                        val transparency = colorHex.substring(leftParen + 1, rightParen)
                        // The parts are not trimmed, and String.toInt rejects surrounding spaces.
                        // So "rgb(255, 0, 0, 1)" throws on " 0" and ends as null, even though
                        // toFloat would accept " 1".
                        val transparencyArray = transparency.split(',')
                        // The rgb form needs at least four comma-separated parts, and anything
                        // after the fourth is ignored. "rgb(10,20,30)" has only three, so index 3
                        // throws and the catch yields null. The fourth part is a 0..1 fraction
                        // turned into a percent here, so 0.5 gives 50f.
                        val alphaPercent = transparencyArray[3].toFloat() * 100
                        // Only an alpha that yields exactly 100f takes the opaque path, such as
                        // "1" or "1.0". "rgb(255,0,0,1)" gives Color.rgb(255,0,0) = 0xFFFF0000. An
                        // alpha of 0.999 gives 99.9 and goes to argb instead, where 254.745 rounds
                        // to 255, so the result is the same.
                        if (alphaPercent.equals(100f)) {
                            return Color.rgb(
                                transparencyArray[0].toInt(),
                                transparencyArray[1].toInt(),
                                transparencyArray[2].toInt()
                            )
                        } else {
                            // This turns the percent back into a 0..255 alpha byte, rounded to
                            // nearest. For "rgba(255,0,0,0.5)": 50 * 255 / 100 = 127.5, which
                            // rounds to 128 (0x80), giving 0x80FF0000. For 0.2: 20 * 255 / 100 =
                            // 51.
                            return Color.argb(
                                (alphaPercent * 255 / 100).roundToInt(),
                                transparencyArray[0].toInt(),
                                transparencyArray[1].toInt(),
                                transparencyArray[2].toInt()
                            )
                        }
                    } else if (colorHex.length > 7) {
                        // Trailing alpha byte is moved to the front, as Color.parseColor expects #AARRGGBB
                        val alpha = Integer.parseInt(colorHex.substring(7, 9), 16)
                        "#" + colorHex.substring(7, 9) + colorHex.substring(1, 7)
                    } else {
                        // Strings of seven characters or fewer reach Color.parseColor unchanged,
                        // e.g. "#RRGGBB" or a short colour name such as "red". Longer names such
                        // as "lightgray" take the eight-plus branch and end as null. The
                        // three-digit "#RGB" form is rejected by parseColor and also ends as null.
                        colorHex
                    }

                // Input of more than seven characters arrives here rotated to "#AARRGGBB":
                // "#11223380" becomes "#80112233". That branch never checks the first character,
                // so it need not be '#'. It keeps only characters 1 to 8, so anything past the
                // ninth is dropped. An input of exactly eight characters makes substring(7, 9)
                // throw and ends as null. Color.parseColor throws IllegalArgumentException for an
                // unknown colour, and that also ends as null.
                parsedColor = Color.parseColor(formattedCheckedString)
            } catch (e: Exception) {
                // Malformed colour strings yield null
            }
            return parsedColor
        }


        // These are the starting values. constructFallback later reassigns all of them, though not
        // always to these same values.
        @JvmField
        var fallbackLabelTextStyle: String? = "Heavy 15 White"// Label Styles
        @JvmField
        var fallbackCardTitleTextStyle: String? = "Heavy 15 Black"// Card Styles
        @JvmField
        var fallbackFontName: String? = "Arial" // Other Styles
        @JvmField
        var fallbackFormLabelTextStyle: String? = "Heavy 15 TandOStyleLabelFontColour"// Form Colour Styles
        @JvmField
        var fallbackFormInputTextStyle: String? = "Bold 15 TandOStyleLabelFontColour"
        @JvmField
        var fallbackButtonBigTextStyle: String? = "Heavy 15 White" // Button Styles
        @JvmField
        var fallbackButtonSmallTextStyle: String? = "Heavy 15 White"
        @JvmField
        var fallbackBottomNavigationHomeName: String? = "Home"
        @JvmField
        var fallbackBottomNavigationHomeIcon: String? = "•••"
        @JvmField
        var fallbackBottomNavigationMenuName: String? = "You"
        @JvmField
        var fallbackBottomNavigationMenuIcon: String? = "•••"
        @JvmField
        var fallbackBottomNavigationConciergeName: String? = "Chat"
        @JvmField
        var fallbackBottomNavigationConciergeIcon: String? = "•••"
        @JvmField
        var fallbackBottomNavigationCustomName1: String? = "Menu"
        @JvmField
        var fallbackBottomNavigationCustomIcon1: String? = "•••"
        @JvmField
        var fallbackBottomNavigationCustomAction1: String? = "showMenu"
        @JvmField
        var fallbackBottomNavigationCustomName2: String? = "Social"
        @JvmField
        var fallbackBottomNavigationCustomIcon2: String? = "•••"
        @JvmField
        var fallbackBottomNavigationCustomAction2: String? = "link#mailto:support@helpdesk.example"
        @JvmField
        var fallbackAccordianTitleTextStyle: String? = "Heavy 15 Black" // Accordian Styles
        @JvmField
        var fallbackAccordianTitleTextColour: Int? = 0xFFFFFFF
        @JvmField
        var fallbackAccordianItemTextStyle: String? = "Heavy 15 Black"
        @JvmField
        var fallbackMenuTextStyle: String? = "Heavy 15 White" // Menu Styles
        @JvmField
        var fallbackBannerTextStyle: String? = "Heavy 15 White" // Banner Styles
        @JvmField
        var fallbackHeaderTextStyle: String? = "Heavy 21 White" // Header Styles
        @JvmField
        var fallbackMicroContentTextStyle: String? = "Regular italic 13 #66000000" // Micro Content Text Style
        @JvmField
        var fallbackMicroContentTextStyleRoleSmall: String? =
            "Regular italic 13 #66000000" // Micro Content Text Style Role Small
        @JvmField
        var fallbackLogoSmall: String? = null
        @JvmField
        var fallbackWalkthroughBodyTextTransform: String? = null
        @JvmField
        var fallbackWalkthroughBodyTextWeight: String? = null
        @JvmField
        var fallbackWalkthroughBodyTextAlignment: String? = null
        @JvmField
        var fallbackWalkthroughTitleTextWeight: String? = null
        @JvmField
        var fallbackWalkthroughTitleTextTransform: String? = null
        @JvmField
        var fallbackWalkthroughTitleTextAlignment: String? = null
        @JvmField
        var fallbackWalkthroughRegisterButtonWeight: String? = null
        @JvmField
        var fallbackWalkthroughRegisterButtonTransform: String? = null
        @JvmField
        var fallbackWalkthroughSkipTransform: String? = null
        @JvmField
        var fallbackWalkthroughTextStyle: String? = null
        @JvmField
        var fallbackHomeBannerTitleStyle: String? = null
        @JvmField
        var fallbackHomeQuickLinkTextStyle: String? = null
        @JvmField
        var fallbackHomeSectionTitleStyle: String? = null
        @JvmField
        var fallbackLogoLargeHeader: String? = "logoLargeHeader"
        // 0xFFFFFFFF exceeds Int.MAX_VALUE, so Kotlin types the literal as Long. toInt() keeps the
        // low 32 bits, giving -1. Likewise 0xFF000000.toInt() is -16777216. Literals of six hex
        // digits already fit in Int, so their toInt() changes nothing.
        @JvmField
        var fallbackMobileDark: Int? = 0xFFFFFFFF.toInt()
        @JvmField
        var fallbackMobileLight: Int? = 0xFF000000.toInt()
        @JvmField
        var fallbackMobilePositive: Int? = 0xFF33A800.toInt()
        @JvmField
        var fallbackMobileNegative: Int? = 0xFFD13438.toInt()
        @JvmField
        var fallbackAppBackgroundColor: Int? = 0xFFC42045.toInt() // Colour Styles
        @JvmField
        var fallbackStylesheetFontSizeAppTitle: Float? = 23.0f
        @JvmField
        var fallbackStylesheetContentFontColour: Int? = 0xFF000000.toInt()
        @JvmField
        var fallbackStylesheetFontSizeLabel: Float? = 15.0f
        @JvmField
        var fallbackFontColorLabelGeneric: Int? = 0xFFFFFFFF.toInt()
        @JvmField
        var fallbackBackgroundColorBuilding: Int? = 0xFF157EFB.toInt()
        @JvmField
        var fallbackBackgroundColorGeneric: Int? = 0xFF157EFC.toInt()
        @JvmField
        var fallbackStylesheetLabelBorderRadius: Float? = 3.0f
        @JvmField
        var fallbackLabelLetterSpacing: Float? = -0.2f
        @JvmField
        var fallbackStylesheetFontSizeCardTitle: Float? = 14f
        @JvmField
        var fallbackStylesheetFontSizeCardSubtitle: Float? = 13f
        @JvmField
        var fallbackStylesheetFontSizeCardText: Float? = 12f
        @JvmField
        var fallbackStylesheetCardImageHeight: Float? = 200f
        @JvmField
        var fallbackBorderRadiusCard: Float? = 5.0f
        @JvmField
        var fallbackBorderWidthCard: Float? = 1.0f
        @JvmField
        var fallbackBorderColorCard: Int? = 0xFFC6CAD3.toInt()
        @JvmField
        var fallbackCardPadding: Float? = 5.0f
        @JvmField
        var fallbackCardTitleLetterSpacing: Float? = -0.2f
        @JvmField
        var fallbackCardSubtitleLetterSpacing: Float? = -0.2f
        @JvmField
        var fallbackStylesheetButtonSmallFontSize: Float? = 15.0f // Button Styles
        @JvmField
        var fallbackStylesheetButtonSmallBorderRadius: Float? = 3.0f
        @JvmField
        var fallbackButtonSmallColor: Int? = 0xFFFF0000.toInt()
        @JvmField
        var fallbackButtonSmallTextColor: Int? = 0xFFFFFFFF.toInt()
        @JvmField
        var fallbackButtonSmallPadding: Float? = 6.0f
        @JvmField
        var fallbackButtonSmallLetterSpacing: Float? =
            -0.2f
        @JvmField
        var fallbackStylesheetButtonBigFontSize: Float? = 15.0f
        @JvmField
        var fallbackStylesheetButtonBigBorderRadius: Float? = 3.0f
        @JvmField
        var fallbackButtonBigColor: Int? = 0xFFFF0000.toInt()
        @JvmField
        var fallbackButtonBigTextColor: Int? = 0xFFFFFFFF.toInt()
        @JvmField
        var fallbackButtonBigPadding: Float? = 5.0f
        @JvmField
        var fallbackButtonBigLetterSpacing: Float? = -0.2f// Other Styles
        @JvmField
        var fallbackStylesheetAppContainerMarginTop: Float? = 20.0f
        @JvmField
        var fallbackStylesheetAppContainerMarginBottom: Float? = 20.0f
        @JvmField
        var fallbackStylesheetAppContainerMarginSide: Float? = 20.0f
        @JvmField
        var fallbackStylesheetFontColor_notification: Int? = 0xFF000000.toInt() // Notifications Styles
        @JvmField
        var fallbackStylesheetBackgroundColor_notification: Int? = 0xFFFFFFFF.toInt()
        @JvmField
        var fallbackStylesheetFontSizenotification: Float? = 12.0f
        @JvmField
        var fallbackStylesheetFontSizeMenu: Float? = 14.0f
        @JvmField
        var fallbackStylesheetIconSizeMenu: Float? = 150.0f
        @JvmField
        var fallbackMainAppMenuTextColor: Int? = 0xFFFFFFFF.toInt()
        @JvmField
        var fallbackFooterAppmenuIconColor: Int? = 0xFFFF0000.toInt()
        @JvmField
        var fallbackFooterAppmenuTextColor: Int? = 0xFFFF0000.toInt()
        @JvmField
        var fallbackAccordianContainerBorderRadius: Float? = 5.0f
        @JvmField
        var fallbackAccordianContainerBorderWidth: Float? = 0.2f
        @JvmField
        var fallbackAccordianContainerBorderColor: Int? = 0xFF0000.toInt()
        @JvmField
        var fallbackStylesheetFontSizeAccordian: Float? = 15.0f
        @JvmField
        var fallbackAccordianTitleLetterSpacing: Float? = -0.2f
        @JvmField
        var fallbackAccordianHeaderHeight: Float? = 70f
        @JvmField
        var fallbackStylesheetFontSizeAccordianItem: Float? = 14f
        @JvmField
        var fallbackAccordianItemLetterSpacing: Float? = -0.2f
        @JvmField
        var fallbackAccordianPadding: Float? = 5.0f
        @JvmField
        var fallbackBuildingDirectoryLogoHeight: Float? = 35.0f
        @JvmField
        var fallbackMenuBackgroundColor1: Int? = 0xFF000000.toInt()
        @JvmField
        var fallbackMenuBackgroundColor2: Int? = 0xFF000000.toInt()
        @JvmField
        var fallbackMenuLetterSpacing: Float? = -0.2f
        @JvmField
        var fallbackMenuBorderWidth: Float? = 0.2f
        @JvmField
        var fallbackMenuBorderColor: Int? = 0xFF000000.toInt()
        @JvmField
        var fallbackMenuIconColor: Int? = 0xFF008000.toInt()
        @JvmField
        var fallbackBottomMenuBackgroundColor: Int? = 0xFFB5E7A0.toInt()
        @JvmField
        var fallbackStylesheetFontSizeBanner: Float? = 14f
        @JvmField
        var fallbackBannerLetterSpacing: Float? = -0.2f
        @JvmField
        var fallbackBannerImageHeight: Float? = 200f
        @JvmField
        var fallbackBannerSidePadding: Float? = 5.0f
        @JvmField
        var fallbackBannerBorderColor: Int? = 0xFFC6CAD3.toInt()
        @JvmField
        var fallbackStylesheetFontSizeHeader: Float? = 20.0f
        @JvmField
        var fallbackHeaderLetterSpacing: Float? = -0.2f
        @JvmField
        var fallbackBannerBackgroundColor: Int? = 0xFF000000.toInt()
        @JvmField
        var fallbackBannerTextColor: Int? = 0xFFFFFFFF.toInt()
        @JvmField
        var fallbackFormLabelFontSize: Float? = 15.0f // Form Colour Styles
        @JvmField
        var fallbackFormLabelFontColor: Int? = 0xFF828A99.toInt()
        @JvmField
        var fallbackFormLabelLetterSpacing: Float? = -0.1f
        @JvmField
        var fallbackFormInputFontSize: Float? = 20.0f
        @JvmField
        var fallbackFormInputLetterSpacing: Float? = -0.2f
        @JvmField
        var fallbackFormInputBorderRadius: Float? = 3.0f
        // This is declared Int, not Int?, matching the non-null form_input_background_color field,
        // so it cannot be set to null.
        @JvmField
        var fallbackFormInputBackgroundColor: Int = 0xFFFFFFFF.toInt()
        @JvmField
        var fallbackFormInputBorderWidth: Float? = 1.0f
        @JvmField
        var fallbackFormInputFontColor: Int? = 0xFF000000.toInt()
        @JvmField
        var fallbackStylesheetFontSizeTsrBig: Float? = 24.0f
        @JvmField
        var fallbackStylesheetFontSizeTsrSmall: Float? = 19.0f
        @JvmField
        var fallbackStylesheetFontSizeRegistrationBig: Float? = 14.0f
        @JvmField
        var fallbackStylesheetFontSizeRegistrationSmall: Float? = 10.0f
        @JvmField
        var fallbackStylesheetHeaderBackground: Int? = 0xFF00AC46.toInt()
        @JvmField
        var fallbackStylesheetHeaderElement: Int? = 0xFFFFFFFF.toInt()
        // The JSON constructor turns a missing stylesheet_header_is_light into false and never
        // looks at this fallback, which starts as true.
        @JvmField
        var fallbackStylesheetHeaderIsLight: Boolean? = true
        @JvmField
        var fallbackStylesheetFabFontSizeSmall: Float? = 14.0f
        @JvmField
        var fallbackStylesheetFabLetterSpacingSmall: Float? = -0.2f
        @JvmField
        var fallbackStylesheetFabHomeFontSize: Float? = 17.0f
        @JvmField
        var fallbackStylesheetFabHomeFontColor: Int? = 0xFF000000.toInt()
        @JvmField
        var fallbackStylesheetFabHomeFontSizeSmall: Float? = 14.0f
        @JvmField
        var fallbackStylesheetFabHomeLetterSpacing: Float? = -0.2f
        @JvmField
        var fallbackStylesheetCheckboxOnColor: Int? = 0xFF00FF.toInt()
        @JvmField
        var fallbackStylesheetCheckboxOffColor: Int? = 0xFFFF00.toInt()
        @JvmField
        var fallbackStylesheetCheckboxBorderWidth: Float? = 2.0f
        @JvmField
        var fallbackStylesheetCheckboxBorderColor: Int? = 0xFF00FF.toInt()
        @JvmField
        var fallbackStylesheetRadioOnColor: Int? = 0xFF00FF.toInt()
        @JvmField
        var fallbackStylesheetRadioOffColor: Int? = 0xFFFF00.toInt()
        @JvmField
        var fallbackStylesheetWalkthroughBodyTextSize: Float? = 17.0f
        @JvmField
        var fallbackStylesheetWalkthroughBodyTextColor: Int? = 0xFFFFFFFF.toInt()
        @JvmField
        var fallbackStylesheetWalkthroughBodyTextMarginTop: Float? = 50.0f
        // Like the header flag, both walkthrough display fallbacks start true. The JSON
        // constructor uses false when those keys are absent.
        @JvmField
        var fallbackStylesheetWalkthroughIconDisplay: Boolean? = true
        @JvmField
        var fallbackStylesheetWalkthroughSkipDisplay: Boolean? = true
        @JvmField
        var fallbackStylesheetWalkthroughSkipSize: Float? = 19.0f
        @JvmField
        var fallbackStylesheetWalkthroughSkipColor: Int? = 0xFFFF00.toInt()
        @JvmField
        var fallbackStylesheetWalkthroughTitleTextSize: Float? = 21.0f
        @JvmField
        var fallbackStylesheetWalkthroughTitleTextColor: Int? = 0xFFFFFFFF.toInt()
        @JvmField
        var fallbackStylesheetWalkthroughTitleTextMarginTop: Float? = 30.0f
        @JvmField
        var fallbackStylesheetWalkthroughRegisterButtonColor: Int? = 0x000000.toInt()
        @JvmField
        var fallbackStylesheetWalkthroughRegisterButtonTextColor: Int? = 0xFFFFFFFF.toInt()
        @JvmField
        var fallbackStylesheetWalkthroughRegisterButtonTextSize: Float? = 16.0f
        @JvmField
        var fallbackStylesheetRegistrationTopColor: Int? = 0xFFFF00.toInt()
        @JvmField
        var fallbackStylesheetRegistrationBottomColor: Int? = 0xFFFF00.toInt()
        @JvmField
        var fallbackStylesheetRegistrationTextColor: Int? = 0xFF0000.toInt()
        @JvmField
        var fallbackStylesheetRedeemButtonColor: Int? = 0xFFFF00.toInt()
        @JvmField
        var fallbackFooterImageHome: String? = "fa-home"
        @JvmField
        var fallbackFooterImageItem1: String? = "fa-chat"
        @JvmField
        var fallbackFooterImageItem2: String? = "fa-chat"
        @JvmField
        var fallbackFooterImageMenu: String? = "list"
        @JvmField
        var fallbackBannerHeaderTitleSize: Float? = 18f
        @JvmField
        var fallbackBannerHeaderTitleColor: Int? = 0xFFFFFF.toInt()
        @JvmField
        var fallbackActionSheetTitleSize: Float? = 18f
        @JvmField
        var fallbackActionSheetTitleColor: Int? = 0xFFFFFF.toInt()
        // The alpha byte 0xCC is 204, and 204 / 255 = 0.8, so this colour draws at 80% opacity
        // over what is behind it.
        @JvmField
        var fallbackProgressBarBackgroundColor: Int? = 0xCCCCD1D9.toInt()
        @JvmField
        var fallbackProgressBarInactiveColor: Int? = 0xFFCCCCCC.toInt()
        @JvmField
        var fallbackProgressBarActiveColor: Int? = 0xFF0094FF.toInt()

        //Home Stylesheet
        @JvmField
        var fallbackStylesheetHomeQuickLinkTextSize: Float? = 12.0f
        @JvmField
        var fallbackStylesheetHomeQuickLinkTextColor: Int? = 0x474544.toInt()
        @JvmField
        var fallbackStylesheetHomeSectionTitleSize: Float? = 18.0f
        @JvmField
        var fallbackStylesheetHomeSectionItemViewAllTextSize: Float? = 12.0f
        @JvmField
        var fallbackStylesheetHomeSectionViewAllStyle: String? = "top"
        @JvmField
        var fallbackStylesheetQuickLinkIconColor: Int? = 0x474544.toInt()

        // This reassigns every fallback field, discarding any runtime changes to them, and leaves
        // content untouched. The assignments are independent, so their order does not matter. The
        // result is not the same as the declared initial values. The bottom-navigation values
        // become null, the footer images become full SVG asset URLs, and the home section title
        // size becomes 12.0f.
        fun constructFallback() {
            // This mirrors the declared null, so logoSmall has no fallback image either before or
            // after this call.
            fallbackLogoSmall = null
            fallbackLabelTextStyle = "Heavy 15 White"
            fallbackCardTitleTextStyle = "Heavy 15 Black"
            fallbackFontName = "Arial"
            fallbackFormLabelTextStyle = "Heavy 15 TandOStyleLabelFontColour"
            fallbackFormInputTextStyle = "Bold 15 TandOStyleLabelFontColour"
            fallbackButtonBigTextStyle = "Heavy 15 White"
            fallbackButtonSmallTextStyle = "Heavy 15 White"
            // Bottom navigation
            fallbackBottomNavigationHomeName = null
            // After this call every bottom-navigation name, icon and action fallback is null.
            // Before any call they hold the declared strings, such as "Home", "Chat" and
            // "showMenu".
            fallbackBottomNavigationHomeIcon = null

            fallbackBottomNavigationMenuName = null
            fallbackBottomNavigationMenuIcon = null

            fallbackBottomNavigationConciergeName = null
            fallbackBottomNavigationConciergeIcon = null

            fallbackBottomNavigationCustomName1 = null
            fallbackBottomNavigationCustomIcon1 = null
            fallbackBottomNavigationCustomAction1 = null

            fallbackBottomNavigationCustomName2 = null
            fallbackBottomNavigationCustomIcon2 = null
            fallbackBottomNavigationCustomAction2 = null

            // Accordian Styles
            fallbackAccordianTitleTextStyle = "Heavy 15 Black"
            fallbackAccordianTitleTextColour = 0xFFFFFFF
            fallbackAccordianItemTextStyle = "Heavy 15 Black"

            // Menu Styles
            fallbackMenuTextStyle = "Heavy 15 White"

            // Banner Styles
            fallbackBannerTextStyle = "Heavy 15 White"

            // Header Styles
            fallbackHeaderTextStyle = "Heavy 21 White"

            // Micro Content Text Style
            fallbackMicroContentTextStyle = "Regular italic 13 #66000000"

            // Micro Content Text Style Role Small
            fallbackMicroContentTextStyleRoleSmall = "Regular italic 13 #66000000"

            // Walkthrough Styles
            fallbackWalkthroughBodyTextTransform = null
            fallbackWalkthroughBodyTextWeight = null
            fallbackWalkthroughBodyTextAlignment = null

            fallbackWalkthroughTitleTextWeight = null
            fallbackWalkthroughTitleTextTransform = null
            fallbackWalkthroughTitleTextAlignment = null

            fallbackWalkthroughRegisterButtonWeight = null
            fallbackWalkthroughRegisterButtonTransform = null
            fallbackWalkthroughSkipTransform = null

            fallbackWalkthroughTextStyle = null

            // Home Styles
            fallbackHomeBannerTitleStyle = null
            fallbackHomeQuickLinkTextStyle = null
            fallbackHomeSectionTitleStyle = null

            fallbackLogoLargeHeader = "logoLargeHeader"
            fallbackMobileDark = 0xFFFFFFFF.toInt()
            fallbackMobileLight = 0xFF000000.toInt()
            fallbackMobilePositive = 0xFF33A800.toInt()
            fallbackMobileNegative = 0xFFD13438.toInt()

            // Colour Styles
            fallbackAppBackgroundColor = 0xFFC42045.toInt()
            fallbackStylesheetFontSizeAppTitle = 23.0f
            fallbackStylesheetContentFontColour = 0xFF000000.toInt()
            fallbackStylesheetFontSizeLabel = 15.0f
            fallbackFontColorLabelGeneric = 0xFFFFFFFF.toInt()
            fallbackBackgroundColorBuilding = 0xFF157EFB.toInt()
            fallbackBackgroundColorGeneric = 0xFF157EFC.toInt()
            fallbackStylesheetLabelBorderRadius = 3.0f
            fallbackLabelLetterSpacing = -0.2f

            // Card Styles
            fallbackStylesheetFontSizeCardTitle = 14f
            fallbackStylesheetFontSizeCardSubtitle = 13f
            fallbackStylesheetFontSizeCardText = 12f
            fallbackStylesheetCardImageHeight = 200f
            fallbackBorderRadiusCard = 5.0f
            fallbackBorderWidthCard = 1.0f
            fallbackBorderColorCard = 0xFFC6CAD3.toInt()
            fallbackCardPadding = 5.0f
            fallbackCardTitleLetterSpacing = -0.2f
            fallbackCardSubtitleLetterSpacing = -0.2f

            // Button Styles
            fallbackStylesheetButtonSmallFontSize = 15.0f
            fallbackStylesheetButtonSmallBorderRadius = 3.0f
            fallbackButtonSmallColor = 0xFFFF0000.toInt()
            fallbackButtonSmallTextColor = 0xFFFFFFFF.toInt()
            fallbackButtonSmallPadding = 6.0f
            fallbackButtonSmallLetterSpacing = -0.2f
            fallbackStylesheetButtonBigFontSize = 15.0f
            fallbackStylesheetButtonBigBorderRadius = 3.0f
            fallbackButtonBigColor = 0xFFFF0000.toInt()
            fallbackButtonBigTextColor = 0xFFFFFFFF.toInt()
            fallbackButtonBigPadding = 5.0f
            fallbackButtonBigLetterSpacing = -0.2f

            // Other Styles
            fallbackStylesheetAppContainerMarginTop = 20.0f
            fallbackStylesheetAppContainerMarginBottom = 20.0f
            fallbackStylesheetAppContainerMarginSide = 20.0f

            // Notifications Styles
            fallbackStylesheetFontColor_notification = 0xFF000000.toInt()
            fallbackStylesheetBackgroundColor_notification = 0xFFFFFFFF.toInt()
            fallbackStylesheetFontSizenotification = 12.0f
            fallbackStylesheetFontSizeMenu = 14.0f
            fallbackStylesheetIconSizeMenu = 150.0f
            fallbackFooterAppmenuIconColor = 0xFFFF0000.toInt()
            fallbackFooterAppmenuTextColor = 0xFFFF0000.toInt()

            fallbackAccordianContainerBorderRadius = 5.0f
            fallbackAccordianContainerBorderWidth = 0.2f
            fallbackAccordianContainerBorderColor = 0xFF0000.toInt()
            fallbackStylesheetFontSizeAccordian = 15.0f
            fallbackAccordianTitleLetterSpacing = -0.2f
            fallbackAccordianHeaderHeight = 70f
            fallbackStylesheetFontSizeAccordianItem = 14f
            fallbackAccordianItemLetterSpacing = -0.2f
            fallbackAccordianPadding = 5.0f

            fallbackBuildingDirectoryLogoHeight = 35.0f

            // Menu Background Colors
            fallbackMenuBackgroundColor1 = 0xFF000000.toInt()
            fallbackMenuBackgroundColor2 = 0xFF000000.toInt()
            // Menu Styles
            fallbackMenuLetterSpacing = -0.2f
            fallbackMenuBorderWidth = 0.2f
            fallbackMenuBorderColor = 0xFF000000.toInt()
            fallbackMenuIconColor = 0xFF008000.toInt()

            // Bottom Menu Background Color
            fallbackBottomMenuBackgroundColor = 0xFFB5E7A0.toInt()

            fallbackStylesheetFontSizeBanner = 14f
            fallbackBannerLetterSpacing = -0.2f
            fallbackBannerImageHeight = 200f
            fallbackBannerSidePadding = 5.0f
            fallbackBannerBorderColor = 0xFFC6CAD3.toInt()

            fallbackStylesheetFontSizeHeader = 20.0f
            fallbackHeaderLetterSpacing = -0.2f
            fallbackMainAppMenuTextColor = 0xFFFFFFFF.toInt()
            fallbackBannerBackgroundColor = 0xFF000000.toInt()
            fallbackBannerTextColor = 0xFFFFFFFF.toInt()

            // Form Colour Styles
            fallbackFormLabelFontSize = 15.0f
            fallbackFormLabelFontColor = 0xFF828A99.toInt()
            fallbackFormLabelLetterSpacing = -0.1f
            fallbackFormInputFontSize = 20.0f
            fallbackFormInputLetterSpacing = -0.2f
            fallbackFormInputBorderRadius = 3.0f
            fallbackFormInputBackgroundColor = 0xFFFFFFFF.toInt()
            fallbackFormInputBorderWidth = 1.0f
            fallbackFormInputFontColor = 0xFF000000.toInt()

            fallbackStylesheetFontSizeTsrBig = 24.0f
            fallbackStylesheetFontSizeTsrSmall = 19.0f
            fallbackStylesheetFontSizeRegistrationBig = 14.0f
            fallbackStylesheetFontSizeRegistrationSmall = 10.0f

            fallbackStylesheetHeaderBackground = 0xFF00AC46.toInt()
            fallbackStylesheetHeaderElement = 0xFFFFFFFF.toInt()
            fallbackStylesheetHeaderIsLight = true

            fallbackStylesheetFabFontSizeSmall = 14.0f
            fallbackStylesheetFabLetterSpacingSmall = -0.2f

            fallbackStylesheetFabHomeFontSize = 17.0f
            fallbackStylesheetFabHomeFontColor = 0xFF000000.toInt()
            fallbackStylesheetFabHomeFontSizeSmall = 14.0f
            fallbackStylesheetFabHomeLetterSpacing = -0.2f

            fallbackStylesheetCheckboxOnColor = 0xFF00FF.toInt()
            fallbackStylesheetCheckboxOffColor = 0xFFFF00.toInt()
            fallbackStylesheetCheckboxBorderWidth = 2.0f
            fallbackStylesheetCheckboxBorderColor = 0xFF00FF.toInt()

            fallbackStylesheetRadioOnColor = 0xFF00FF.toInt()
            fallbackStylesheetRadioOffColor = 0xFFFF00.toInt()

            fallbackStylesheetWalkthroughBodyTextSize = 17.0f
            fallbackStylesheetWalkthroughBodyTextColor = 0xFFFFFFFF.toInt()
            fallbackStylesheetWalkthroughBodyTextMarginTop = 50.0f
            fallbackStylesheetWalkthroughIconDisplay = true
            fallbackStylesheetWalkthroughSkipDisplay = true
            fallbackStylesheetWalkthroughSkipSize = 19.0f
            fallbackStylesheetWalkthroughSkipColor = 0xFFFF00.toInt()

            fallbackStylesheetWalkthroughTitleTextSize = 21.0f
            fallbackStylesheetWalkthroughTitleTextColor = 0xFFFFFFFF.toInt()
            fallbackStylesheetWalkthroughTitleTextMarginTop = 30.0f

            fallbackStylesheetWalkthroughRegisterButtonColor = 0x000000.toInt()
            fallbackStylesheetWalkthroughRegisterButtonTextColor = 0xFFFFFFFF.toInt()
            fallbackStylesheetWalkthroughRegisterButtonTextSize = 16.0f

            fallbackStylesheetRegistrationTopColor = 0xFFFF00.toInt()
            fallbackStylesheetRegistrationBottomColor = 0xFFFF00.toInt()
            fallbackStylesheetRegistrationTextColor = 0xFF0000.toInt()
            fallbackStylesheetRedeemButtonColor = 0xFFFF00.toInt()

            // The declarations start these four footer images as short names ("fa-home",
            // "fa-chat", "list"). From here on they are remote SVG paths.
            fallbackFooterImageHome = "http://assets.example/themes/brand/brand-home.svg"
            fallbackFooterImageItem1 = "http://assets.example/themes/brand/brand-concierge.svg"
            fallbackFooterImageItem2 = "http://assets.example/themes/brand/brand-menu.svg"
            fallbackFooterImageMenu = "http://assets.example/themes/brand/brand-social-new.svg"

            fallbackBannerHeaderTitleSize = 18f
            fallbackBannerHeaderTitleColor = 0xFFFFFF.toInt()

            fallbackActionSheetTitleSize = 18f
            fallbackActionSheetTitleColor = 0xFFFFFF.toInt()

            fallbackProgressBarBackgroundColor = 0xCCCCD1D9.toInt()
            fallbackProgressBarInactiveColor = 0xFFCCCCCC.toInt()
            fallbackProgressBarActiveColor = 0xFF0094FF.toInt()

            fallbackStylesheetHomeQuickLinkTextSize = 12.0f
            fallbackStylesheetHomeQuickLinkTextColor = 0x474544.toInt()
            // This call sets 12.0f, while the declaration starts it at 18.0f. Which one applies
            // depends on whether constructFallback has run.
            fallbackStylesheetHomeSectionTitleSize = 12.0f
            fallbackStylesheetHomeSectionItemViewAllTextSize = 12.0f
            fallbackStylesheetHomeSectionViewAllStyle = "top"
            fallbackStylesheetQuickLinkIconColor = 0x474544.toInt()
        }

    }

}
