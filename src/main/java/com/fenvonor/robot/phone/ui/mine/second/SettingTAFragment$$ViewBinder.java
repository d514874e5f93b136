package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

/**
 * findRequiredView throws if one of the rows, separators, the title or back is missing from the
 * layout.
 */
public class SettingTAFragment$$ViewBinder<T extends SettingTAFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_reconnect_wifi, "field 'btnReconnectWifi' and method 'reconnectWifi'");
    target.btnReconnectWifi = finder.castView(view, R.id.btn_reconnect_wifi, "field 'btnReconnectWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reconnectWifi();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ta_upgrade, "field 'btnTaUpgrade' and method 'checkTaUpgrade'");
    target.btnTaUpgrade = finder.castView(view, R.id.btn_ta_upgrade, "field 'btnTaUpgrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkTaUpgrade();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sn, "field 'btnSn'");
    target.btnSn = finder.castView(view, R.id.btn_sn, "field 'btnSn'");
    view = finder.findRequiredView(source, R.id.btn_rebind, "field 'btn_rebind' and method 'rebind'");
    target.btn_rebind = finder.castView(view, R.id.btn_rebind, "field 'btn_rebind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rebind();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_disturb, "field 'btn_disturb' and method 'disturb'");
    target.btn_disturb = finder.castView(view, R.id.btn_disturb, "field 'btn_disturb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.disturb();
      }
    });
    view = finder.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    target.view_line1 = view;
    view = finder.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line2 = view;
    view = finder.findRequiredView(source, R.id.view_line3, "field 'view_line3'");
    target.view_line3 = view;
    view = finder.findRequiredView(source, R.id.demmo_model, "field 'demmoModel'");
    target.demmoModel = view;
    view = finder.findRequiredView(source, R.id.btn_demmo_model, "field 'btndemmoModel'");
    target.btndemmoModel = finder.castView(view, R.id.btn_demmo_model, "field 'btndemmoModel'");
    view = finder.findRequiredView(source, R.id.btn_local_story, "field 'btnLocalStory'");
    target.btnLocalStory = finder.castView(view, R.id.btn_local_story, "field 'btnLocalStory'");
    view = finder.findRequiredView(source, R.id.item_seperator_bold1, "field 'item_seperator_bold1'");
    target.item_seperator_bold1 = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_read_mode, "method 'readMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.readMode();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnReconnectWifi = null;
    target.btnTaUpgrade = null;
    target.btnSn = null;
    target.btn_rebind = null;
    target.btn_disturb = null;
    target.view_line1 = null;
    target.view_line2 = null;
    target.view_line3 = null;
    target.demmoModel = null;
    target.btndemmoModel = null;
    target.btnLocalStory = null;
    target.item_seperator_bold1 = null;
    target.tvTitle = null;
  }
}
