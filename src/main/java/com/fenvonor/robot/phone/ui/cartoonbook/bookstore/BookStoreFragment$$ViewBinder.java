/*
 * Wires BookStoreFragment's view fields and click handlers to views found under the source object.
 * bind looks up each id with findRequiredView, casts the view to its field's type and stores it on
 * the target. It then attaches one of three listener classes, which forward clicks to goDetail,
 * goBack or goBookList. unbind clears the same six view fields, so the fragment no longer holds
 * its views.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookstore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.mine.view.OptionItem;

public class BookStoreFragment$$ViewBinder<T extends BookStoreFragment> implements ViewBinder<T> {

    /**
     * Each listener keeps the fragment it was built for. Through DebouncingOnClickListener, clicks
     * arrive in doClick with rapid repeats filtered out.
     */
    class GoDetailClickListener extends DebouncingOnClickListener {
        final BookStoreFragment fragment;

        GoDetailClickListener(BookStoreFragment bookStoreFragment) {
            this.fragment = bookStoreFragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.goDetail(view);
        }
    }

    class GoBackClickListener extends DebouncingOnClickListener {
        final BookStoreFragment fragment;

        GoBackClickListener(BookStoreFragment bookStoreFragment) {
            this.fragment = bookStoreFragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.goBack(view);
        }
    }

    class GoBookListClickListener extends DebouncingOnClickListener {
        final BookStoreFragment fragment;

        GoBookListClickListener(BookStoreFragment bookStoreFragment) {
            this.fragment = bookStoreFragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.goBookList(view);
        }
    }

    @Override
    public void bind(Finder finder, T target, Object source) {
        // findRequiredView throws if the id is absent, so every view bound here must exist in the
        // layout. castView then checks that the view matches the field's type.
        target.tvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.login_tv_title, "field 'tvTitle'"), R.id.login_tv_title, "field 'tvTitle'");
        // This view is fetched once and used twice, as the ivRightIcon field and as the goDetail
        // click target. The description names both uses, so a missing-view error reports each one.
        View view = (View) finder.findRequiredView(source, R.id.actionbar_iv_righticon, "field 'ivRightIcon' and method 'goDetail'");
        target.ivRightIcon = (ImageView) finder.castView(view, R.id.actionbar_iv_righticon, "field 'ivRightIcon'");
        view.setOnClickListener(new GoDetailClickListener(target));
        target.rvCartoonGridHot = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_cartoon_grid_hot, "field 'rvCartoonGridHot'"), R.id.rv_cartoon_grid_hot, "field 'rvCartoonGridHot'");
        target.rvCartoonReadRank = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_cartoon_grid_rank, "field 'rvCartoonReadRank'"), R.id.rv_cartoon_grid_rank, "field 'rvCartoonReadRank'");
        target.optionItemRank = (OptionItem) finder.castView(finder.findRequiredView(source, R.id.option_item_rank_title, "field 'optionItemRank'"), R.id.option_item_rank_title, "field 'optionItemRank'");
        target.optionItemHot = (OptionItem) finder.castView(finder.findRequiredView(source, R.id.option_item_hot_title, "field 'optionItemHot'"), R.id.option_item_hot_title, "field 'optionItemHot'");
        ((View) finder.findRequiredView(source, R.id.actionbar_iv_lefticon, "method 'goBack'")).setOnClickListener(new GoBackClickListener(target));
        ((View) finder.findRequiredView(source, R.id.ll_book_list, "method 'goBookList'")).setOnClickListener(new GoBookListClickListener(target));
    }

    /**
     * Resets exactly the six fields that bind assigned, so later reads through them see null.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.ivRightIcon = null;
        target.rvCartoonGridHot = null;
        target.rvCartoonReadRank = null;
        target.optionItemRank = null;
        target.optionItemHot = null;
    }
}
