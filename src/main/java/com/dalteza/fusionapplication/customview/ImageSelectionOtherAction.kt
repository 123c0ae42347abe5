package com.dalteza.fusionapplication.customview

/**
 * When supplied, the sheet shows title and dismisses after onSelected.
 */
interface ImageSelectionOtherAction{
    /**
     * Extra action offered in the image selection sheet
     */

    val title:String

    fun onSelected()

}
