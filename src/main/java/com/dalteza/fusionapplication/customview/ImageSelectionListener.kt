package com.dalteza.fusionapplication.customview

import android.net.Uri
import java.util.ArrayList

/**
 * Gallery cancellation delivers an empty list. Camera cancellation never calls this.
 */
fun interface ImageSelectionListener{

    /**
     * Listener for getting image selection from camera or gallery
     *
     * @param imageUris Uris of the image(s) selected/captured
     */

    fun onSelection(imageUris: ArrayList<Uri>)

}
