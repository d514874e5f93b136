/*
 * Binds the album list screen's title text, list, search icon and empty-state view from the given
 * source by resource ID. It also puts debounced click handlers on the search icon and the back
 * view, which call the activity's goSearch and back. unbind clears only the four view fields.
 */
package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class AlbumsContentActivity$$ViewBinder<T extends AlbumsContentActivity> implements ViewBinder<T> {
    public AlbumsContentActivity$$ViewBinder() {
    }

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // findRequiredView fails when the ID is absent, and the description string names the field
        // for that error; castView then checks that the view has the field's type.
        target.tvTitleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'tvTitleName'"), R.id.title, "field 'tvTitleName'");
        target.rvAdlumContainer = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_msg_container, "field 'rvAdlumContainer'"), R.id.rv_msg_container, "field 'rvAdlumContainer'");
        // The search view is looked up once, so the field and its click handler refer to the same
        // view.
        View view = (View) finder.findRequiredView(source, R.id.iv_titlebar_right_icon, "field 'searchButoon' and method 'goSearch'");
        target.searchButoon = (ImageView) finder.castView(view, R.id.iv_titlebar_right_icon, "field 'searchButoon'");
        view.setOnClickListener(new GoSearchClick(this, target));
        // The empty-state view is kept as a plain View, so no cast is needed.
        target.noConeten = (View) finder.findRequiredView(source, R.id.no_content, "field 'noConeten'");
        ((View) finder.findRequiredView(source, R.id.back, "method 'back'")).setOnClickListener(new BackClick(this, target));
    }

    @Override
    public void unbind(T target) {
        // The click listeners set in bind stay on their views; only the target's references are
        // dropped.
        target.tvTitleName = null;
        target.rvAdlumContainer = null;
        target.searchButoon = null;
        target.noConeten = null;
    }

    /**
     * DebouncingOnClickListener drops clicks that come too soon after an earlier one; each
     * accepted click runs the target's goSearch.
     */
    static class GoSearchClick extends DebouncingOnClickListener {
        final AlbumsContentActivity$$ViewBinder binder;
        final AlbumsContentActivity target;

        GoSearchClick(AlbumsContentActivity$$ViewBinder binder, AlbumsContentActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.goSearch();
        }
    }

    /**
     * Forwards each debounced click on the back view to the target's back.
     */
    static class BackClick extends DebouncingOnClickListener {
        final AlbumsContentActivity$$ViewBinder binder;
        final AlbumsContentActivity target;

        BackClick(AlbumsContentActivity$$ViewBinder binder, AlbumsContentActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.back();
        }
    }
}
