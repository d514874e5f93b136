package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

/**
 * findRequiredView throws if one of the rows, the title or back is missing from the layout.
 */
public class SettingAppFragment$$ViewBinder<T extends SettingAppFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_user_guide, "field 'btnUserGuide' and method 'user_guide'");
    target.btnUserGuide = finder.castView(view, R.id.setting_user_guide, "field 'btnUserGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.user_guide(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_logout, "field 'btnLogout' and method 'logout'");
    target.btnLogout = finder.castView(view, R.id.setting_logout, "field 'btnLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_update, "field 'btnCheckUpdate' and method 'check_update'");
    target.btnCheckUpdate = finder.castView(view, R.id.setting_update, "field 'btnCheckUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.check_update(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.setting_feedback, "field 'btnProductFeedback' and method 'feedback'");
    target.btnProductFeedback = finder.castView(view, R.id.setting_feedback, "field 'btnProductFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_about, "field 'btnProductAbout' and method 'about'");
    target.btnProductAbout = finder.castView(view, R.id.setting_about, "field 'btnProductAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.open_msg, "method 'user_msg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.user_msg(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnUserGuide = null;
    target.btnLogout = null;
    target.btnCheckUpdate = null;
    target.tvTitle = null;
    target.btnProductFeedback = null;
    target.btnProductAbout = null;
  }
}
