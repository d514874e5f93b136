package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class BabyPlayActivity$$ViewBinder<T extends BabyPlayActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each required view must exist in the layout or binding fails. The message names the field or
    // method it serves.
    view = finder.findRequiredView(source, 2131689942, "field 'title'");
    target.title = finder.castView(view, 2131689942, "field 'title'");
    view = finder.findRequiredView(source, 2131689730, "field 'babyAge' and method 'selectAge'");
    target.babyAge = finder.castView(view, 2131689730, "field 'babyAge'");
    // The age view is also the click target that opens the picker.
    view.setOnClickListener(new BabyPlayActivity$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, 2131689731, "field 'list'");
    target.list = finder.castView(view, 2131689731, "field 'list'");
    view = finder.findRequiredView(source, 2131689941, "method 'back'");
    view.setOnClickListener(new BabyPlayActivity$$ViewBinder$2(this, target));
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.babyAge = null;
    target.list = null;
  }
}
