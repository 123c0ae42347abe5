/*
 * Draws grid borders between menu tiles with a tinted divider drawable and reserves room for them
 * in the item offsets. getItemOffsets gives every tile borderSize on the right and bottom, and on
 * the left or top only for positions in the supplied index sets. onDraw then draws a line on the
 * bottom and right edge of each visible child, plus top and left edge lines for the first row and
 * first column of visible children.
 */
package com.dalteza.fusionapplication.feature.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.utility.Utility;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class MenuDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int numberOfColumns;
    private final int borderSize;
    private final Set indexesOfTileWithTopBorder;
    private final Set indexesOfTileWithLeftBorder;
    private final Drawable mDivider;

    /**
     * @param numberOfColumns             number of tile columns in the grid.
     * @param indexesOfTileWithTopBorder  index numbers of top bordered tiles.
     * @param indexesOfTileWithLeftBorder index numbers of left bordered tiles.
     */
    public MenuDividerItemDecoration(Context context, int numberOfColumns, int borderSize,
                                     int borderColor, Set<Integer> indexesOfTileWithTopBorder,
                                     Set<Integer> indexesOfTileWithLeftBorder) {
        this.numberOfColumns = numberOfColumns;
        this.borderSize = borderSize;
        // The sets are copied so later changes by the caller do not alter which tiles get borders.
        this.indexesOfTileWithTopBorder = new HashSet<>(indexesOfTileWithTopBorder);
        this.indexesOfTileWithLeftBorder = new HashSet<>(indexesOfTileWithLeftBorder);
        mDivider = context.getDrawable(R.drawable.menu_item_divider);

        // Change the border color
        Utility.changeDrawableColorWithColorInt(mDivider, borderColor);
    }

    @Override
    public void onDraw(@NonNull Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without a layout manager the decorated bounds cannot be read, so nothing is drawn.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }

        drawHorizontalLines(c, parent);
        drawVerticalLines(c, parent);
    }

    /**
     * Draw horizontal lines for every bottom of the tile
     */
    private void drawHorizontalLines(Canvas c, RecyclerView parent) {
        // The canvas is saved before clipping to the padded area and restored after, so the clip
        // does not leak into later drawing.
        c.save();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        c.clipRect(left, parent.getPaddingTop(), right,
                parent.getHeight() - parent.getPaddingBottom());

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Adding translationY lets the line follow a tile while it is animated.
            final int bottom = Objects.requireNonNull(parent.getLayoutManager()).
                    getDecoratedBottom(child) + Math.round(child.getTranslationY());
            final int top = bottom - borderSize;

            // The first numberOfColumns children, the first row of visible children, also draw a
            // line across the very top of the canvas.
            if (i < numberOfColumns) {
                // Draw top line
                mDivider.setBounds(left, 0, right, borderSize);
                mDivider.draw(c);
            }

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }

        c.restore();
    }

    /**
     * Draw vertical lines on right side of each tile
     */
    private void drawVerticalLines(Canvas c, RecyclerView parent) {
        c.save();
        final int paddingTop = parent.getPaddingTop();

        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        c.clipRect(parent.getPaddingLeft(), paddingTop, parent.getWidth() - parent.getPaddingRight(),
                bottom);

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int right = Objects.requireNonNull(parent.getLayoutManager())
                    .getDecoratedRight(child) + Math.round(child.getTranslationX());
            // The line is borderSize wide and ends at the tile's decorated right edge, filling the
            // right offset reserved in getItemOffsets.
            final int left = right - borderSize;

            // Fires for children 0, 3, 6 and so on when numberOfColumns is 3, drawing a line at
            // the canvas's left edge for each row.
            if (i % numberOfColumns == 0) {
                // Draw left line before first item of a row
                mDivider.setBounds(0, paddingTop, borderSize, bottom);
                mDivider.draw(c);
            }

            mDivider.setBounds(left, paddingTop, right, bottom);
            mDivider.draw(c);
        }

        c.restore();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            outRect.setEmpty();
            return;
        }

        final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        final boolean isTileWithLeftBorder = indexesOfTileWithLeftBorder.contains(position);
        final boolean isTileWithTopBorder = indexesOfTileWithTopBorder.contains(position);

        final int left = isTileWithLeftBorder ? borderSize : 0;
        final int top = isTileWithTopBorder ? borderSize : 0;

        // Right and bottom always get borderSize, matching the lines drawn at each tile's right
        // and bottom edges.
        outRect.set(left, top, borderSize, borderSize);
    }
}
