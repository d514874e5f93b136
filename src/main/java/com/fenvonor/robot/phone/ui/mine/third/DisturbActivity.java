/*
 * Edits a do-not-disturb window (start time, end time, on/off) that is read from and written back
 * to the engine from ServiceLocator. The views start from engine values, and any edit through the
 * switch or a time picker calls markChanged, which reveals the confirm button and flags pending
 * changes. Committing writes the three values to the engine, calls saveNoRingTime, then asks the
 * content manager to update. On success it checks the alarm list passed in at launch against the
 * new window before finishing. Leaving with unsaved edits, by back key or title button, asks
 * whether to commit or discard them.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.alarm.AlarmBean;
import com.fenvonor.robot.app.appbean.alarm.GetAlarmResult;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.mine.view.BooleanCallback;
import com.fenvonor.robot.phone.ui.mine.view.OptionItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 免打扰设置页面
 */

public class DisturbActivity extends StatActivity {

    @Bind(R.id.start_time)
    OptionItem startTime;
    @Bind(R.id.end_time)
    OptionItem endTime;
    @Bind(R.id.disturb_swicher)
    OptionItem disturbSwicher;
    @Bind(R.id.text_btn)
    ImageView ringhtBtn;
    @Bind(R.id.toptitle)
    TextView title;

    /**
     * Rebuilt on every tap of a time row in showTimePicker, then shown by showDatePicker and
     * dismissed by its own listener.
     */
    TimePickerDialog timePicker;
    /**
     * Set only by markChanged and read by confirmExit to decide whether leaving needs a prompt.
     */
    boolean changed = false;
    /**
     * Alarm list carried in by launch and scanned by checkAlarmConflict after a successful commit.
     */
    GetAlarmResult alarmResult;
    /**
     * Pending switch state, kept apart from the engine until commitChange writes it.
     */
    boolean disturbOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disturb);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Shares the exit path with the system back key, so both prompt about unsaved edits.
     */
    @OnClick(R.id.leftimg)
    public void back() {
        confirmExit();
    }

    private void initViews() {
        title.setText("设置免打扰");
        // Reads the object that launch stored in the intent.
        alarmResult = (GetAlarmResult) IntentExtras.getExtra(this);
        ringhtBtn.setImageResource(R.drawable.ic_confirm);
        // Hidden until markChanged, so the confirm button appears only after an edit.
        ringhtBtn.setVisibility(View.GONE);
        startTime.setTrailingText(ServiceLocator.getEngine().getDisturbStartTime());
        endTime.setTrailingText(ServiceLocator.getEngine().getDisturbEndTime());
        // Seeding disturbOn from the engine means a commit without touching the switch keeps the
        // stored on/off value.
        disturbOn = ServiceLocator.getEngine().isDisturbOpen();
        disturbSwicher.setSwitchOn(ServiceLocator.getEngine().isDisturbOpen());
        disturbSwicher.setSwitchListener(new BooleanCallback() {
            @Override
            public void onValueChanged(boolean isOn) {
                disturbOn = isOn;
                markChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.text_btn)
    public void commitChange() {
        // The loading dialog is dismissed in both the success and failure callbacks.
        DialogHelper.getDialogFactory().showLoading(this);
        ServiceLocator.getEngine().setDisturbEndTime(endTime.getTrailingText());
        ServiceLocator.getEngine().setDisturbStartTime(startTime.getTrailingText());
        ServiceLocator.getEngine().setDisturbOpen(disturbOn);
        // Rereads the three values from the engine rather than from the views, after the setters
        // above have stored them.
        ServiceLocator.getEngine().saveNoRingTime(
                ServiceLocator.getEngine().getDisturbStartTime(),
                ServiceLocator.getEngine().getDisturbEndTime(),
                ServiceLocator.getEngine().isDisturbOpen());
        ServiceLocator
                .getContentManager()
                .updateBabyHabitInfo(true, new TaskCallback() {
                    @Override
                    public void taskOk(String tag, Object jsonResponse) {
                        handleResult(tag,
                                (Response<?>) jsonResponse);
                    }

                    public void handleResult(String tag,
                                             Response<?> response) {
                        DialogHelper.getDialogFactory().dismissLoading();
                        // On failure the page stays open with changed still true, so the user can
                        // retry or be prompted again on exit.
                        if (response.isSuccess()) {
                            ToastUtil.show("修改成功");
                            checkAlarmConflict();
                        } else {
                            ToastUtil.show("提交失败，请重试");
                        }
                    }

                    @Override
                    public void taskFail(String tag, int errCode, Object msg) {
                        DialogHelper.getDialogFactory().dismissLoading();
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Only runs the scan when disturb is on; each valid alarm (isvalid == 1) with a non-empty time
     * is split at ":" and its hour and minute are tested with the engine's isNoRingTime. For
     * example an alarm of "07:30" is tested as isNoRingTime(7, 30). Any hit shows a warning before
     * closing; with no hit the page finishes at once.
     */
    final void checkAlarmConflict() {
        boolean apartRobot = false;
        if (disturbOn) {
            for (AlarmBean bean : alarmResult.clocklist) {
                String alarmTime = EditHabitActivity.toHourMinute(bean);
                if (bean.isvalid == 1 && !TextUtils.isEmpty(alarmTime)) {
                    String[] times = alarmTime.split(":");
                    // Integer.valueOf drops leading zeros, so "07" becomes 7.
                    if (times != null && times.length == 2 && disturbOn && ServiceLocator.getEngine().isNoRingTime(Integer.valueOf(alarmTime.split(":")[0]), Integer.valueOf(alarmTime.split(":")[1]))) {
                            apartRobot = true;
                            // The loop does not stop at the first hit, so every conflicting alarm
                            // is logged.
                            Logger.info("DisturbActivity", alarmTime + "-->" + bean.time);
                    }
                }
            }
        }
        if (apartRobot) {
            // The warning text inserts the app name; the page closes only when the alert is
            // confirmed, while cancel leaves it open.
            DialogHelper.getDialogFactory().showAlert(this, "提示", "我知道了", String.format("因为您设置的免打扰时间和闹钟时间重复，%s端闹钟不会按时响起。您可以调整闹钟时间或免打扰时段", getResources().getString(R.string.app_name)), new ConfirmCallback() {
                @Override
                public void onConfirm(boolean hasCheck) {
                    finish();
                }

                @Override
                public void onCancel(boolean hasCheck) {

                }
            });
        } else {
            finish();
        }
    }

    /**
     * Both time rows land here; the clicked OptionItem's trailing text seeds the picker and
     * receives the chosen time.
     */
    @OnClick({R.id.start_time, R.id.end_time})
    public void showDatePicker(View view) {
        OptionItem item = (OptionItem) view;
        showTimePicker(item.getTrailingText(), item);
        // Shown only after showTimePicker has assigned the new dialog for this row.
        timePicker.show();
    }

    /**
     * Expects text in HH:mm form; the parsed hour and minute become the picker's starting time,
     * and true as the last constructor argument selects the 24-hour view.
     */
    private void showTimePicker(String text, final OptionItem item) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        Date date = null;
        try {
            date = dateFormat.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Captured so onTimeSet can tell a real change from re-picking the same time, which does
        // not mark the page changed.
        final int hour = cal.get(Calendar.HOUR_OF_DAY);
        final int minute = cal.get(Calendar.MINUTE);
        timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                if (hour != hourOfDay || minute != minuteOfHour) {
                    markChanged();
                }
                // Zero-pads each part to two digits: 9 and 5 pick "0%d:0%d" giving "09:05", while
                // 14 and 5 pick "%d:0%d" giving "14:05".
                String format = hourOfDay < 10 && minuteOfHour < 10 ? "0%d:0%d" :
                        hourOfDay < 10 && minuteOfHour >= 10 ? "0%d:%d" :
                                hourOfDay >= 10 && minuteOfHour < 10 ? "%d:0%d" : "%d:%d";
                item.setTrailingText(String.format(format, hourOfDay, minuteOfHour));
                timePicker.dismiss();
            }
        }, hour, minute, true);
    }

    /**
     * Flags pending edits and shows the confirm button; nothing here sets changed back to false.
     */
    final void markChanged() {
        changed = true;
        ringhtBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Consuming the back key stops the default finish so unsaved edits can be confirmed first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm commits, which finishes the page only after a successful update; cancel finishes at
     * once and discards the edits.
     */
    private void confirmExit() {
        if (changed) {
            DialogHelper.getDialogFactory().showConfirm(this, "提示", "确定", "取消", "您已修改免打扰设置，确认后立即生效", new ConfirmCallback() {
                @Override
                public void onConfirm(boolean hasCheck) {
                    commitChange();
                }

                @Override
                public void onCancel(boolean hasCheck) {
                    finish();
                }
            }, true);
        } else {
            finish();
        }
    }

    /**
     * The alarm list travels through IntentExtras and is read back in initViews.
     */
    public static void launch(Context context, GetAlarmResult alarmResult) {
        Intent intent = new Intent(context, DisturbActivity.class);
        IntentExtras.putExtra(intent, alarmResult);
        context.startActivity(intent);
    }
}
