/*
 * Connects the fragment's view fields to views in the inflated layout and attaches click handlers
 * that call the fragment's methods. bind looks up each required view through the Finder, casts it
 * to the field's type and stores it on the target. Four of those views also get a debounced
 * listener, which calls gotoSearch, back, goShopping or showChangeCurentAge. unbind clears the
 * same eleven fields, so bind must run before any of them is read.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;

public class CartoonRecommendListFragment$$ViewBinder<T extends com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecommendListFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener has to follow its own
    // findRequiredView before the next lookup overwrites view.
    View view;
    // findRequiredView does not return null for a missing id; it stops binding with an error that
    // quotes this description string.
    view = finder.findRequiredView(source, R.id.rv_base_item_list, "field 'rvBaseItemList'");
    target.rvBaseItemList = finder.castView(view, R.id.rv_base_item_list, "field 'rvBaseItemList'");
    view = finder.findRequiredView(source, R.id.iv_titlebar_right_icon, "field 'ivTitlebarRightIcon' and method 'gotoSearch'");
    target.ivTitlebarRightIcon = finder.castView(view, R.id.iv_titlebar_right_icon, "field 'ivTitlebarRightIcon'");
    // DebouncingOnClickListener drops further taps that arrive while a click is still being
    // handled, so a quick double tap does not open search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // The clicked view is passed through because gotoSearch takes a View parameter.
        target.gotoSearch(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.title, "field 'tvTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // back takes no argument, so the clicked view is not passed on.
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'goShopping'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.goShopping();
      }
    });
    // title is a plain View field, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title'");
    target.title = view;
    view = finder.findRequiredView(source, R.id.supportClassify, "field 'supportClassify'");
    target.supportClassify = finder.castView(view, R.id.supportClassify, "field 'supportClassify'");
    view = finder.findRequiredView(source, R.id.main_picker, "field 'mainPicker'");
    target.mainPicker = finder.castView(view, R.id.main_picker, "field 'mainPicker'");
    view = finder.findRequiredView(source, R.id.subPicker, "field 'subPicker'");
    target.subPicker = finder.castView(view, R.id.subPicker, "field 'subPicker'");
    view = finder.findRequiredView(source, R.id.bookTagAge, "field 'bookTagAge' and method 'showChangeCurentAge'");
    target.bookTagAge = finder.castView(view, R.id.bookTagAge, "field 'bookTagAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // The clicked view is passed on because showChangeCurentAge anchors its popup on it and
        // writes the chosen age back into it as a TextView.
        target.showChangeCurentAge(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
  }

  /**
   * Clears every field that bind set; the listeners stay on the views, but the fragment no longer
   * holds any of them.
   */
  @Override
  public void unbind(T target) {
    target.rvBaseItemList = null;
    target.ivTitlebarRightIcon = null;
    target.tvTitlebarTitle = null;
    target.ivBack = null;
    target.left = null;
    target.title = null;
    target.supportClassify = null;
    target.mainPicker = null;
    target.subPicker = null;
    target.bookTagAge = null;
    target.convenientBanner = null;
  }
}
