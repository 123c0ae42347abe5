package com.dalteza.fusionapplication.utility.listener

import android.content.DialogInterface

/**
 * Interface for making it easier to monitor user clicks on dialogs
 */
interface DialogListener {
    /**
     * Method that is called when the negative button is pressed
     */
    fun negativeMethod(dialog: DialogInterface?, id: Int)

    /**
     * Method that is called when the positive button is pressed
     */
    fun positiveMethod(dialog: DialogInterface?, id: Int)
}
