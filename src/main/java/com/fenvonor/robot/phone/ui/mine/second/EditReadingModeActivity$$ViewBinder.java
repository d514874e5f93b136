/*
 * Connects an EditReadingModeActivity to its layout through ButterKnife's ViewBinder. bind finds
 * each required view in source, casts it to the type of the matching target field and stores it,
 * covering the submit and title text views, both radio groups and the four radio buttons, then
 * attaches a debounced click listener that calls back(). unbind sets all eight view fields to null
 * so the activity no longer holds views after unbinding.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class EditReadingModeActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.mine.second.EditReadingModeActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // castView converts to the field's declared type, so a view of another type at this id fails
    // at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.right, "field 'submit'");
    target.submit = finder.castView(view, R.id.right, "field 'submit'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rg_download, "field 'downloadMode'");
    target.downloadMode = finder.castView(view, R.id.rg_download, "field 'downloadMode'");
    view = finder.findRequiredView(source, R.id.rg_fengmian, "field 'fengmianMode'");
    target.fengmianMode = finder.castView(view, R.id.rg_fengmian, "field 'fengmianMode'");
    view = finder.findRequiredView(source, R.id.rb_download_not_completely, "field 'notDownLoadAll'");
    target.notDownLoadAll = finder.castView(view, R.id.rb_download_not_completely, "field 'notDownLoadAll'");
    view = finder.findRequiredView(source, R.id.rb_download_completely, "field 'downloadAll'");
    target.downloadAll = finder.castView(view, R.id.rb_download_completely, "field 'downloadAll'");
    view = finder.findRequiredView(source, R.id.rb_fengmian_fast, "field 'fenMianFast'");
    target.fenMianFast = finder.castView(view, R.id.rb_fengmian_fast, "field 'fenMianFast'");
    view = finder.findRequiredView(source, R.id.rb_fengmian_classic, "field 'fengMianClassic'");
    target.fengMianClassic = finder.castView(view, R.id.rb_fengmian_classic, "field 'fengMianClassic'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    // The debouncing listener drops a second tap arriving before the first is handled, so back()
    // is not run twice in one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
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
