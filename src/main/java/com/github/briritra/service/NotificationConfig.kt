/*
 * A notification configuration that can only be created through its Builder, because the
 * constructor is private.
 */
package com.github.briritra.service

import android.content.Context

data class NotificationConfig private constructor(
    val title: String,
    val text: String,
    val buttonKill: String,
    val buttonCancel: String,
    val iconRes: Int,
    val colorRes: Int
) {

    /**
     * Every setter ignores its argument and returns the same builder, so chained calls change
     * nothing.
     */
    class Builder(context: Context) {
        fun title(title: String): Builder = this
        fun title(title: Int): Builder = this
        fun text(text: String): Builder = this
        fun text(text: Int): Builder = this
        fun buttonKill(text: String): Builder = this
        fun buttonKill(text: Int): Builder = this
        fun buttonCancel(text: String): Builder = this
        fun buttonCancel(text: Int): Builder = this
        fun icon(icon: Int): Builder = this
        fun color(color: Int): Builder = this
        /**
         * build returns the same fixed values no matter which setters ran before it.
         */
        fun build(): NotificationConfig = NotificationConfig(
            title = "",
            text = "",
            buttonKill = "",
            buttonCancel = "",
            iconRes = 0,
            colorRes = 0
        )
    }
}
