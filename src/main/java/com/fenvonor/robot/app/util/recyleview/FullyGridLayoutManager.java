package com.fenvonor.robot.app.util.recyleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid whose RecyclerView takes the height of all its rows (for a list inside a scroll view):
 * the layout manager's auto-measure lays out every row when the height is wrap_content.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
