/*
 * Lets the user pick a reading-goal stage on a wheel and fine-tune three targets with seek bars,
 * then sends the result to the server. onCreate binds the views, fills the wheel, hooks up the
 * listeners and loads the current goal, whose values then set the wheel and the bars. Picking a
 * stage on the wheel fills the bars through applyGoalType, while dragging a bar switches the wheel
 * to the custom stage. Both mark hasChanges, so back asks before leaving. submit reads the values
 * back out of the label texts.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.UserReadGoalResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

import java.util.Arrays;

/**
 * 报告页阅读目标调整
 */

public class EditGoalActivity extends StatActivity implements SeekBar.OnSeekBarChangeListener{
    @Bind(R.id.readGoal)
    GoalWheelView readGoal;
    @Bind(R.id.addBooksBar)
    SeekBar addBooksBar;
    @Bind(R.id.readHoursBar)
    SeekBar readHoursBar;
    @Bind(R.id.readDaysbar)
    SeekBar readDaysbar;
    @Bind(R.id.hoursGoal)
    TextView hoursGoal;
    @Bind(R.id.addBooksGoal)
    TextView addBooksGoal;
    @Bind(R.id.daysGoal)
    TextView daysGoal;
    @Bind(R.id.title)
    TextView title;

    /**
     * Last stage level applied, as the wheel's padded index (2 to 5 with padding 2). It is -1
     * until a stage is applied, so the first pick always fills the bars.
     */
    int goalType = -1;

    /**
     * Set by any wheel pick or user drag; back() checks it before leaving.
     */
    boolean hasChanges = false;
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_goal_activity);
        ButterKnife.bind(this);
        title.setText("阅读目标");
        // Must come before setItems, which pads the list with this many blanks at each end. With
        // 2, the four stages sit at wheel indices 2 to 5.
        readGoal.setItemPadding(2);
        readGoal.setItems(Arrays.asList("起步期", "建立期", "稳定期", "自定义"));
        // level is the wheel's padded index, so "起步期" arrives as 2.
        readGoal.setListener(new ReadCallback() {
            @Override
            public void onError(int level, String data) {
                applyGoalType(level);
                hasChanges = true;
            }
        });
        addBooksBar.setOnSeekBarChangeListener(this);
        readHoursBar.setOnSeekBarChangeListener(this);
        readDaysbar.setOnSeekBarChangeListener(this);
        loadGoal();
    }

    private void loadGoal() {
        DialogHelper.getDialogFactory().showLoading(EditGoalActivity.this);
        UserManager.getInstance().getReadGoal(new TaskCallback<Response<UserReadGoalResult>>() {
            @Override public void taskOk(String callerTag, Response<UserReadGoalResult> result) {
                applyGoal(callerTag, result);
            }

            public void applyGoal(String callerTag, Response<UserReadGoalResult> result) {
                if (result.isSuccess()) {
                    switch (result.result.type) {
                        case "起步期":
                            readGoal.selectItem(0);
                            break;
                        case "建立期":
                            readGoal.selectItem(1);
                            break;
                        case "稳定期":
                            readGoal.selectItem(2);
                            break;
                        case "自定义":
                            readGoal.selectItem(3);
                            break;
                        default:
                            break;
                    }
                    // Each bar maps its value linearly onto progress, the inverse of
                    // onProgressChanged. 15 books gives (15-5)*100/25 = 40, and readduration 1800
                    // becomes 30 minutes, giving (30-10)*100/50 = 40. These setProgress calls run
                    // with userTracking false, so only the labels change and hasChanges stays
                    // false.
                    addBooksBar.setProgress((int) ((result.result.appendbooks - 5) * 100 / 25f));
                    readHoursBar.setProgress((int) ((result.result.readduration/60 - 10) * 100 / 50f));
                    readDaysbar.setProgress((int) ((result.result.readdays - 10) * 100 / 17f));
                    addBooksGoal.setText(result.result.appendbooks + "本");
                    hoursGoal.setText(result.result.readduration/60 + "分钟");
                    daysGoal.setText(result.result.readdays + "天");
                    DialogHelper.getDialogFactory().hideLoading();
                } else {
                    showErrorAndExit();
                }
            }

            @Override public void taskFail(String callerTag, int taskStatus, Object result) {
                showErrorAndExit();
            }
        });
    }

    /**
     * Used whenever loading fails; closes the screen because there is no goal to edit.
     */
    public void showErrorAndExit() {
        DialogHelper.getDialogFactory().hideLoading();
        ToastUtil.show(getString(R.string.network_error));
        finish();
    }

    /**
     * Levels 2, 3 and 4 are the first three stages after padding, and each sets the bars from its
     * ReadLevel entry. Any other level, including 5 for custom, only records goalType and leaves
     * the bars as they are. The guard skips reapplying the stage already applied.
     */
    private void applyGoalType(int level){
        if(goalType!= level){
            goalType = level;
            switch (level){
                case 2:
                    addBooksBar.setProgress(ReadLevel.start.minValue);
                    readHoursBar.setProgress(ReadLevel.start.maxValue);
                    readDaysbar.setProgress(ReadLevel.start.percent);
                    break;
                case 3:
                    addBooksBar.setProgress(ReadLevel.build.minValue);
                    readHoursBar.setProgress(ReadLevel.build.maxValue);
                    readDaysbar.setProgress(ReadLevel.build.percent);
                    break;
                case 4:
                    addBooksBar.setProgress(ReadLevel.stable.minValue);
                    readHoursBar.setProgress(ReadLevel.stable.maxValue);
                    readDaysbar.setProgress(ReadLevel.stable.percent);
                    break;
            }
        }
    }

    @OnClick(R.id.back)
    public void back(){
        // Unsaved edits need a confirm before closing; cancelling leaves the screen open.
        if(hasChanges) {
            DialogHelper.getDialogFactory().showConfirm(EditGoalActivity.this, "提示", "确定", "取消", "您有修改还没有保存,确定要退出吗?", new ConfirmCallback() {
                @Override
                public void onConfirm(boolean isRemote) {
                    finish();
                }

                @Override
                public void onCancel(boolean isRemote) {

                }
            }, true);
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public static void launch(Activity context){
        context.startActivity(new Intent(context, EditGoalActivity.class));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // userTracking is true only between the start and stop of a touch on a bar, so
        // programmatic setProgress calls do not count as edits. A drag moves the wheel to "自定义"
        // (index 3) and sets goalType to 5, its padded level, so picking a stage again afterwards
        // reapplies its values.
        if(userTracking){
            hasChanges = true;
            readGoal.selectItem(3);
            goalType = 5;
        }
        // Progress 40 on the books bar gives 40/100*25+5 = 15本. Over progress 0 to 100 the labels
        // span 5–30 books, 10–60 minutes and 10–27 days.
        switch (seekBar.getId()){
            case R.id.addBooksBar:
                addBooksGoal.setText((int)(progress/100f*25+5)+"本");
                break;
            case R.id.readHoursBar:
                hoursGoal.setText((int)(progress/100f*50+10)+"分钟");
                break;
            case R.id.readDaysbar:
                daysGoal.setText((int)(progress/100f*17+10)+"天");
                break;
        }
    }

    @OnClick(R.id.submit)
    public void submit(){
        // Numbers are taken from the label texts by dropping the unit: one character for 本 and 天,
        // two for 分钟. The labels must therefore always end in these units. The stage name is the
        // wheel's selected string.
        UserManager.getInstance().submitGoalChange(readGoal.getSelectedItem(), addBooksGoal.getText().toString().substring(0,addBooksGoal.getText().toString().length()-1), hoursGoal.getText().toString().substring(0,hoursGoal.getText().toString().length()-2), daysGoal.getText().toString().substring(0,daysGoal.getText().toString().length()-1), new TaskCallback<Response>() {
            @Override public void taskOk(String callerTag, Response result) {
                onSubmitResult(callerTag,result);
            }

            public void onSubmitResult(String callerTag, Response result) {
                if(result.isSuccess()){
                    ToastUtil.show("目标调整成功");
                    finish();
                }else{
                    // On failure the screen stays open so the user can submit again.
                    ToastUtil.show("调整失败,请稍后");
                }
            }

            @Override public void taskFail(String callerTag, int taskStatus, Object result) {
                ToastUtil.show("网络异常");
            }
        });
    }

    /**
     * Guards onProgressChanged so only finger drags mark edits.
     */
    boolean userTracking = false;
    @Override public void onStartTrackingTouch(SeekBar seekBar) {
        userTracking = true;
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        userTracking = false;
    }
}
