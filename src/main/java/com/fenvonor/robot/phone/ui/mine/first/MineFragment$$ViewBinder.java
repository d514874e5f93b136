package com.fenvonor.robot.phone.ui.mine.first;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds MineFragment's fields and click handlers to views in the inflated layout. Every lookup is
 * required, so the layout must contain each id or binding fails.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // Each field is found, then cast to its declared type. The description string names the
      // field in the error raised when the view is missing.
      view = finder.findRequiredView(source, 2131690320, "field 'mTvNameMe'");
      target.mTvNameMe = finder.castView(view, 2131690320, "field 'mTvNameMe'");
      view = finder.findRequiredView(source, 2131690319, "field 'mTvNameBaby'");
      target.mTvNameBaby = finder.castView(view, 2131690319, "field 'mTvNameBaby'");
      view = finder.findRequiredView(source, 2131690317, "field 'mImIconBaby'");
      target.mImIconBaby = finder.castView(view, 2131690317, "field 'mImIconBaby'");
      view = finder.findRequiredView(source, 2131689942, "field 'tvMineTitle'");
      target.tvMineTitle = finder.castView(view, 2131689942, "field 'tvMineTitle'");
      view = finder.findRequiredView(source, 2131689941, "field 'back'");
      target.back = finder.castView(view, 2131689941, "field 'back'");
      view = finder.findRequiredView(source, 2131690321, "field 'mTaStatus'");
      target.mTaStatus = finder.castView(view, 2131690321, "field 'mTaStatus'");
      view = finder.findRequiredView(source, 2131690318, "field 'babySex'");
      target.babySex = finder.castView(view, 2131690318, "field 'babySex'");
      // These three views are bound both as fields and as click targets on the same view.
      view = finder.findRequiredView(source, 2131690313, "field 'appMsg' and method 'gotoAppMsg'");
      target.appMsg = finder.castView(view, 2131690313, "field 'appMsg'");
      view.setOnClickListener(new MineFragment$$ViewBinder$1(this, target));
      view = finder.findRequiredView(source, 2131690315, "field 'setMechine' and method 'settingTA'");
      target.setMechine = finder.castView(view, 2131690315, "field 'setMechine'");
      view.setOnClickListener(new MineFragment$$ViewBinder$10(this, target));
      view = finder.findRequiredView(source, 2131690057, "field 'iv_titlebar_right_icon' and method 'swichApp'");
      target.iv_titlebar_right_icon = finder.castView(view, 2131690057, "field 'iv_titlebar_right_icon'");
      view.setOnClickListener(new MineFragment$$ViewBinder$11(this, target));
      // The views from here on are click targets only; the fragment keeps no field for them.
      view = finder.findRequiredView(source, 2131690324, "method 'myMedal'");
      view.setOnClickListener(new MineFragment$$ViewBinder$12(this, target));
      view = finder.findRequiredView(source, 2131690323, "method 'editGoal'");
      view.setOnClickListener(new MineFragment$$ViewBinder$13(this, target));
      view = finder.findRequiredView(source, 2131690311, "method 'goCollectBook'");
      view.setOnClickListener(new MineFragment$$ViewBinder$14(this, target));
      view = finder.findRequiredView(source, 2131690314, "method 'showGuide'");
      view.setOnClickListener(new MineFragment$$ViewBinder$15(this, target));
      view = finder.findRequiredView(source, 2131690305, "method 'gotoFamily'");
      view.setOnClickListener(new MineFragment$$ViewBinder$16(this, target));
      // Two separate ids route to gotoDubaContent through two separate relay classes.
      view = finder.findRequiredView(source, 2131690322, "method 'gotoDubaContent'");
      view.setOnClickListener(new MineFragment$$ViewBinder$17(this, target));
      view = finder.findRequiredView(source, 2131690307, "method 'gotoDubaContent'");
      view.setOnClickListener(new MineFragment$$ViewBinder$2(this, target));
      view = finder.findRequiredView(source, 2131690325, "method 'homePage'");
      view.setOnClickListener(new MineFragment$$ViewBinder$3(this, target));
      view = finder.findRequiredView(source, 2131690326, "method 'mineFollow'");
      view.setOnClickListener(new MineFragment$$ViewBinder$4(this, target));
      view = finder.findRequiredView(source, 2131690306, "method 'baby_habit'");
      view.setOnClickListener(new MineFragment$$ViewBinder$5(this, target));
      view = finder.findRequiredView(source, 2131690327, "method 'product_change'");
      view.setOnClickListener(new MineFragment$$ViewBinder$6(this, target));
      view = finder.findRequiredView(source, 2131690309, "method 'msg_collection'");
      view.setOnClickListener(new MineFragment$$ViewBinder$7(this, target));
      view = finder.findRequiredView(source, 2131690312, "method 'cartoon_collection'");
      view.setOnClickListener(new MineFragment$$ViewBinder$8(this, target));
      view = finder.findRequiredView(source, 2131690316, "method 'settingApp'");
      view.setOnClickListener(new MineFragment$$ViewBinder$9(this, target));
   }

   @Override
   public void unbind(T target) {
      target.mTvNameMe = null;
      target.mTvNameBaby = null;
      target.mImIconBaby = null;
      target.tvMineTitle = null;
      target.back = null;
      target.mTaStatus = null;
      target.babySex = null;
      target.appMsg = null;
      target.setMechine = null;
      target.iv_titlebar_right_icon = null;
   }
}
