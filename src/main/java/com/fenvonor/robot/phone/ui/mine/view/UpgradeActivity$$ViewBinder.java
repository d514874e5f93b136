package com.fenvonor.robot.phone.ui.mine.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.huidu.R;

/**
 * findRequiredView throws if a title, the version texts, the upgrade views or back is missing from
 * the layout.
 */
public class UpgradeActivity$$ViewBinder<T extends UpgradeActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_left_title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_left_title, "field 'tvTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpgrade'");
    target.tvUpgrade = finder.castView(view, R.id.tv_update, "field 'tvUpgrade'");
    view = finder.findRequiredView(source, R.id.ta_need_update, "field 'ta_need_update' and method 'update'");
    target.ta_need_update = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_new_upgrade, "field 'rlNewUpgrade'");
    target.rlNewUpgrade = finder.castView(view, R.id.rl_new_upgrade, "field 'rlNewUpgrade'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.tvTitlebarTitle = null;
    target.tvVersion = null;
    target.tvUpgrade = null;
    target.ta_need_update = null;
    target.rlNewUpgrade = null;
  }
}
