/*
 * Connects the follow list screen to its layout: each field of FollowListActivity gets its view
 * looked up by id and cast to the field's type. The back button and the two tab labels also get
 * click listeners that forward to the activity's back() and refrashView(view). unbind clears the
 * same fields so the activity no longer holds the views.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class FollowListActivity$$ViewBinder<T extends FollowListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout has no view with this id,
    // so a renamed layout id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.back, "field 'ivBack'");
    // The back view is both stored and made clickable; the listener keeps the activity to call
    // back() on it.
    view.setOnClickListener(new BackClick(this,target));
    view = finder.findRequiredView(source, R.id.rv_cartoon_grid, "field 'rvCartoonGrid'");
    target.rvCartoonGrid = finder.castView(view, R.id.rv_cartoon_grid, "field 'rvCartoonGrid'");
    view = finder.findRequiredView(source, R.id.support_book, "field 'supportBtn' and method 'refrashView'");
    target.supportBtn = finder.castView(view, R.id.support_book, "field 'supportBtn'");
    // Both tabs forward to the same refrashView, which tells them apart by the clicked view's id.
    view.setOnClickListener(new FollowingTabClick(this,target));
    view = finder.findRequiredView(source, R.id.cartoon_record, "field 'cartoonRecord' and method 'refrashView'");
    target.cartoonRecord = finder.castView(view, R.id.cartoon_record, "field 'cartoonRecord'");
    view.setOnClickListener(new FollowersTabClick(this,target));
    view = finder.findRequiredView(source, R.id.iv_titlebar_right_icon, "field 'rightIcon'");
    target.rightIcon = finder.castView(view, R.id.iv_titlebar_right_icon, "field 'rightIcon'");
    view = finder.findRequiredView(source, R.id.support_bottom, "field 'bottom'");
    // The bottom view is kept as a plain View, so no cast is needed.
    target.bottom = view;
  }

  /**
   * Clears every field that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.rvCartoonGrid = null;
    target.supportBtn = null;
    target.cartoonRecord = null;
    target.rightIcon = null;
    target.bottom = null;
  }

  /**
   * ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
   */
  static class BackClick extends DebouncingOnClickListener {
  	final FollowListActivity$$ViewBinder binder;
  	final FollowListActivity activity ;
  	BackClick(FollowListActivity$$ViewBinder binder,FollowListActivity activity) {
  		this.binder = binder;
  		this.activity = activity;
  	}

  	@Override
  	public void doClick(View view) {
  		this.activity.back();
  	}
  }

  static class FollowingTabClick extends DebouncingOnClickListener {

  	final FollowListActivity$$ViewBinder binder;
  	final FollowListActivity activity ;

  	FollowingTabClick(FollowListActivity$$ViewBinder binder,FollowListActivity activity) {
  		this.binder = binder;
  		this.activity = activity ;
  	}

  	@Override
  	public void doClick(View view) {
          this.activity.refrashView(view);
      }
  }

  static class FollowersTabClick extends DebouncingOnClickListener {
  	final FollowListActivity$$ViewBinder binder;
  	final FollowListActivity activity ;
  	FollowersTabClick(FollowListActivity$$ViewBinder binder,FollowListActivity activity) {
          super();
          this.binder = binder;
          this.activity = activity;
      }

  	@Override
  	public void doClick(View view) {
  		this.activity.refrashView(view);
  	}
  }
}
