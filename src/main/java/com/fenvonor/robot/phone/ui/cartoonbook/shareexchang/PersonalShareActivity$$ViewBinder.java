/*
 * Connects the personal share screen's views to the activity's fields and its back and push
 * buttons to debounced click handlers. ButterKnife calls bind once the layout has been set. Each
 * view is looked up by id on the source, cast to the field's type and stored on the target. The
 * back button's single lookup feeds both a field and a listener. unbind later clears the fields,
 * but the listeners stay on their views.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

/**
 * Implements ButterKnife's ViewBinder for PersonalShareActivity and any subclass, so the fields
 * and handler methods it touches must stay visible to this package.
 */
public class PersonalShareActivity$$ViewBinder<T extends PersonalShareActivity> implements ViewBinder<T> {
    public PersonalShareActivity$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the quoted description when the id is
        // absent, and castView fails when the view is not of the requested type; this pattern
        // repeats for every field.
        target.rvBaseItemList = finder.<RecyclerView>castView(finder.<View>findRequiredView(source, R.id.rv_base_item_list_035a, "field \'rvBaseItemList\'"), R.id.rv_base_item_list_035a, "field \'rvBaseItemList\'");
        target.ltTitle = finder.<FrameLayout>castView(finder.<View>findRequiredView(source, R.id.ll_title, "field \'ltTitle\'"), R.id.ll_title, "field \'ltTitle\'");
        target.tvTitlebarTitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.title, "field \'tvTitlebarTitle\'"), R.id.title, "field \'tvTitlebarTitle\'");
        // One lookup serves both the ivBack field and the back() listener, which is why the
        // description names both.
        View view = finder.<View>findRequiredView(source, R.id.back, "field \'ivBack\' and method \'back\'");
        target.ivBack = finder.<ImageView>castView(view, R.id.back, "field \'ivBack\'");
        view.setOnClickListener(new BackClick(this, target));
        // rl_bottom is kept as a plain View, so no cast is needed.
        target.rl_bottom = finder.<View>findRequiredView(source, R.id.rl_bottom, "field \'rl_bottom\'");
        target.inputMsg = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.et_input_msg, "field \'inputMsg\'"), R.id.et_input_msg, "field \'inputMsg\'");
        // bt_push gets only a click handler and is stored in no field.
        View view2 = finder.<View>findRequiredView(source, R.id.bt_push, "method \'pushComment\'");
        view2.setOnClickListener(new PushCommentClick(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners set in bind stay on their views and
        // still reference the target.
        target.rvBaseItemList = null;
        target.ltTitle = null;
        target.tvTitlebarTitle = null;
        target.ivBack = null;
        target.rl_bottom = null;
        target.inputMsg = null;
    }

    /**
     * DebouncingOnClickListener ignores a click that arrives right after another one, so a fast
     * double tap calls back() only once.
     */
    static class BackClick extends DebouncingOnClickListener {
        final PersonalShareActivity$$ViewBinder binder;
        final PersonalShareActivity target;

        BackClick(PersonalShareActivity$$ViewBinder binder, PersonalShareActivity activity) {
            this.binder = binder;
            this.target = activity;
        }

        @Override
        public void doClick(View view) {
            this.target.back();
        }
    }

    /**
     * Handles the send button in the same debounced way, calling pushComment() on the activity.
     */
    static class PushCommentClick extends DebouncingOnClickListener {
        final PersonalShareActivity$$ViewBinder binder;
        final PersonalShareActivity target;

        PushCommentClick(PersonalShareActivity$$ViewBinder binder, PersonalShareActivity activity) {
            this.binder = binder;
            this.target = activity;
        }

        @Override
        public void doClick(View view) {
            this.target.pushComment();
        }
    }
}
