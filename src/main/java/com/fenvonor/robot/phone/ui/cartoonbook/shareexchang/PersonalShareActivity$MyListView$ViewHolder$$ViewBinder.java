/*
 * Fills the seven view fields of one comment row's ViewHolder from the inflated item view. The
 * ViewHolder constructor calls ButterKnife.bind, which runs bind here. Every field must be present
 * and of the expected type or binding fails. unbind clears the same seven fields.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

/**
 * Typed to PersonalShareActivity.MyListView.ViewHolder, so it can only bind that holder or its
 * subclasses.
 */
public class PersonalShareActivity$MyListView$ViewHolder$$ViewBinder<T extends PersonalShareActivity.MyListView.ViewHolder> implements ViewBinder<T> {
    public PersonalShareActivity$MyListView$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, T target, Object source) {
        // Each call finds the view by id in the item view and casts it; a missing id or a wrong
        // type stops binding with an error that quotes the field description.
        target.tvcommentuser = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tvcommentuser, "field \'tvcommentuser\'"), R.id.tvcommentuser, "field \'tvcommentuser\'");
        target.tvcommenttime = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tvcommenttime, "field \'tvcommenttime\'"), R.id.tvcommenttime, "field \'tvcommenttime\'");
        target.tvcomment = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_comment, "field \'tvcomment\'"), R.id.tv_comment, "field \'tvcomment\'");
        target.anchorhead = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.anchor_head, "field \'anchorhead\'"), R.id.anchor_head, "field \'anchorhead\'");
        target.anchorheadV = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_head, "field \'anchorheadV\'"), R.id.iv_head, "field \'anchorheadV\'");
        target.commentlayout = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.commentlayout, "field \'commentlayout\'"), R.id.commentlayout, "field \'commentlayout\'");
        // This field is looked up by a literal id instead of an R constant, and the same literal
        // appears in the holder's @Bind annotation.
        target.layout = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, 2131690687, "field \'layout\'"), 2131690687, "field \'layout\'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, leaving the holder's itemView itself untouched.
        target.tvcommentuser = null;
        target.tvcommenttime = null;
        target.tvcomment = null;
        target.anchorhead = null;
        target.anchorheadV = null;
        target.commentlayout = null;
        target.layout = null;
    }
}
