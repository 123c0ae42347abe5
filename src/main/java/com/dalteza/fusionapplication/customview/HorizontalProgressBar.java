/*
 * Horizontal bar built from an inflated layout, in which the progress fill is a LinearLayout child
 * sized by layout weight inside a container. After construction, callers set the fill fraction,
 * the caption, and separate tints for the fill and the track. Both constructors inflate the same
 * layout.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;

public class HorizontalProgressBar extends RelativeLayout {

    private LinearLayout progressBar;
    private LinearLayout progressContainer;
    private TextView progressLabel;

    public HorizontalProgressBar(Context context) {
        super(context);
        init(context);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_progress_bar, this, true);
        progressContainer = findViewById(R.id.ll_progress_container);
        progressBar = findViewById(R.id.ll_progress);
        progressLabel = findViewById(R.id.tv_progress_title);
    }

    public void showProgressLabel(String label) {
        progressLabel.setText(label);
    }

    /**
     * The percent becomes the fill's layout weight, so the visible fraction is relative to the
     * container's weightSum or its other children's weights. E.g. a weight of 40 next to a sibling
     * weighted 60 fills 40 percent.
     */
    public void setProgressInPercent(float percent) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        params.weight = percent;
        // Setting the params back makes the view lay out again, so the new weight takes effect.
        progressBar.setLayoutParams(params);
    }

    public void setProgressBarColor(@NonNull ColorStateList colorStateList) {
        // Tinting the background keeps the drawable's shape from the layout and changes only its
        // color.
        progressBar.setBackgroundTintList(colorStateList);
    }

    public void setProgressBarBackgroundColor(@NonNull ColorStateList colorStateList) {
        progressContainer.setBackgroundTintList(colorStateList);
    }
}
