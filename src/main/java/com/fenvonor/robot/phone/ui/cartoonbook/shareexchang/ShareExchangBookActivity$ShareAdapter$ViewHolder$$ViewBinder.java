package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class ShareExchangBookActivity$ShareAdapter$ViewHolder$$ViewBinder<T extends ShareExchangBookActivity.ShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_share_user_head_icon, "field 'userHead'");
    target.userHead = finder.castView(view, R.id.img_share_user_head_icon, "field 'userHead'");
    view = finder.findRequiredView(source, R.id.tv_share_user_sub_name, "field 'userInfo'");
    target.userInfo = finder.castView(view, R.id.tv_share_user_sub_name, "field 'userInfo'");
    view = finder.findRequiredView(source, R.id.tv_share_user_share_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_share_user_share_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tv_share_user_time_org, "field 'tv_time_org'");
    target.tv_time_org = finder.castView(view, R.id.tv_share_user_time_org, "field 'tv_time_org'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.img_book_one, "field 'book1'");
    target.book1 = finder.castView(view, R.id.img_book_one, "field 'book1'");
    view = finder.findRequiredView(source, R.id.img_book_two, "field 'book2'");
    target.book2 = finder.castView(view, R.id.img_book_two, "field 'book2'");
    view = finder.findRequiredView(source, R.id.img_book_three, "field 'book3'");
    target.book3 = finder.castView(view, R.id.img_book_three, "field 'book3'");
    view = finder.findRequiredView(source, R.id.layout_share_usre_book_more, "field 'bookMore'");
    target.bookMore = view;
    view = finder.findRequiredView(source, R.id.txt_share_user_content, "field 'content'");
    target.content = finder.castView(view, R.id.txt_share_user_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.txt_share_user_comment_number, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.txt_share_user_comment_number, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.txt_share_user_like_number, "field 'likeNum'");
    target.likeNum = finder.castView(view, R.id.txt_share_user_like_number, "field 'likeNum'");
    view = finder.findRequiredView(source, R.id.layout_share_user_like_number, "field 'BtnlikeNum'");
    target.BtnlikeNum = view;
    view = finder.findRequiredView(source, R.id.personnal_layout, "field 'personnalLayout'");
    target.personnalLayout = view;
    view = finder.findRequiredView(source, R.id.org_layout, "field 'org_layout'");
    target.org_layout = view;
    view = finder.findRequiredView(source, R.id.img_share_user_follow_status, "field 'btnFollow'");
    target.btnFollow = finder.castView(view, R.id.img_share_user_follow_status, "field 'btnFollow'");
  }

  @Override public void unbind(T target) {
    target.userHead = null;
    target.userInfo = null;
    target.time = null;
    target.tv_time_org = null;
    target.name = null;
    target.book1 = null;
    target.book2 = null;
    target.book3 = null;
    target.bookMore = null;
    target.content = null;
    target.commentNum = null;
    target.likeNum = null;
    target.BtnlikeNum = null;
    target.personnalLayout = null;
    target.org_layout = null;
    target.btnFollow = null;
  }
}
