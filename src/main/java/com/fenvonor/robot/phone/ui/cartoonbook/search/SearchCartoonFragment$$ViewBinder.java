/*
 * ButterKnife binder for SearchCartoonFragment: bind requires the hot_question RecyclerView and
 * stores it in hotQuestion, and unbind sets it back to null, which the fragment's delayed task
 * checks before use.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.huidu.R;

public class SearchCartoonFragment$$ViewBinder<T extends SearchCartoonFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hot_question, "field 'hotQuestion'");
        target.hotQuestion = finder.castView(view, R.id.hot_question, "field 'hotQuestion'");
    }

    @Override
    public void unbind(T target) {
        target.hotQuestion = null;
    }
}
