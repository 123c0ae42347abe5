package com.dalteza.fusionapplication.customview

/**
 * Describes a switch's style.
 */
enum class SwitchStyle(val typeInt: Int) {
    /**
     * Keep typeInt values unique, because fromInt returns the first match.
     */
    SETTING(0), PROFILE(1);

    companion object {
        /**
         * Get [SwitchStyle] but using its corresponding [typeInt]
         *
         * Returns [SETTING] if [type] got no match
         */
        fun fromInt(type: Int) = SwitchStyle.entries.find { it.typeInt == type }
            ?: SETTING
    }
}
