/*
 * Connects MineFragment to the views of its inflated layout. bind looks up each required view by
 * id and stores ten of them in the fragment's fields. For fifteen clickable views it attaches a
 * debouncing listener that forwards the tap to one fragment method. unbind clears those ten fields
 * again. Each listener is a small static class holding the binder and the target fragment, and its
 * doClick makes one call on the fragment, passing the clicked view only where the fragment method
 * declares one. bind must run before the fragment touches a bound field, and after unbind those
 * fields are null until the next bind.
 */
package com.fenvonor.robot.phone.ui.mine.first;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // One local is reused for every lookup, so each castView or setOnClickListener call has to
      // follow its own findRequiredView before the next reassignment, or it would act on the wrong
      // view.
      View view;
      view = finder.findRequiredView(source, R.id.tv_info_me, "field 'mTvNameMe'");
      // castView converts the found view to the field's declared type and fails with the
      // description if the layout holds another class, so changing a view's class in the layout
      // means changing the field type too.
      target.mTvNameMe = finder.castView(view, R.id.tv_info_me, "field 'mTvNameMe'");
      view = finder.findRequiredView(source, R.id.tv_info_baby, "field 'mTvNameBaby'");
      target.mTvNameBaby = finder.castView(view, R.id.tv_info_baby, "field 'mTvNameBaby'");
      // Field names do not follow the ids here: ta_status fills mImIconBaby and ta_info fills
      // mTaStatus. The fragment loads the baby portrait into the first and the robot status
      // animation into the second.
      view = finder.findRequiredView(source, R.id.ta_status, "field 'mImIconBaby'");
      target.mImIconBaby = finder.castView(view, R.id.ta_status, "field 'mImIconBaby'");
      view = finder.findRequiredView(source, R.id.title, "field 'tvMineTitle'");
      target.tvMineTitle = finder.castView(view, R.id.title, "field 'tvMineTitle'");
      view = finder.findRequiredView(source, R.id.back, "field 'back'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      view = finder.findRequiredView(source, R.id.ta_info, "field 'mTaStatus'");
      target.mTaStatus = finder.castView(view, R.id.ta_info, "field 'mTaStatus'");
      view = finder.findRequiredView(source, R.id.baby_sex, "field 'babySex'");
      target.babySex = finder.castView(view, R.id.baby_sex, "field 'babySex'");
      // For appMsg, setMechine and iv_titlebar_right_icon the description names both a field and a
      // method, because the same view is stored in the fragment and also given a click listener.
      view = finder.findRequiredView(source, R.id.appMsg, "field 'appMsg' and method 'gotoAppMsg'");
      target.appMsg = finder.castView(view, R.id.appMsg, "field 'appMsg'");
      view.setOnClickListener(new GotoAppMsgClick(this, target));
      view = finder.findRequiredView(source, R.id.setMechine, "field 'setMechine' and method 'settingTA'");
      target.setMechine = finder.castView(view, R.id.setMechine, "field 'setMechine'");
      view.setOnClickListener(new SettingTAClick(this, target));
      view = finder.findRequiredView(source, R.id.iv_titlebar_right_icon, "field 'iv_titlebar_right_icon' and method 'swichApp'");
      target.iv_titlebar_right_icon = finder.castView(view, R.id.iv_titlebar_right_icon, "field 'iv_titlebar_right_icon'");
      view.setOnClickListener(new SwichAppClick(this, target));
      // From here on, views only get click handlers and no field, which is why unbind has nothing
      // to clear for them.
      view = finder.findRequiredView(source, R.id.btn_my_medal, "method 'myMedal'");
      view.setOnClickListener(new MyMedalClick(this, target));
      view = finder.findRequiredView(source, R.id.read_goal_edit, "method 'editGoal'");
      view.setOnClickListener(new EditGoalClick(this, target));
      view = finder.findRequiredView(source, R.id.recordbook, "method 'goCollectBook'");
      view.setOnClickListener(new GoCollectBookClick(this, target));
      view = finder.findRequiredView(source, R.id.show_guide, "method 'showGuide'");
      view.setOnClickListener(new ShowGuideClick(this, target));
      view = finder.findRequiredView(source, R.id.familygroup, "method 'gotoFamily'");
      view.setOnClickListener(new GotoFamilyClick(this, target));
      // my_readed and dubastory get separate listener classes that both call gotoDubaContent, so
      // tapping either entry leads to the same fragment method.
      view = finder.findRequiredView(source, R.id.my_readed, "method 'gotoDubaContent'");
      view.setOnClickListener(new MyReadedClick(this, target));
      view = finder.findRequiredView(source, R.id.dubastory, "method 'gotoDubaContent'");
      view.setOnClickListener(new DubaStoryClick(this, target));
      view = finder.findRequiredView(source, R.id.minehomepage, "method 'homePage'");
      view.setOnClickListener(new HomePageClick(this, target));
      view = finder.findRequiredView(source, R.id.my_follow, "method 'mineFollow'");
      view.setOnClickListener(new MineFollowClick(this, target));
      view = finder.findRequiredView(source, R.id.dubamessage_collection, "method 'baby_habit'");
      view.setOnClickListener(new BabyHabitClick(this, target));
      view = finder.findRequiredView(source, R.id.product_change, "method 'product_change'");
      view.setOnClickListener(new ProductChangeClick(this, target));
      view = finder.findRequiredView(source, R.id.msg_collection, "method 'msg_collection'");
      view.setOnClickListener(new MsgCollectionClick(this, target));
      view = finder.findRequiredView(source, R.id.cartoon_collection, "method 'cartoon_collection'");
      view.setOnClickListener(new CartoonCollectionClick(this, target));
      view = finder.findRequiredView(source, R.id.fl_app, "method 'settingApp'");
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
    * Forwards clicks on appMsg to gotoAppMsg. The ButterKnife DebouncingOnClickListener base
    * ignores clicks that come in a rapid burst, so a quick double tap reaches doClick once.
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
    * Attached to dubastory; passes the clicked view to gotoDubaContent, the same method
    * MyReadedClick reaches.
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
    * Attached to minehomepage; forwards the clicked view to homePage.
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
    * Attached to my_follow; forwards the clicked view to mineFollow.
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
    * Named after the fragment method baby_habit, not after the view id dubamessage_collection it
    * is attached to; passes the view on.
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
    * Attached to product_change; the fragment method takes no view, so the argument is dropped.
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
    * Attached to msg_collection; forwards the clicked view to msg_collection.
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
    * Attached to cartoon_collection; forwards the clicked view to cartoon_collection.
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
    * Attached to fl_app; calls settingApp without the view.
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
    * Attached to setMechine, the same view that is also stored in the setMechine field; calls
    * settingTA.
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
    * Attached to the title bar's right icon, which the fragment shows in onCreateView; calls
    * swichApp without the view.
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
    * Attached to btn_my_medal; calls myMedal.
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
    * Attached to read_goal_edit; calls editGoal.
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
    * Attached to recordbook; calls goCollectBook.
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
    * Attached to show_guide; calls showGuide.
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
    * Attached to familygroup; forwards the clicked view to gotoFamily.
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
    * Attached to my_readed; like DubaStoryClick, it forwards the view to gotoDubaContent.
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
