/*
 * Masks password input by showing every character as '✱' while keeping the real length, so the
 * field's layout and cursor positions still match what was typed.
 */
package com.dalteza.fusionapplication.feature.offers.view

import android.text.method.PasswordTransformationMethod
import android.view.View

class CustomPasswordTransformation : PasswordTransformationMethod() {
    companion object {}

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return PasswordCharSequence(source)
    }

    private class PasswordCharSequence(private val source: CharSequence) : CharSequence {
        override val length: Int get() = source.length

        /**
         * The index and the source character are both ignored, so each visible position shows the
         * same mask symbol.
         */
        override fun get(index: Int): Char = '✱'

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return source.subSequence(startIndex, endIndex)
        }
    }
}
