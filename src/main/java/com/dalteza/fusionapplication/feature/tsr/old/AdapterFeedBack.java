/*
 * Backs a grid of feedback reasons: each cell is a GridItemView showing one reason string, drawn
 * as selected when its position is in selectedPositions. Callers change that public list
 * themselves. getView only reads it while drawing a cell, so a change shows only once the cells
 * are drawn again.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalteza.fusionapplication.customview.GridItemView;
import com.dalteza.fusionapplication.data.model.ThemeModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterFeedBack extends BaseAdapter {

    private final ArrayList reasons;

    /**
     * Holds Integer values; contains(position) in getView boxes the int, so the lookup matches by
     * value.
     */
    public final List<Integer> selectedPositions;

    final ThemeModel themeModel;

    public AdapterFeedBack(ArrayList<String> reasons, ThemeModel themeModel) {
        this.reasons = reasons;
        this.selectedPositions = new ArrayList<>();
        this.themeModel = themeModel;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they stay stable only while the reasons list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemView gridItemView;

        if (convertView == null) {
            gridItemView = new GridItemView(parent.getContext(), themeModel);
        } else {
            // Reuse the recycled view
            gridItemView = (GridItemView) convertView;
        }

        // Runs for both new and reused cells, so a reused cell's text and selected state are
        // always overwritten for the new position.
        gridItemView.display((String) reasons.get(position), selectedPositions.contains(position));

        return gridItemView;
    }

}
