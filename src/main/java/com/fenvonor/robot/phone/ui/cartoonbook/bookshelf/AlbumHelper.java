package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

/**
 * The bookshelf's guide overlay: it lights up the book cell at the given grid position (the whole
 * screen when there is no such cell) and shows the tip and the sub-tip beside it. A tap on the
 * overlay removes it.
 */
public class AlbumHelper {

    public static HighLight getGuideController(Activity activity, int position, String tip, String subTip) {
        View target = null;
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_cartoon_grid);
        if (grid != null && grid.getLayoutManager() != null) {
            target = grid.getLayoutManager().findViewByPosition(position);
        }
        if (target == null) {
            target = activity.findViewById(android.R.id.content);
        }
        HighLight guide = new HighLight(activity)
                .intercept(true)
                .autoRemove(true)
                .addHighLight(target, R.layout.layout_bookshelf_guide, new OnBottomPosCallback(10), new RectLightShape())
                .show();
        View tips = guide.getHightLightView();
        if (tips != null) {
            ((TextView) tips.findViewById(R.id.guide_tip)).setText(tip);
            ((TextView) tips.findViewById(R.id.guide_sub_tip)).setText(subTip);
        }
        return guide;
    }
}
