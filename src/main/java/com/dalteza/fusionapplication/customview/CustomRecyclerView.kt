/*
 * Gives the list's overscroll edge effects the theme's mobileDark color. Each constructor installs
 * the same factory, which creates a fresh EdgeEffect for every edge when the RecyclerView asks for
 * one.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility

/**
 * Custom Recyclerview
 *
 * Represents recycler view view
 */

class CustomRecyclerView : RecyclerView {
    /**
     * This initializer runs before any secondary constructor body. The factory only reads it
     * later, when an edge effect is created.
     */
    private val themeModel: ThemeModel = Utility.getCbreConfig(context).theme

    constructor(context: Context) : super(context) {
        // The direction argument is ignored, so all four edges glow in the same color.
        edgeEffectFactory = object : EdgeEffectFactory() {
            override fun createEdgeEffect(
                view: RecyclerView,
                direction: Int
            ): EdgeEffect {
                val edgeEffect = EdgeEffect(view.context)
                edgeEffect.color = themeModel.mobileDark
                return edgeEffect
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        edgeEffectFactory = object : EdgeEffectFactory() {
            override fun createEdgeEffect(
                view: RecyclerView,
                direction: Int
            ): EdgeEffect {
                val edgeEffect = EdgeEffect(view.context)
                edgeEffect.color = themeModel.mobileDark
                return edgeEffect
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        edgeEffectFactory = object : EdgeEffectFactory() {
            override fun createEdgeEffect(
                view: RecyclerView,
                direction: Int
            ): EdgeEffect {
                val edgeEffect = EdgeEffect(view.context)
                edgeEffect.color = themeModel.mobileDark
                return edgeEffect
            }
        }
    }
}
