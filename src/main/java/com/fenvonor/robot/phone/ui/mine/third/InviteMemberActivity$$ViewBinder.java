package com.fenvonor.robot.phone.ui.mine.third;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The QR image, back and share views all call onClick, which switches on the view id.
 */
public class InviteMemberActivity$$ViewBinder<T extends InviteMemberActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689869, "field 'ivQrCode' and method 'onClick'");
    target.ivQrCode = finder.castView(view, 2131689869, "field 'ivQrCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131689870, "field 'tvInvitationCode'");
    target.tvInvitationCode = finder.castView(view, 2131689870, "field 'tvInvitationCode'");
    view = finder.findRequiredView(source, 2131689871, "field 'tv_invite_notice'");
    target.tv_invite_notice = finder.castView(view, 2131689871, "field 'tv_invite_notice'");
    // Views without fields only get their click bound.
    view = finder.findRequiredView(source, 2131689941, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131690059, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the three view fields. Click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivQrCode = null;
    target.tvInvitationCode = null;
    target.tv_invite_notice = null;
  }
}
