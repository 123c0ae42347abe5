/*
 * Shows a horizontal, light grey hint bar with an icon and a message taken from a Tip, which stays
 * hidden once the user closes it. initializeWith must be called to fill the views. It hides the
 * bar if the tip's key is already marked dismissed in shared preferences. Its close button records
 * that key and hides the bar.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.databinding.ViewTipBarBinding

class TipBarView : LinearLayout {
    /**
     * The binding has no orientation or background of its own, so inside apply these calls resolve
     * to this LinearLayout.
     */
    private val binding = ViewTipBarBinding.inflate(LayoutInflater.from(context), this).apply {
        orientation = HORIZONTAL
        setBackgroundColor(
            ContextCompat.getColor(context, R.color.light_grey)
        )
    }

    private val sharedPrefs by lazy { SharedPrefWrapper(context) }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Each Tip pairs a drawable and a string resource id with the preference key that records its
     * dismissal.
     */
    sealed class Tip(val icon: Int, val info: Int, val sharedPrefsKey: String) {
        object FloorPlansTip :
            Tip(
                icon = R.drawable.ic_pinch,
                info = R.string.floor_plan_tip_info,
                sharedPrefsKey = "floor_plans_info"
            )
    }

    fun initializeWith(tip: Tip) {
        with(binding) {
            visibility = if (sharedPrefs.hasTipBeenDismissed(tip.sharedPrefsKey).not()) {
                VISIBLE
            } else {
                GONE
            }
            tipIconView.setImageDrawable(ContextCompat.getDrawable(context, tip.icon))
            labelTip.text = resources.getString(tip.info)
            btnClose.setOnClickListener {
                sharedPrefs.setTipAsDismissed(tip.sharedPrefsKey)
                visibility = GONE
            }
        }
    }
}
