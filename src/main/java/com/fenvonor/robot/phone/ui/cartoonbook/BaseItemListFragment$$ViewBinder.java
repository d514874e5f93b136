/*
 * Connects BaseItemListFragment to its layout. bind looks up four required views in the source by
 * id, casts them into the fragment's fields, and gives two of them debounced click listeners that
 * forward to gotoSearch and goBack. unbind nulls the same four fields. The two nested listener
 * classes hold the binder and the fragment, and they only call back into the fragment. bind must
 * run before the fragment reads these fields.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class BaseItemListFragment$$ViewBinder<T extends BaseItemListFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, using the given description, when the id is absent, so each of
        // these ids must exist in the hierarchy that source provides.
        view = finder.findRequiredView(source, R.id.rv_base_item_list, "field 'rvBaseItemList'");
        target.rvBaseItemList = (RecyclerView) finder.castView(view, R.id.rv_base_item_list, "field 'rvBaseItemList'");
        view = finder.findRequiredView(source, R.id.iv_titlebar_right_icon, "field 'ivTitlebarRightIcon' and method 'gotoSearch'");
        target.ivTitlebarRightIcon = (ImageView) finder.castView(view, R.id.iv_titlebar_right_icon, "field 'ivTitlebarRightIcon'");
        // The view bound to the icon field also gets the listener, so a tap on it reaches
        // gotoSearch through GotoSearchClick.
        view.setOnClickListener(new GotoSearchClick(this, target));
        view = finder.findRequiredView(source, R.id.title, "field 'tvTitlebarTitle'");
        target.tvTitlebarTitle = (TextView) finder.castView(view, R.id.title, "field 'tvTitlebarTitle'");
        view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'goBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.back, "field 'ivBack'");
        // Taps on the view bound from R.id.back reach goBack through GoBackClick.
        view.setOnClickListener(new GoBackClick(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on their
        // views.
        target.rvBaseItemList = null;
        target.ivTitlebarRightIcon = null;
        target.tvTitlebarTitle = null;
        target.ivBack = null;
    }

    /**
     * DebouncingOnClickListener routes clicks to doClick and filters rapid repeated taps before
     * doClick runs.
     */
    static class GotoSearchClick extends DebouncingOnClickListener {
        final BaseItemListFragment$$ViewBinder binder;
        final BaseItemListFragment target;

        GotoSearchClick(BaseItemListFragment$$ViewBinder binder, BaseItemListFragment baseItemListFragment) {
            super();
            this.binder = binder;
            target = baseItemListFragment;
        }

        @Override
        public void doClick(View view) {
            this.target.gotoSearch(view);
        }
    }

    static class GoBackClick extends DebouncingOnClickListener {
        final BaseItemListFragment$$ViewBinder binder;
        final BaseItemListFragment target;

        GoBackClick(BaseItemListFragment$$ViewBinder binder, BaseItemListFragment baseItemListFragment) {
            super();
            this.binder = binder;
            target = baseItemListFragment;
        }

        @Override
        public void doClick(View view) {
            this.target.goBack(view);
        }
    }
}
