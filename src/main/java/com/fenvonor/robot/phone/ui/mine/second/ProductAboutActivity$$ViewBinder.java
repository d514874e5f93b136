/*
 * Binds ProductAboutActivity's version, title and privacy text views by ID. It attaches a
 * debounced click on the version text that calls getVersion and one on the back view that calls
 * back. unbind clears the three fields.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class ProductAboutActivity$$ViewBinder<T extends ProductAboutActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The version text is both stored in a field and given the getVersion click, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'getVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVersion();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.privacy, "field 'mPrivacy'");
    target.mPrivacy = finder.castView(view, R.id.privacy, "field 'mPrivacy'");
    // The back view gets only a listener and no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvVersion = null;
    target.title = null;
    target.mPrivacy = null;
  }
}
