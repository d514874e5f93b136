/*
 * Binds RelationChooseActivity's three views through ButterKnife's Finder. Each view is looked up
 * by resource id, stored in its target field, and given a debounced click listener. The listeners
 * pass the clicked view to chooseDad, chooseMom or gotoCustom. unbind nulls the three fields
 * again.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class RelationChooseActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.mine.third.RelationChooseActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_dad, "field 'ivRelationDad' and method 'chooseDad'");
    target.ivRelationDad = finder.castView(view, R.id.iv_dad, "field 'ivRelationDad'");
    // Debouncing drops rapid repeat taps, so one press leads to one chooseDad call and one
    // returnResult.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDad(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mom, "field 'ivRelationMom' and method 'chooseMom'");
    target.ivRelationMom = finder.castView(view, R.id.iv_mom, "field 'ivRelationMom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseMom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_custom, "field 'tvGotoCustom' and method 'gotoCustom'");
    target.tvGotoCustom = finder.castView(view, R.id.tv_custom, "field 'tvGotoCustom'");
    // The same view object serves as the stored field and the click source, so one lookup covers
    // both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCustom(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivRelationDad = null;
    target.ivRelationMom = null;
    target.tvGotoCustom = null;
  }
}
