/*
 * A Picasso transformation that corrects each bitmap's orientation with modifyOrientation, using
 * the stored context and URI.
 */
package com.dalteza.fusionapplication.utility.picasso

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.dalteza.fusionapplication.utility.extensions.modifyOrientation
import com.squareup.picasso.Transformation

class RotationTransformation(private val uri: Uri, private val context: Context) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val result = source.modifyOrientation(context, uri)
        // The source is recycled only when a new bitmap came back, so a returned source stays
        // usable.
        if (source != result) {
            source.recycle()
        }
        return result
    }

    /**
     * Keying on the URI keeps Picasso from reusing one image's result for another.
     */
    override fun key(): String {
        return "rotation: $uri"
    }
}
