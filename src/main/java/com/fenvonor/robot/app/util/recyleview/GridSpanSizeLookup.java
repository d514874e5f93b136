package com.fenvonor.robot.app.util.recyleview;

import android.support.v7.widget.GridLayoutManager;

/**
 * Header and footer rows of a FooterAdapter take the whole grid width.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final FooterAdapter adapter;
    private final int spanCount;

    public GridSpanSizeLookup(FooterAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeader(position) || adapter.isFooter(position) ? spanCount : 1;
    }
}
