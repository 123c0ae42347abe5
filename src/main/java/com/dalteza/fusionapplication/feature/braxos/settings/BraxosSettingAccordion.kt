/*
 * Shows a card with an accordion header whose title comes from a styled attribute, rebuilt word by
 * word, and whose arrow is a fixed right-arrow image. The header click hook is overridden with an
 * empty body.
 */
package com.dalteza.fusionapplication.feature.braxos.settings

import android.content.Context
import android.util.AttributeSet
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordionHeader
import com.dalteza.fusionapplication.utility.extensions.toCapital
import java.util.Locale

class BraxosSettingAccordion(context: Context, attrs: AttributeSet?) :
    CustomCardViewWithAccordionHeader(context, attrs) {


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomCardViewWithAccordionHeader)

        // Header text: each word capitalised
        header.setHeader(typedArray.getString(3)?.lowercase(Locale.getDefault())?.split(" ")?.joinToString(" ") {
            it.toCapital()
        } ?: "")
        header.headerArrow.setImageResource(R.drawable.right_arrow)
        // The typed array is recycled only after every value has been read from it.
        typedArray.recycle()
    }

    override fun initHeaderOnClick() {
        // To override arrow click action
    }
}
