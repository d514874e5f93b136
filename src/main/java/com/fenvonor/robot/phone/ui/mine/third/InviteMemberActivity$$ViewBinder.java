/*
 * Wires an InviteMemberActivity's views. The QR image, invitation code text and notice text are
 * found by id and cast into fields, and the QR image, back and right views forward clicks through
 * debouncing listeners to the single onClick(View), which switches on the view id. unbind clears
 * the three fields.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class InviteMemberActivity$$ViewBinder<T extends InviteMemberActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode' and method 'onClick'");
    target.ivQrCode = finder.castView(view, R.id.iv_qr_code, "field 'ivQrCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invitation_code, "field 'tvInvitationCode'");
    target.tvInvitationCode = finder.castView(view, R.id.tv_invitation_code, "field 'tvInvitationCode'");
    view = finder.findRequiredView(source, R.id.tv_invite_notice, "field 'tv_invite_notice'");
    target.tv_invite_notice = finder.castView(view, R.id.tv_invite_notice, "field 'tv_invite_notice'");
    // Back and right are click targets only, so no field keeps them and unbind skips them.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivQrCode = null;
    target.tvInvitationCode = null;
    target.tv_invite_notice = null;
  }
}
