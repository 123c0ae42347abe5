package com.dalteza.fusionapplication.utility.listener

import android.content.DialogInterface

/**
 * Helper implementation of the [com.dalteza.fusionapplication.utility.listener.DialogListener].
 * This makes it easier when only wanting to implement the required methods.
 */
abstract class SimpleDialogListener : DialogListener {
    /**
     * {@inheritDoc}
     */
    override fun negativeMethod(dialog: DialogInterface?, id: Int) {
        // No-op
    }

    /**
     * {@inheritDoc}
     */
    override fun positiveMethod(dialog: DialogInterface?, id: Int) {
        // No-op
    }
}
