/*
 * Callers turn expansion on with setExpanded before layout. onMeasure then measures against a very
 * large AT_MOST height and writes the result into the layout params. The grid is sized to all its
 * rows, and the scrolling parent scrolls it instead.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, once expanded, measures all its rows so it can sit inside a scrolling parent.
 */
public class ExpandableHeightGridView extends GridView {
    /**
     * Off by default, which keeps the normal GridView measuring.
     */
    private boolean expanded = false;

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        // No new layout is requested here, so the change shows at the next measure pass.
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest size a MeasureSpec can carry, so every row is laid out.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            // Fixing the layout params to the full measured height makes the parent lay the grid
            // out at that height.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
