/*
 * Feedback cell that inflates a single-text row layout and shows one option as selected or
 * unselected. Callers set the text and the state together through display(String, boolean), or
 * change only the state through display(boolean). The themed border is applied once, in the
 * constructor.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;

public class GridItemView extends FrameLayout {
    final ThemeModel themeModel;
    private final CustomTextView textView;

    public GridItemView(final Context context, ThemeModel themeModel) {
        super(context);
        this.themeModel = themeModel;
        LayoutInflater.from(context).inflate(R.layout.row_feedback, this);
        // Before attachment the view has no parent, so getRootView is this view and the lookup
        // searches the freshly inflated row.
        textView = getRootView().findViewById(R.id.tvFeedBack);
        Utility.setBorder(textView, themeModel);
    }

    public void display(String feedback, boolean isChecked) {
        textView.setText(feedback);
        display(isChecked);
    }

    public void display(boolean isChecked) {
        // Selected shows the theme's dark color with white text; unselected shows a white
        // background with the app's text color.
        if (isChecked) {
            Utility.changeBackgroundThemeColor(textView, themeModel.mobileDark);
            textView.setTextColor(Color.WHITE);
        } else {
            Utility.changeBackgroundThemeColor(textView, Color.WHITE);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        }
    }
}
