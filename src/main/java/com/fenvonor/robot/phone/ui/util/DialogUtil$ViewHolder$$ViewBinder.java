/*
 * Binds the row text view for DialogUtil.ViewHolder: bind looks up tvWifiSelect in the source view
 * and assigns it, and unbind clears it again.
 */
package com.fenvonor.robot.phone.ui.util;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class DialogUtil$ViewHolder$$ViewBinder<T extends DialogUtil.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the row layout lacks this id, and names the field in its
    // message.
    view = finder.findRequiredView(source, R.id.tvWifiSelect, "field 'tvWifiSelect'");
    target.tvWifiSelect = finder.castView(view, R.id.tvWifiSelect, "field 'tvWifiSelect'");
  }

  @Override public void unbind(T target) {
    target.tvWifiSelect = null;
  }
}
