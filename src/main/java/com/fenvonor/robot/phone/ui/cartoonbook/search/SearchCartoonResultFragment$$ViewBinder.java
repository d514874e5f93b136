/*
 * ButterKnife binder for SearchCartoonResultFragment. bind looks up the required result TextView
 * by id and stores it in the fragment's field. unbind sets that field back to null, and the
 * fragment checks it for null to tell whether its view still exists.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class SearchCartoonResultFragment$$ViewBinder<T extends SearchCartoonResultFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails at bind time if the layout has no view with this id, so the field
        // is never left null after a successful bind.
        target.ivSearchCartoonResult = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_search_cartoon_result, "field 'ivSearchCartoonResult'"), R.id.iv_search_cartoon_result, "field 'ivSearchCartoonResult'");
    }

    @Override
    public void unbind(T target) {
        target.ivSearchCartoonResult = null;
    }
}
