package com.dalteza.fusionapplication.data.model

import kotlin.jvm.JvmField

/*
 * This file holds one part of the ThemeModel class: a run of style and colour
 * fields and the numbered component accessors that return the class's
 * properties. The remaining parts of the class declare the other members.
 *
 * Members used here but declared in other parts:
 *   val label_text_style: String?
 *   val card_title_text_style: String?
 *   val stylesheet_font_name: String?
 *   val form_label_text_style: String?
 *   val form_input_text_style: String?
 *   val button_big_text_style: String?
 *   val bottom_navigation_custom_icon_1: String?
 *   val bottom_navigation_custom_action_1: String?
 *   val bottom_navigation_custom_name_2: String?
 *   val bottom_navigation_custom_icon_2: String?
 *   val bottom_navigation_custom_action_2: String?
 *   val accordian_title_text_style: String?
 *   val accordian_title_text_colour: Int?
 *   val accordian_item_text_style: String?
 *   val menu_text_style: String?
 *   val banner_text_style: String?
 *   val header_text_style: String?
 *   val stylesheet_fab_home_text_style: String?
 *   val stylesheet_fab_font_style_small_text_style: String?
 *   val stylesheet_walkthrough_body_text_transform: String?
 *   val stylesheet_walkthrough_body_text_weight: String?
 *   val stylesheet_walkthrough_body_text_alignment: String?
 *   val stylesheet_walkthrough_title_text_weight: String?
 *   val stylesheet_walkthrough_title_text_transform: String?
 *   val stylesheet_walkthrough_title_text_alignment: String?
 *   val stylesheet_walkthrough_register_button_weight: String?
 *   val stylesheet_walkthrough_register_button_transform: String?
 *   val stylesheet_walkthrough_skip_transform: String?
 *   val stylesheet_walkthrough_text_style: String?
 *   val stylesheet_home_banner_title_style: String?
 *   val stylesheet_home_quick_link_text_style: String?
 *   val stylesheet_home_section_title_style: String?
 *   val logoLargeHeader: String
 *   val mobileDark: Int
 *   val mobileLight: Int
 *   val mobilePositive: Int?
 *   val mobileNegative: Int?
 *   val app_background_color: Int?
 *   val stylesheet_font_size_app_title: Float
 *   val stylesheet_content_font_colour: Int?
 *   val stylesheet_font_size_label: Float
 *   val font_color_label_generic: Int?
 *   val background_color_building: Int?
 *   val background_color_generic: Int?
 *   val stylesheet_label_border_radius: Float
 *   val label_letter_spacing: Float
 *   val stylesheet_font_size_card_title: Float
 *   val stylesheet_font_size_card_subtitle: Float
 *   val stylesheet_font_size_card_text: Float
 *   val stylesheet_card_image_height: Float
 *   val border_radius_card: Float
 *   val border_width_card: Float
 *   val border_color_card: Int?
 *   val card_padding: Float
 *   val card_title_letter_spacing: Float
 *   val card_subtitle_letter_spacing: Float
 *   val stylesheet_button_small_font_size: Float
 *   val stylesheet_button_small_border_radius: Float
 *   val button_small_color: Int?
 *   val button_small_text_color: Int?
 *   val button_small_padding: Float
 *   val button_small_letter_spacing: Float
 *   val stylesheet_button_big_font_size: Float
 *   val stylesheet_button_big_border_radius: Float
 *   val button_big_color: Int?
 *   val button_big_text_color: Int?
 *   val button_big_padding: Float
 *   val button_big_letter_spacing: Float
 *   val footer_image_home: String?
 *   val footer_image_item1: String?
 *   val footer_image_item2: String?
 *   val footer_image_menu: String?
 *   val banner_header_title_color: Int?
 *   val action_sheet_title_size: Float
 *   val action_sheet_title_color: Int?
 *   val progress_bar_background_color: Int?
 *   val progress_bar_inactive_color: Int?
 *   val progress_bar_active_color: Int?
 *   val stylesheet_home_quick_link_text_size: Float
 *   val stylesheet_home_quick_link_text_color: Int?
 *   val stylesheet_home_section_title_size: Float
 *   val stylesheet_home_section_item_view_all_text_size: Float
 *   val stylesheet_home_section_view_all_style: String?
 *   val stylesheet_quick_link_icon_color: Int?
 */
class ThemeModel {
    @JvmField
    val logoSmall: String?
    @JvmField
    val bottom_navigation_home_icon: String?
    @JvmField
    val bottom_navigation_menu_name: String?
    @JvmField
    val bottom_navigation_menu_icon: String?
    @JvmField
    val bottom_navigation_concierge_name: String?
    @JvmField
    val bottom_navigation_concierge_icon: String?
    @JvmField
    val bottom_navigation_custom_name_1: String?
    @JvmField
    val menu_background_color_2: Int?
    @JvmField
    val menu_letter_spacing: Float
    /**
     * Sizes, widths and spacings such as this one are non-nullable Float, so every ThemeModel
     * holds a number for them. The colours beside them are Int? and may be null, so a reader must
     * choose its own fallback before applying one.
     */
    @JvmField
    val menu_border_width: Float
    @JvmField
    val menu_border_color: Int?
    @JvmField
    val menu_icon_colour: Int?
    @JvmField
    val bottom_menu_background_color: Int?
    @JvmField
    val stylesheet_font_size_banner: Float
    @JvmField
    val banner_letter_spacing: Float
    @JvmField
    val banner_image_height: Float
    @JvmField
    val banner_side_padding: Float
    @JvmField
    val banner_border_color: Int?
    @JvmField
    val stylesheet_font_size_header: Float
    @JvmField
    val header_letter_spacing: Float
    @JvmField
    val banner_background_color: Int?
    @JvmField
    val banner_text_color: Int?
    @JvmField
    val form_label_font_size: Float
    @JvmField
    val form_label_font_color: Int?
    @JvmField
    val form_label_letter_spacing: Float
    @JvmField
    val form_input_font_size: Float
    @JvmField
    val form_input_letter_spacing: Float
    @JvmField
    val form_input_border_radius: Float
    /**
     * Unlike the other form and banner colours, this one is a non-nullable Int. Callers use it
     * directly without a null check, and making it Int? would break them.
     */
    @JvmField
    val form_input_background_color: Int
    @JvmField
    val form_input_border_width: Float
    @JvmField
    val form_input_font_color: Int?
    @JvmField
    val stylesheet_font_size_tsr_big: Float
    @JvmField
    val stylesheet_font_size_tsr_small: Float
    @JvmField
    val stylesheet_font_size_registration_big: Float
    @JvmField
    val stylesheet_font_size_registration_small: Float
    @JvmField
    val stylesheet_header_background: Int?
    @JvmField
    val stylesheet_header_element: Int?
    @JvmField
    val stylesheet_header_is_light: Boolean
    @JvmField
    val stylesheet_fab_font_size_small: Float
    @JvmField
    val stylesheet_fab_letter_spacing_small: Float
    @JvmField
    val stylesheet_fab_home_font_size: Float
    @JvmField
    val stylesheet_fab_home_font_color: Int?
    @JvmField
    val stylesheet_fab_home_font_size_small: Float
    @JvmField
    val stylesheet_fab_home_letter_spacing: Float
    @JvmField
    val stylesheet_checkbox_on_color: Int?
    @JvmField
    val stylesheet_checkbox_off_color: Int?
    @JvmField
    val stylesheet_checkbox_border_width: Float
    @JvmField
    val stylesheet_checkbox_border_color: Int?
    @JvmField
    val stylesheet_radio_on_color: Int?
    @JvmField
    val stylesheet_radio_off_color: Int?
    @JvmField
    val stylesheet_walkthrough_body_text_size: Float
    @JvmField
    val stylesheet_walkthrough_body_text_color: Int?
    @JvmField
    val stylesheet_walkthrough_body_text_margin_top: Float
    /**
     * The walkthrough display flags are plain Boolean with no null state, so each one is always
     * explicitly on or off.
     */
    @JvmField
    val stylesheet_walkthrough_icon_display: Boolean
    @JvmField
    val stylesheet_walkthrough_skip_display: Boolean
    @JvmField
    val stylesheet_walkthrough_skip_size: Float
    @JvmField
    val stylesheet_walkthrough_skip_color: Int?
    @JvmField
    val stylesheet_walkthrough_title_text_size: Float
    @JvmField
    val stylesheet_walkthrough_title_text_color: Int?
    @JvmField
    val stylesheet_walkthrough_title_text_margin_top: Float
    @JvmField
    val stylesheet_walkthrough_register_button_color: Int?
    @JvmField
    val stylesheet_walkthrough_register_button_text_color: Int?
    @JvmField
    val stylesheet_walkthrough_register_button_text_size: Float
    @JvmField
    val stylesheet_registration_top_color: Int?
    @JvmField
    val stylesheet_registration_bottom_color: Int?
    @JvmField
    val stylesheet_registration_text_color: Int?
    @JvmField
    val stylesheet_redeem_button_color: Int?
    @JvmField
    val banner_header_title_size: Float

    /**
     * These componentN operators let ThemeModel be destructured. val (a, b, c) = theme calls
     * component1(), component2() and component3() in that order, so the number sets the position,
     * not where the function sits here. They are listed in text order of their names (1, 10, 100,
     * 101, …), which is why component2 appears only after component19. Each returns its property
     * as it is, with nothing computed.
     */
    operator fun component1(): String? = logoSmall
    operator fun component10(): String? = bottom_navigation_home_icon
    /**
     * component100 to component159 follow this part's field declarations one to one, from
     * menu_background_color_2 down to stylesheet_redeem_button_color. If a new property takes a
     * number in this range, every later number has to move up by one. Any destructuring that
     * reaches past that point then receives different values.
     */
    operator fun component100(): Int? = menu_background_color_2
    operator fun component101(): Float = menu_letter_spacing
    operator fun component102(): Float = menu_border_width
    operator fun component103(): Int? = menu_border_color
    operator fun component104(): Int? = menu_icon_colour
    operator fun component105(): Int? = bottom_menu_background_color
    operator fun component106(): Float = stylesheet_font_size_banner
    operator fun component107(): Float = banner_letter_spacing
    operator fun component108(): Float = banner_image_height
    operator fun component109(): Float = banner_side_padding
    operator fun component11(): String? = bottom_navigation_menu_name
    operator fun component110(): Int? = banner_border_color
    operator fun component111(): Float = stylesheet_font_size_header
    operator fun component112(): Float = header_letter_spacing
    operator fun component113(): Int? = banner_background_color
    operator fun component114(): Int? = banner_text_color
    operator fun component115(): Float = form_label_font_size
    operator fun component116(): Int? = form_label_font_color
    operator fun component117(): Float = form_label_letter_spacing
    operator fun component118(): Float = form_input_font_size
    operator fun component119(): Float = form_input_letter_spacing
    operator fun component12(): String? = bottom_navigation_menu_icon
    operator fun component120(): Float = form_input_border_radius
    /**
     * This is the only non-nullable Int in the 115–123 form group. A destructured value at this
     * position needs no null handling, while its neighbours do.
     */
    operator fun component121(): Int = form_input_background_color
    operator fun component122(): Float = form_input_border_width
    operator fun component123(): Int? = form_input_font_color
    operator fun component124(): Float = stylesheet_font_size_tsr_big
    operator fun component125(): Float = stylesheet_font_size_tsr_small
    operator fun component126(): Float = stylesheet_font_size_registration_big
    operator fun component127(): Float = stylesheet_font_size_registration_small
    operator fun component128(): Int? = stylesheet_header_background
    operator fun component129(): Int? = stylesheet_header_element
    operator fun component13(): String? = bottom_navigation_concierge_name
    operator fun component130(): Boolean = stylesheet_header_is_light
    operator fun component131(): Float = stylesheet_fab_font_size_small
    operator fun component132(): Float = stylesheet_fab_letter_spacing_small
    operator fun component133(): Float = stylesheet_fab_home_font_size
    operator fun component134(): Int? = stylesheet_fab_home_font_color
    operator fun component135(): Float = stylesheet_fab_home_font_size_small
    operator fun component136(): Float = stylesheet_fab_home_letter_spacing
    operator fun component137(): Int? = stylesheet_checkbox_on_color
    operator fun component138(): Int? = stylesheet_checkbox_off_color
    operator fun component139(): Float = stylesheet_checkbox_border_width
    operator fun component14(): String? = bottom_navigation_concierge_icon
    /**
     * Neighbouring positions often share a type: 137, 138, 140, 141 and 142 are all Int?. A
     * swapped or shifted number therefore still compiles and silently hands the caller a different
     * colour. Check the property name, not just the type, when renumbering.
     */
    operator fun component140(): Int? = stylesheet_checkbox_border_color
    operator fun component141(): Int? = stylesheet_radio_on_color
    operator fun component142(): Int? = stylesheet_radio_off_color
    operator fun component143(): Float = stylesheet_walkthrough_body_text_size
    operator fun component144(): Int? = stylesheet_walkthrough_body_text_color
    operator fun component145(): Float = stylesheet_walkthrough_body_text_margin_top
    operator fun component146(): Boolean = stylesheet_walkthrough_icon_display
    operator fun component147(): Boolean = stylesheet_walkthrough_skip_display
    operator fun component148(): Float = stylesheet_walkthrough_skip_size
    operator fun component149(): Int? = stylesheet_walkthrough_skip_color
    operator fun component15(): String? = bottom_navigation_custom_name_1
    operator fun component150(): Float = stylesheet_walkthrough_title_text_size
    operator fun component151(): Int? = stylesheet_walkthrough_title_text_color
    operator fun component152(): Float = stylesheet_walkthrough_title_text_margin_top
    operator fun component153(): Int? = stylesheet_walkthrough_register_button_color
    operator fun component154(): Int? = stylesheet_walkthrough_register_button_text_color
    operator fun component155(): Float = stylesheet_walkthrough_register_button_text_size
    operator fun component156(): Int? = stylesheet_registration_top_color
    operator fun component157(): Int? = stylesheet_registration_bottom_color
    operator fun component158(): Int? = stylesheet_registration_text_color
    operator fun component159(): Int? = stylesheet_redeem_button_color
    operator fun component16(): String? = bottom_navigation_custom_icon_1
    /**
     * Positions 160–163 return footer images declared in another part of the class. Position 164
     * returns banner_header_title_size, the last field declared in this part, and 165 goes back to
     * a property declared elsewhere. The numbering is a fixed position list, independent of where
     * each property is declared.
     */
    operator fun component160(): String? = footer_image_home
    operator fun component161(): String? = footer_image_item1
    operator fun component162(): String? = footer_image_item2
    operator fun component163(): String? = footer_image_menu
    /**
     * Within banner_header_title_*, the size (Float, always set) comes before the colour (Int?,
     * may be null). Swapping 164 and 165 would not compile for typed destructuring, but it would
     * for untyped use through Any.
     */
    operator fun component164(): Float = banner_header_title_size
    operator fun component165(): Int? = banner_header_title_color
    operator fun component166(): Float = action_sheet_title_size
    operator fun component167(): Int? = action_sheet_title_color
    operator fun component168(): Int? = progress_bar_background_color
    operator fun component169(): Int? = progress_bar_inactive_color
    operator fun component17(): String? = bottom_navigation_custom_action_1
    operator fun component170(): Int? = progress_bar_active_color
    operator fun component171(): Float = stylesheet_home_quick_link_text_size
    operator fun component172(): Int? = stylesheet_home_quick_link_text_color
    operator fun component173(): Float = stylesheet_home_section_title_size
    operator fun component174(): Float = stylesheet_home_section_item_view_all_text_size
    operator fun component175(): String? = stylesheet_home_section_view_all_style
    operator fun component176(): Int? = stylesheet_quick_link_icon_color
    operator fun component18(): String? = bottom_navigation_custom_name_2
    operator fun component19(): String? = bottom_navigation_custom_icon_2
    /**
     * After component20 the list wraps back to 2. Positions 2–7 return nullable style strings
     * declared in other parts of the class, and positions 21–41 continue that run of text styles.
     */
    operator fun component2(): String? = label_text_style
    operator fun component20(): String? = bottom_navigation_custom_action_2
    operator fun component21(): String? = accordian_title_text_style
    operator fun component22(): Int? = accordian_title_text_colour
    operator fun component23(): String? = accordian_item_text_style
    operator fun component24(): String? = menu_text_style
    operator fun component25(): String? = banner_text_style
    operator fun component26(): String? = header_text_style
    operator fun component27(): String? = stylesheet_fab_home_text_style
    operator fun component28(): String? = stylesheet_fab_font_style_small_text_style
    operator fun component29(): String? = stylesheet_walkthrough_body_text_transform
    operator fun component3(): String? = card_title_text_style
    operator fun component30(): String? = stylesheet_walkthrough_body_text_weight
    operator fun component31(): String? = stylesheet_walkthrough_body_text_alignment
    operator fun component32(): String? = stylesheet_walkthrough_title_text_weight
    operator fun component33(): String? = stylesheet_walkthrough_title_text_transform
    operator fun component34(): String? = stylesheet_walkthrough_title_text_alignment
    operator fun component35(): String? = stylesheet_walkthrough_register_button_weight
    operator fun component36(): String? = stylesheet_walkthrough_register_button_transform
    operator fun component37(): String? = stylesheet_walkthrough_skip_transform
    operator fun component38(): String? = stylesheet_walkthrough_text_style
    operator fun component39(): String? = stylesheet_home_banner_title_style
    operator fun component4(): String? = stylesheet_font_name
    operator fun component40(): String? = stylesheet_home_quick_link_text_style
    operator fun component41(): String? = stylesheet_home_section_title_style
    /**
     * Positions 42–44 are non-nullable: logoLargeHeader is String, and mobileDark and mobileLight
     * are Int. Positions 45 and 46 (mobilePositive, mobileNegative) are nullable, so code that
     * destructures up to 46 gets both kinds and must null-check only the latter.
     */
    operator fun component42(): String = logoLargeHeader
    operator fun component43(): Int = mobileDark
    operator fun component44(): Int = mobileLight
    operator fun component45(): Int? = mobilePositive
    operator fun component46(): Int? = mobileNegative
    operator fun component47(): Int? = app_background_color
    operator fun component48(): Float = stylesheet_font_size_app_title
    operator fun component49(): Int? = stylesheet_content_font_colour
    operator fun component5(): String? = form_label_text_style
    operator fun component50(): Float = stylesheet_font_size_label
    operator fun component51(): Int? = font_color_label_generic
    operator fun component52(): Int? = background_color_building
    operator fun component53(): Int? = background_color_generic
    operator fun component54(): Float = stylesheet_label_border_radius
    operator fun component55(): Float = label_letter_spacing
    operator fun component56(): Float = stylesheet_font_size_card_title
    operator fun component57(): Float = stylesheet_font_size_card_subtitle
    operator fun component58(): Float = stylesheet_font_size_card_text
    operator fun component59(): Float = stylesheet_card_image_height
    operator fun component6(): String? = form_input_text_style
    operator fun component60(): Float = border_radius_card
    operator fun component61(): Float = border_width_card
    operator fun component62(): Int? = border_color_card
    operator fun component63(): Float = card_padding
    operator fun component64(): Float = card_title_letter_spacing
    operator fun component65(): Float = card_subtitle_letter_spacing
    operator fun component66(): Float = stylesheet_button_small_font_size
    operator fun component67(): Float = stylesheet_button_small_border_radius
    operator fun component68(): Int? = button_small_color
    operator fun component69(): Int? = button_small_text_color
    /**
     * component7 is listed here only because of text ordering. It is position 7, between
     * form_input_text_style (6) and the values that follow, not position 70 or 77.
     */
    operator fun component7(): String? = button_big_text_style
    operator fun component70(): Float = button_small_padding
    operator fun component71(): Float = button_small_letter_spacing
    operator fun component72(): Float = stylesheet_button_big_font_size
    operator fun component73(): Float = stylesheet_button_big_border_radius
    operator fun component74(): Int? = button_big_color
    operator fun component75(): Int? = button_big_text_color
    operator fun component76(): Float = button_big_padding
    operator fun component77(): Float = button_big_letter_spacing
}
