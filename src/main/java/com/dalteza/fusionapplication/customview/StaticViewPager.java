package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Pager that changes page only from code. Swipes are never handled here.
 */
public class StaticViewPager extends ViewPager {

    public StaticViewPager(@NonNull Context context) {
        super(context);
    }

    public StaticViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        // Every page change jumps straight to the page without the scroll animation.
        super.setCurrentItem(item, false);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reports that it cannot scroll either way, so horizontal gestures are not claimed by this
        // pager.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /* Return false here so scroll events are not intercepted and are instead passed to
        * the inside child */
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        /* Return false here so no scroll events are triggered within this pager */
        return false;
    }
}
