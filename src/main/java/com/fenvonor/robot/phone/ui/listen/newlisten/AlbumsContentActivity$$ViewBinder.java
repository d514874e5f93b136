package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Fills the activity's bound fields and click handlers. findRequiredView fails when a view is
 * absent from the layout.
 */
public class AlbumsContentActivity$$ViewBinder<T extends AlbumsContentActivity> implements ViewBinder<T> {
    public AlbumsContentActivity$$ViewBinder() {
    }

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        target.tvTitleName = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689942, "field 'tvTitleName'"), 2131689942, "field 'tvTitleName'");
        target.rvAdlumContainer = (RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131690099, "field 'rvAdlumContainer'"), 2131690099, "field 'rvAdlumContainer'");
        // One lookup serves both the searchButoon field and the goSearch click handler.
        View view = (View) finder.findRequiredView(source, 2131690057, "field 'searchButoon' and method 'goSearch'");
        target.searchButoon = (ImageView) finder.castView(view, 2131690057, "field 'searchButoon'");
        view.setOnClickListener(new GoSearchClick(this, target));
        target.noConeten = (View) finder.findRequiredView(source, 2131690102, "field 'noConeten'");
        ((View) finder.findRequiredView(source, 2131689941, "method 'back'")).setOnClickListener(new BackClick(this, target));
    }

    /**
     * Only the fields are cleared. The click listeners stay set on the views.
     */
    @Override
    public void unbind(T target) {
        target.tvTitleName = null;
        target.rvAdlumContainer = null;
        target.searchButoon = null;
        target.noConeten = null;
    }

    /**
     * Click handler on the search button. The debouncing base class drops rapid repeat taps before
     * goSearch runs.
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
     * Click handler on the back arrow. Rapid repeat taps are dropped before back calls finish.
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
