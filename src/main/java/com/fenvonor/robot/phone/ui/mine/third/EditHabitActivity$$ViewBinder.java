/*
 * Connects the habit-editing screen's layout to its activity: bind looks up each view by resource
 * id, casts it to the field's declared type and stores it on the target activity. For views that
 * also have a handler, it attaches a click listener that forwards the click to the activity's
 * method. unbind sets every field bind assigned back to null, so the activity no longer holds
 * those views. bind must run before the activity reads any of these fields, which is why the
 * activity calls ButterKnife.bind early in onCreate.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.mine.view.OptionItem;

public class EditHabitActivity$$ViewBinder<T extends EditHabitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and assigned in turn through the shared local variable; a listener is
   * attached right after its field is set, so the variable still points at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so the error raised when the layout
    // lacks this id says which binding failed.
    view = finder.findRequiredView(source, R.id.im_title_leftbtn, "field 'imTitleLeftbtn' and method 'back'");
    target.imTitleLeftbtn = finder.castView(view, R.id.im_title_leftbtn, "field 'imTitleLeftbtn'");
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // a double tap on back does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    // Views that only need a field reference, such as the title text, are found and cast but get
    // no listener.
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.im_title_rightbtn, "field 'imTitleRightbtn' and method 'sure'");
    target.imTitleRightbtn = finder.castView(view, R.id.im_title_rightbtn, "field 'imTitleRightbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sure(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_habit_name, "field 'tvEditHabitName'");
    target.tvEditHabitName = finder.castView(view, R.id.tv_edit_habit_name, "field 'tvEditHabitName'");
    view = finder.findRequiredView(source, R.id.iv_edit_habit_edit, "field 'ivEditHabitEdit' and method 'editName'");
    target.ivEditHabitEdit = finder.castView(view, R.id.iv_edit_habit_edit, "field 'ivEditHabitEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editName(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit_habit_top, "field 'rlEditHabitTop'");
    target.rlEditHabitTop = finder.castView(view, R.id.rl_edit_habit_top, "field 'rlEditHabitTop'");
    // The option rows are cast to the app's OptionItem type; a layout element of another class
    // fails at this cast.
    view = finder.findRequiredView(source, R.id.option_habit_time, "field 'optionHabitTime' and method 'setTime'");
    target.optionHabitTime = finder.castView(view, R.id.option_habit_time, "field 'optionHabitTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.option_habit_repeat, "field 'optionHabitRepeat' and method 'setFre'");
    target.optionHabitRepeat = finder.castView(view, R.id.option_habit_repeat, "field 'optionHabitRepeat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setFre(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.option_habit_bell, "field 'optionHabitBell' and method 'onBellSelect'");
    target.optionHabitBell = finder.castView(view, R.id.option_habit_bell, "field 'optionHabitBell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBellSelect(p0);
      }
    });
    // The delete button's clicks go to delHabit, which only acts on habits that already have a
    // positive id.
    view = finder.findRequiredView(source, R.id.btn_habit_delete, "field 'btnHabitDelete' and method 'delHabit'");
    target.btnHabitDelete = finder.castView(view, R.id.btn_habit_delete, "field 'btnHabitDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delHabit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.option_habit_story_duration, "field 'optionHabitStoryDuration' and method 'onDurationSelect'");
    target.optionHabitStoryDuration = finder.castView(view, R.id.option_habit_story_duration, "field 'optionHabitStoryDuration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDurationSelect(p0);
      }
    });
    // The switch row gets no click listener here; the activity registers its own switch callback
    // in setupViews.
    view = finder.findRequiredView(source, R.id.btnswitch, "field 'btnswitch'");
    target.btnswitch = finder.castView(view, R.id.btnswitch, "field 'btnswitch'");
  }

  /**
   * Sets to null every field that bind assigned, in the same order; any later access to these
   * fields from the activity sees null.
   */
  @Override public void unbind(T target) {
    target.imTitleLeftbtn = null;
    target.tvTitleName = null;
    target.imTitleRightbtn = null;
    target.tvEditHabitName = null;
    target.ivEditHabitEdit = null;
    target.rlEditHabitTop = null;
    target.optionHabitTime = null;
    target.optionHabitRepeat = null;
    target.optionHabitBell = null;
    target.btnHabitDelete = null;
    target.optionHabitStoryDuration = null;
    target.btnswitch = null;
  }
}
