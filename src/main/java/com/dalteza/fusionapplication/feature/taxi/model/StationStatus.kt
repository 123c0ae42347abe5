/*
 * Maps each taxi stand state to the three resources a list row needs to show it; the @JvmField
 * properties hold resource ids, not resolved values, so callers must look them up through a
 * Context.
 */
package com.dalteza.fusionapplication.feature.taxi.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalteza.fusionapplication.R
import kotlin.jvm.JvmField

/*
 * Display state of a taxi stand: label text, status colour and label background.
 */
enum class StationStatus(
    @JvmField @StringRes val label: Int,
    @JvmField @ColorRes val color: Int,
    @JvmField @DrawableRes val background: Int
) {

    IDLE(R.string.taxi_idle_text, R.color.taxi_idle_item, R.drawable.taxi_state_idle),

    BUSY(R.string.taxi_busy_text, R.color.taxi_busy_item, R.drawable.taxi_state_busy),

    VERY_BUSY(R.string.taxi_very_busy_text, R.color.taxi_very_busy_item, R.drawable.taxi_state_very_busy),

    /**
     * Offline reuses the shared disabled grey rather than a taxi-specific colour.
     */
    OFFLINE(R.string.taxi_offline_text, R.color.disabled_grey, R.drawable.taxi_state_offline)
}
