/*
 * ButterKnife binder for ShowQrCodeActivity. bind looks up the required QR image view in source
 * and casts it into the target's field, failing if the view is absent; unbind clears that field
 * again.
 */
package com.fenvonor.robot.phone.ui.account.qrcode;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class ShowQrCodeActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.account.qrcode.ShowQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_show_qrcode, "field 'ivShowQrcode'");
    target.ivShowQrcode = finder.castView(view, R.id.iv_show_qrcode, "field 'ivShowQrcode'");
  }

  @Override
  public void unbind(T target) {
    target.ivShowQrcode = null;
  }
}
