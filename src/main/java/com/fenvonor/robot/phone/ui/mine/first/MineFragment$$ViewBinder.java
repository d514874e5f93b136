package com.fenvonor.robot.phone.ui.mine.first;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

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
      view.setOnClickListener(new GotoAppMsgClick(this, target));
      view = finder.findRequiredView(source, 2131690315, "field 'setMechine' and method 'settingTA'");
      target.setMechine = finder.castView(view, 2131690315, "field 'setMechine'");
      view.setOnClickListener(new SettingTAClick(this, target));
      view = finder.findRequiredView(source, 2131690057, "field 'iv_titlebar_right_icon' and method 'swichApp'");
      target.iv_titlebar_right_icon = finder.castView(view, 2131690057, "field 'iv_titlebar_right_icon'");
      view.setOnClickListener(new SwichAppClick(this, target));
      // The views from here on are click targets only; the fragment keeps no field for them.
      view = finder.findRequiredView(source, 2131690324, "method 'myMedal'");
      view.setOnClickListener(new MyMedalClick(this, target));
      view = finder.findRequiredView(source, 2131690323, "method 'editGoal'");
      view.setOnClickListener(new EditGoalClick(this, target));
      view = finder.findRequiredView(source, 2131690311, "method 'goCollectBook'");
      view.setOnClickListener(new GoCollectBookClick(this, target));
      view = finder.findRequiredView(source, 2131690314, "method 'showGuide'");
      view.setOnClickListener(new ShowGuideClick(this, target));
      view = finder.findRequiredView(source, 2131690305, "method 'gotoFamily'");
      view.setOnClickListener(new GotoFamilyClick(this, target));
      // Two separate ids route to gotoDubaContent through two separate relay classes.
      view = finder.findRequiredView(source, 2131690322, "method 'gotoDubaContent'");
      view.setOnClickListener(new MyReadedClick(this, target));
      view = finder.findRequiredView(source, 2131690307, "method 'gotoDubaContent'");
      view.setOnClickListener(new DubaStoryClick(this, target));
      view = finder.findRequiredView(source, 2131690325, "method 'homePage'");
      view.setOnClickListener(new HomePageClick(this, target));
      view = finder.findRequiredView(source, 2131690326, "method 'mineFollow'");
      view.setOnClickListener(new MineFollowClick(this, target));
      view = finder.findRequiredView(source, 2131690306, "method 'baby_habit'");
      view.setOnClickListener(new BabyHabitClick(this, target));
      view = finder.findRequiredView(source, 2131690327, "method 'product_change'");
      view.setOnClickListener(new ProductChangeClick(this, target));
      view = finder.findRequiredView(source, 2131690309, "method 'msg_collection'");
      view.setOnClickListener(new MsgCollectionClick(this, target));
      view = finder.findRequiredView(source, 2131690312, "method 'cartoon_collection'");
      view.setOnClickListener(new CartoonCollectionClick(this, target));
      view = finder.findRequiredView(source, 2131690316, "method 'settingApp'");
      view.setOnClickListener(new SettingAppClick(this, target));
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

   /**
    * Debounced click relay that forwards appMsg clicks to gotoAppMsg on the fragment.
    */
   static class GotoAppMsgClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      GotoAppMsgClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.gotoAppMsg();
      }
   }

   /**
    * Debounced relay for the second of two rows that both call gotoDubaContent.
    */
   static class DubaStoryClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      DubaStoryClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.gotoDubaContent(view);
      }
   }

   /**
    * Debounced click relay that forwards home-page row clicks to homePage, passing the view.
    */
   static class HomePageClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      HomePageClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.homePage(view);
      }
   }

   /**
    * Debounced click relay that forwards follow-list row clicks to mineFollow, passing the view.
    */
   static class MineFollowClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      MineFollowClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.mineFollow(view);
      }
   }

   /**
    * Debounced click relay that forwards habit row clicks to baby_habit, passing the view.
    */
   static class BabyHabitClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      BabyHabitClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.baby_habit(view);
      }
   }

   /**
    * Debounced click relay that forwards product-change row clicks to product_change on the fragment.
    */
   static class ProductChangeClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      ProductChangeClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.product_change();
      }
   }

   /**
    * Debounced click relay that forwards message-collection row clicks to msg_collection, passing the
    * view.
    */
   static class MsgCollectionClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      MsgCollectionClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.msg_collection(view);
      }
   }

   /**
    * Debounced click relay that forwards cartoon-collection row clicks to cartoon_collection, passing
    * the view.
    */
   static class CartoonCollectionClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      CartoonCollectionClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.cartoon_collection(view);
      }
   }

   /**
    * Debounced click relay that forwards app-settings row clicks to settingApp on the fragment.
    */
   static class SettingAppClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      SettingAppClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.settingApp();
      }
   }

   /**
    * Debounced click relay that forwards setMechine clicks to settingTA on the fragment.
    */
   static class SettingTAClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      SettingTAClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.settingTA();
      }
   }

   /**
    * Debounced click relay that forwards title-bar right icon clicks to swichApp on the fragment.
    */
   static class SwichAppClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      SwichAppClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.swichApp();
      }
   }

   /**
    * Debounced click relay that forwards medal button clicks to myMedal on the fragment.
    */
   static class MyMedalClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      MyMedalClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.myMedal();
      }
   }

   /**
    * Debounced click relay that forwards set-goal button clicks to editGoal on the fragment.
    */
   static class EditGoalClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      EditGoalClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.editGoal();
      }
   }

   /**
    * Debounced click relay that forwards record-book row clicks to goCollectBook on the fragment.
    */
   static class GoCollectBookClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      GoCollectBookClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.goCollectBook();
      }
   }

   /**
    * Debounced click relay that forwards guide row clicks to showGuide on the fragment.
    */
   static class ShowGuideClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      ShowGuideClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.showGuide();
      }
   }

   /**
    * Debounced click relay that forwards family-group row clicks to gotoFamily, passing the view.
    */
   static class GotoFamilyClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      GotoFamilyClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.gotoFamily(view);
      }
   }

   /**
    * Debounced relay for the first of two rows that both call gotoDubaContent.
    */
   static class MyReadedClick extends DebouncingOnClickListener {
      final MineFragment$$ViewBinder binder;
      final MineFragment target;

      MyReadedClick(MineFragment$$ViewBinder binder, MineFragment target)
      {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public void doClick(View view)
      {
         this.target.gotoDubaContent(view);
      }
   }
}
