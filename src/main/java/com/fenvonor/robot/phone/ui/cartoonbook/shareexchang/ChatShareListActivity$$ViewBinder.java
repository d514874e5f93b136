/*
 * Binds ChatShareListActivity's views and click handlers by resource id, and releases them again.
 * bind looks up each id in source, casts the view to the field's widget type and stores it on the
 * target. Five of those views also get a debounced click listener that calls back into the
 * activity. unbind nulls the same eight fields.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class ChatShareListActivity$$ViewBinder<T extends ChatShareListActivity> implements ButterKnife.ViewBinder<T> {
    public ChatShareListActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from source, and castView throws if the
        // view is not the declared type, so a layout mismatch fails here at bind time. The quoted
        // text names the member in that error.
        View view1 = (View) finder.findRequiredView(source, R.id.title, "field \'tvTitle\'");
        target.tvTitle = (TextView) finder.castView(view1, R.id.title, "field \'tvTitle\'");
        // view1 is reused so one lookup serves both the field and its click listener.
        view1 = (View) finder.findRequiredView(source, R.id.back, "field \'ivBack\' and method \'back\'");
        target.ivBack = (ImageView) finder.castView(view1, R.id.back, "field \'ivBack\'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
        // handled, so rapid taps on back run finish once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
        target.noBooks = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_books, "field \'noBooks\'"), R.id.no_books, "field \'noBooks\'");
        target.rvCartoonGrid = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_cartoon_grid, "field \'rvCartoonGrid\'"), R.id.rv_cartoon_grid, "field \'rvCartoonGrid\'");
        // support_book and cartoon_record share refrashView, which receives the clicked view and
        // tells the two tabs apart by its id.
        view1 = (View) finder.findRequiredView(source, R.id.support_book, "field \'supportBtn\' and method \'refrashView\'");
        target.supportBtn = (TextView) finder.castView(view1, R.id.support_book, "field \'supportBtn\'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.refrashView(view);
            }
        });
        view1 = (View) finder.findRequiredView(source, R.id.cartoon_record, "field \'cartoonRecord\' and method \'refrashView\'");
        target.cartoonRecord = (TextView) finder.castView(view1, R.id.cartoon_record, "field \'cartoonRecord\'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.refrashView(view);
            }
        });
        // The filter icon toggles the filter through filter(), and the right text view below sends
        // the selection back through finishSelect.
        view1 = (View) finder.findRequiredView(source, R.id.right_icon, "field \'rightIcon\' and method \'filter\'");
        target.rightIcon = (ImageView) finder.castView(view1, R.id.right_icon, "field \'rightIcon\'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.filter();
            }
        });
        view1 = (View) finder.findRequiredView(source, R.id.right, "field \'ringhtTV\' and method \'finishSelect\'");
        target.ringhtTV = (TextView) finder.castView(view1, R.id.right, "field \'ringhtTV\'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.finishSelect();
            }
        });
    }

    /**
     * Nulls exactly the fields assigned in bind; the listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.ivBack = null;
        target.noBooks = null;
        target.rvCartoonGrid = null;
        target.supportBtn = null;
        target.cartoonRecord = null;
        target.rightIcon = null;
        target.ringhtTV = null;
    }
}
