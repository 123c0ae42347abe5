/*
 * Touch handler that lets one finger drag a view, and two fingers pinch-scale and rotate it. It
 * keeps a small mode state: 1 for dragging after the first finger goes down, and 2 for pinch and
 * rotate once a second finger lands more than 10 px away. Mode becomes 0 when a non-final pointer
 * lifts. Dragging moves the view by rewriting its RelativeLayout margins, while pinching changes
 * its scale and rotation and also shifts the margins. The view passed to onTouch must sit in a
 * RelativeLayout and show a BitmapDrawable, or the casts throw.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateZoomImageView extends AppCompatImageView implements View.OnTouchListener{

    /**
     * Captured on ACTION_DOWN and reused by every later move, so ACTION_MOVE depends on an earlier
     * ACTION_DOWN.
     */
    RelativeLayout.LayoutParams parms;
    int startwidth;
    int startheight;
    /**
     * 0 idle, 1 drag, 2 pinch and rotate.
     */
    private int mode = 0;

    // remember some things for zooming
    private float oldDist = 1f;
    /**
     * Angle of the finger line at the last event, so each move rotates only by the change since
     * then.
     */
    private float startRotation = 0.0f;

    /**
     * Offset of the first touch from the view's left and top margins, kept so the view does not
     * jump to put its corner under the finger.
     */
    float dx = 0;
    float dy = 0;
    float x = 0;
    float y = 0;
    float angle = 0;
    /**
     * Last accepted scale factor, which is also added as a pixel offset to the margins during a
     * pinch.
     */
    float scalediff;

    public RotateZoomImageView(Context context) {
        super(context);
    }


    //distance between the first two pointers
    private float spacing(MotionEvent event) {

        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Euclidean distance; e.g. pointers at (0,0) and (30,40) give 50.
        return (float)  Math.sqrt(x * x + y * y);
    }

    //calculate the degree to be rotated by.
    private float rotation(MotionEvent event) {

        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        // atan2 gives the angle of the line between the two pointers in the range -180 to 180
        // degrees; e.g. a difference of (10,10) gives 45.
        return (float) Math.toDegrees(radians);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        ((BitmapDrawable) view.getDrawable()).setAntiAlias(true);
        // Masking drops the pointer index bits, so the pointer-down and pointer-up actions of any
        // finger match the cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                parms = (RelativeLayout.LayoutParams) view.getLayoutParams();
                startwidth = parms.width;
                startheight = parms.height;
                // Raw screen coordinates are used because getX and getY are relative to the view,
                // which moves as its margins change.
                dx = event.getRawX() - parms.leftMargin;
                dy = event.getRawY() - parms.topMargin;
                mode = 1;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a finger during a pinch stops all movement until the next ACTION_DOWN,
                // since mode 1 is not restored.
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Pointers 10 px apart or closer do not start a pinch, which keeps the scale
                // ratio's divisor from being tiny; the start angle is recorded either way.
                if (oldDist > 10f) {
                    mode = 2;
                }
                //Calculate the starting rotation of the two pointers
                startRotation = rotation(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {

                    x = event.getRawX();
                    y = event.getRawY();
                    // Example: a first touch 20 px right of a left margin of 100 gives dx 20, and
                    // moving to raw x 250 sets the margin to 230.
                    parms.leftMargin = (int) (x - dx);
                    parms.topMargin = (int) (y - dy);
                    parms.rightMargin = parms.leftMargin + (5 * parms.width);
                    parms.bottomMargin = parms.topMargin + (10 * parms.height);
                    view.setLayoutParams(parms);

                } else if (mode == 2 && event.getPointerCount() == 2) {
                    angle = rotation(event) - startRotation;
                    // Advancing startRotation by the applied angle rotates each event only by the
                    // change; e.g. from 30, events at 35 and 42 rotate by 5 and then 7.
                    startRotation += angle;
                    x = event.getRawX();
                    y = event.getRawY();

                    //Scale the ImageView according to user zoom in , zoom out.
                    float newDist = spacing(event);
                    if (newDist > 10f) {

                        // The spacing ratio is multiplied by the current scale; e.g. spacing going
                        // from 100 to 120 at scale 1.0 gives 1.2.
                        float scale = (newDist / oldDist) * view.getScaleX(); //scale values given from event

                        // Scales of 0.6 or less are rejected, so the view cannot shrink past that,
                        // and a rejected step keeps the previous spacing as the reference.
                        if (scale > 0.6) {
                            scalediff = (scale);
                            oldDist = newDist;
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                        }
                    }
                    // Duration 0 makes the animator apply the rotation at once, added to the
                    // current rotation.
                    view.animate().rotationBy(angle).setDuration(0)
                            .setInterpolator(new LinearInterpolator()).start();
                    x = event.getRawX();
                    y = event.getRawY();
                    parms.leftMargin = (int) ((x - dx) + scalediff);
                    parms.topMargin = (int) ((y - dy) + scalediff);
                    parms.rightMargin = parms.leftMargin + (5 * parms.width);
                    parms.bottomMargin = parms.topMargin + (10 * parms.height);
                    view.setLayoutParams(parms);
                }
                break;
        }
        return true;
    }
}
