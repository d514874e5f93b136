package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the eight views and the back click of EditReadingModeActivity. Every id is required, so a
 * layout missing any of them fails at bind time, naming the field in the message.
 */
public class EditReadingModeActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.mine.second.EditReadingModeActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690059, "field 'submit'");
    target.submit = finder.castView(view, 2131690059, "field 'submit'");
    view = finder.findRequiredView(source, 2131689942, "field 'title'");
    target.title = finder.castView(view, 2131689942, "field 'title'");
    view = finder.findRequiredView(source, 2131689975, "field 'downloadMode'");
    target.downloadMode = finder.castView(view, 2131689975, "field 'downloadMode'");
    view = finder.findRequiredView(source, 2131689979, "field 'fengmianMode'");
    target.fengmianMode = finder.castView(view, 2131689979, "field 'fengmianMode'");
    view = finder.findRequiredView(source, 2131689976, "field 'notDownLoadAll'");
    target.notDownLoadAll = finder.castView(view, 2131689976, "field 'notDownLoadAll'");
    view = finder.findRequiredView(source, 2131689977, "field 'downloadAll'");
    target.downloadAll = finder.castView(view, 2131689977, "field 'downloadAll'");
    view = finder.findRequiredView(source, 2131689980, "field 'fenMianFast'");
    target.fenMianFast = finder.castView(view, 2131689980, "field 'fenMianFast'");
    view = finder.findRequiredView(source, 2131689981, "field 'fengMianClassic'");
    target.fengMianClassic = finder.castView(view, 2131689981, "field 'fengMianClassic'");
    view = finder.findRequiredView(source, 2131689941, "method 'back'");
    // Debounced, so rapid repeat taps run back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls all eight view fields; reading them after unbind gives null. The click listener stays
    // on its view.
    target.submit = null;
    target.title = null;
    target.downloadMode = null;
    target.fengmianMode = null;
    target.notDownLoadAll = null;
    target.downloadAll = null;
    target.fenMianFast = null;
    target.fengMianClassic = null;
  }
}
