/*
 * A ButterKnife binder that copies views from BasicFragment's inflated layout into its fields.
 * bind looks up each id with findRequiredView, which fails when the view is absent. It casts most
 * of them to the field's type and keeps app_container and ta_need_update as plain Views. unbind
 * nulls the same eight fields so the fragment stops holding its old views.
 */
package com.fenvonor.robot.phone.ui.mainpage.main;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.huidu.R;

public class BasicFragment$$ViewBinder<T extends BasicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // vp is the pager that TabClickListener switches and TabPagerAdapter fills.
      view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
      target.vp = finder.castView(view, R.id.vp, "field 'vp'");
      view = finder.findRequiredView(source, R.id.option1, "field 'option1'");
      target.option1 = finder.castView(view, R.id.option1, "field 'option1'");
      view = finder.findRequiredView(source, R.id.option2, "field 'option2'");
      target.option2 = finder.castView(view, R.id.option2, "field 'option2'");
      view = finder.findRequiredView(source, R.id.option3, "field 'option3'");
      target.option3 = finder.castView(view, R.id.option3, "field 'option3'");
      view = finder.findRequiredView(source, R.id.option4, "field 'option4'");
      target.option4 = finder.castView(view, R.id.option4, "field 'option4'");
      view = finder.findRequiredView(source, R.id.option5, "field 'option5'");
      target.option5 = finder.castView(view, R.id.option5, "field 'option5'");
      view = finder.findRequiredView(source, R.id.app_container, "field 'app_container'");
      target.app_container = view;
      view = finder.findRequiredView(source, R.id.ta_need_update, "field 'ta_need_update'");
      target.ta_need_update = view;
  }

  @Override
  public void unbind(T target) {
      target.vp = null;
      target.option1 = null;
      target.option2 = null;
      target.option3 = null;
      target.option4 = null;
      target.option5 = null;
      target.app_container = null;
      target.ta_need_update = null;
  }
}
