/*
 * Lets Kotlin code call HidUtils' invitation-code helpers directly on Editable and CharArray; each
 * helper passes its value to HidUtils unchanged.
 */
package com.dalteza.fusionapplication.feature.hid.utils

import android.text.Editable

/** Kotlin forms of the invitation-code helpers of [HidUtils]; a missing text is not valid. */
fun Editable?.isValidInput(): Boolean = this != null && HidUtils.isValidInput(this)

/**
 * Unlike isValidInput, this needs a non-null Editable.
 */
fun Editable.toScrubbedArray(): CharArray = HidUtils.toScrubbedArray(this)

/**
 * Joins the characters back into a String through HidUtils.
 */
fun CharArray.concatString(): String = HidUtils.concatString(this)
