/*
 * Adds theme styling on top of SpinnerAdapter's row. Every bind sets both alpha and colour,
 * because a recycled view may carry another row's values.
 */
package com.dalteza.fusionapplication.customview.spinner

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.AppUtil

/**
 * A spinner whose first row is the prompt: it cannot be picked from the drop-down and shows in the
 * hint colour. Rows take the theme's font for the given text style tag; a registration spinner's
 * chosen row, on the registration background, takes the registration text colour.
 */
class SpinnerAdapterInitial(
    items: List<String>,
    private val themeModel: ThemeModel,
    private val tag: String
) : SpinnerAdapter(items) {

    override fun isEnabled(position: Int) = position != 0

    override fun row(position: Int, convertView: View?, parent: ViewGroup, layout: Int): View {
        val view = super.row(position, convertView, parent, layout) as TextView
        // The tag is set before AppUtil.setThemeModelFont, which picks the font from the text
        // style tag.
        view.tag = tag
        AppUtil.setThemeModelFont(view, themeModel, null)
        // Only the closed spinner uses simple_spinner_item, so only the chosen row on the form
        // gets the registration colour. Drop-down rows keep the form input colour.
        val colour = if (tag == "registration_tag" && layout == android.R.layout.simple_spinner_item)
            themeModel.stylesheet_registration_text_color else themeModel.form_input_font_color
        // A missing theme colour leaves the layout's own text colour.
        colour?.let { view.setTextColor(it) }
        // Both branches set alpha, since a recycled view may come from the prompt row.
        if (position == 0) view.alpha = 0.6f else view.alpha = 1f
        return view
    }
}
