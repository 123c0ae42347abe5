/*
 * A Picasso Target whose three callbacks do nothing, so subclasses override only the load, failure
 * or prepare events they need.
 */
package com.dalteza.fusionapplication.utility.picasso

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

abstract class SimpleTarget : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {}
    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
