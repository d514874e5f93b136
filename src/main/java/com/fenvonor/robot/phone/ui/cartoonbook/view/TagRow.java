package com.fenvonor.robot.phone.ui.cartoonbook.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of TagsContainerLayout: the measured children of the row, laid out left to right with
 * the container's horizontal spacing. lineHeight is the tallest child of the row.
 */
class TagRow {
    private final TagsContainerLayout container;
    private final List<View> views = new ArrayList<View>();
    int lineHeight;

    TagRow(TagsContainerLayout container) {
        this.container = container;
    }

    void addView(View view) {
        views.add(view);
        if (view.getMeasuredHeight() > lineHeight) {
            lineHeight = view.getMeasuredHeight();
        }
    }

    int getViewCount() {
        return views.size();
    }

    void layoutViews(int left, int top) {
        int x = left;
        for (View view : views) {
            int width = view.getMeasuredWidth();
            view.layout(x, top, x + width, top + view.getMeasuredHeight());
            x += width + container.horizontalSpacing;
        }
    }
}
