/*
 * Picasso transformation that redraws a loaded bitmap with rounded corners. It paints the source
 * through a clamped bitmap shader into a rounded rectangle, inset by the margin, on a new
 * transparent bitmap of the same size, and recycles the source once it has been replaced.
 */
package com.dalteza.fusionapplication.utility.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedTransformation implements Transformation
{
    private final float margin;
    private final int radius;

    public RoundedTransformation(final int radius)
    {
        this.radius = radius;
        margin = 0;
    }

    public RoundedTransformation(final int radius, final int margin)
    {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source)
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Pixels outside the rounded rectangle, including a margin-wide border, are never drawn
        // and stay transparent. For example, with radius 10 and margin 0 on a 100x100 source, only
        // the four corner arcs are cut away.
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);
        if (source != output) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key()
    {
        return "rounded";
    }
}
