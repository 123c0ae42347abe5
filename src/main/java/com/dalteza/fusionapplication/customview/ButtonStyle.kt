package com.dalteza.fusionapplication.customview

/**
 * typeInt is the key used by fromInt. The values must stay unique, because find returns the first
 * match.
 */
enum class ButtonStyle(val typeInt: Int) {
    /** Primary button that is high-elevation and solid */
    FILLED(0),

    /** Secondary button lighter emphasis, elevation 0, outlined and no solid color */
    OUTLINED(1),

    /** Tertiary button */
    TEXT(2),

    /** Destructive buttons - unsubscribe, etc */
    DESTRUCTIVE(3),

    /** smaller FILLED button */
    SMALL(4),

    /** Toggle button variant 1. It starts as an Outline button and toggles to Filled */
    TOGGLE_OUTLINE(5),

    /** Toggle button variant 2. It starts as a Filled button and toggles to Outline */
    TOGGLE_FILLED(6),

    /** Walk-through buttons. plain text and white */
    WALK_THROUGH(7),

    /** Smaller Filled buttons show negative/disable icon */
    SMALL_NEGATIVE(8),

    /** Big Filled buttons show negative/disable icon */
    BIG_NEGATIVE(9),


    /**
     * This semicolon ends the entry list so the companion object can follow.
     */
    ;

    /**
     * Unknown values fall back to FILLED, so fromInt(42) returns FILLED.
     */
    companion object {
        /** Just use [FILLED] if [type] isn't found in the [ButtonStyle.typeInt] list */
        fun fromInt(type: Int) = entries.find { it.typeInt == type } ?: FILLED
    }
}
