/*
 * Screen for adding or editing one habit alarm. onCreate binds views, takes an optional serialized
 * AlarmBean from the intent extra "data", sets up the rows by alarm type, and builds the name and
 * time dialogs. Each edit writes a row's trailing text and reveals the title-bar save button.
 * sure() copies those texts back into alarmBean, may warn about quiet hours, and sends a register
 * or update request. Replies come through taskOk/taskFail into handleResponse, which hides the
 * loading indicator and finishes with result 0 on success. A SoundPlayer previews bell assets, and
 * customBell records whether a preview is playing.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.alarm.AlarmBean;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.CompletionCallback;
import com.fenvonor.robot.phone.util.SoundPlayer;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.mine.view.BooleanCallback;
import com.fenvonor.robot.phone.ui.mine.view.DialogFactory;
import com.fenvonor.robot.phone.ui.mine.view.OptionItem;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as its own TaskCallback for register and update requests; deletion uses a separate
 * anonymous callback.
 */
public class EditHabitActivity extends StatActivity implements TaskCallback {

    private static String TAG = EditHabitActivity.class.getSimpleName();
    @Bind(R.id.im_title_leftbtn)
    ImageView imTitleLeftbtn;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.im_title_rightbtn)
    ImageView imTitleRightbtn;
    @Bind(R.id.tv_edit_habit_name)
    TextView tvEditHabitName;
    @Bind(R.id.iv_edit_habit_edit)
    ImageView ivEditHabitEdit;

    @Bind(R.id.rl_edit_habit_top)
    RelativeLayout rlEditHabitTop;
    @Bind(R.id.option_habit_time)
    OptionItem optionHabitTime;
    @Bind(R.id.option_habit_repeat)
    OptionItem optionHabitRepeat;
    @Bind(R.id.option_habit_bell)
    OptionItem optionHabitBell;
    @Bind(R.id.btn_habit_delete)
    Button btnHabitDelete;
    @Bind(R.id.option_habit_story_duration)
    OptionItem optionHabitStoryDuration;
    @Bind(R.id.btnswitch)
    OptionItem btnswitch;
    /**
     * Gates both logInfo and logDebug.
     */
    private boolean logEnabled = true;
    Dialog editNameDialog;


    EditText nameEditText;
    TimePickerDialog timePickerDialog;
    /**
     * Null means add mode. It is set once by loadAlarm and then changed in place by sure,
     * submitHabit and the switch listener.
     */
    AlarmBean alarmBean;


    /**
     * Assumes every reply object is a Response; any other type makes this cast throw.
     */
    @Override
    public void taskOk(String url, Object object) {
        handleResponse(url, (Response<?>) object);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_habit);
        StatusBarUtils.setStatusBarDarkMode(true, this);
        // Views must be bound before anything below reads them. loadAlarm must run before
        // setupViews and initDialogs, since both branch on alarmBean.
        ButterKnife.bind(this);

        // This call creates the player lazily. Its completion callback clears customBell, so the
        // next tap on the bell row plays again instead of calling stop.
        getAudioPlayer().setCompletionCallback(new CompletionCallback() {
            @Override
            public void onComplete() {
                EditHabitActivity.this.clearCustomBell();
            }
        });
        clearCustomBell();
        loadAlarm();
        setupViews();
        initDialogs();
    }

    /**
     * Creates the player on first use and returns the same instance afterwards.
     */
    private SoundPlayer getAudioPlayer() {
        if (audioPlayer == null) {
            audioPlayer = SoundPlayer.init(this);
        }
        return audioPlayer;
    }

    private SoundPlayer audioPlayer;

    /**
     * True from a successful playAsset until playback completes or stopPreview runs; onBellSelect
     * uses it to choose between playing and stopping.
     */
    private boolean customBell;

    final void clearCustomBell() {
        customBell = false;
    }

    private void markCustomBell() {
        customBell = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. A result of 0 with data is read as the repeat selection
        // from "return_extra", and it also reveals the save button.
        switch (resultCode) {
            case 0:
                if (data != null) {
                    String weeks = data.getStringExtra("return_extra");
                    showSaveButton();
                    optionHabitRepeat.setTrailingText(weeks);
                }
                break;
        }
    }


    @OnClick(R.id.im_title_leftbtn)
    public void back() {

        // Back releases the player and finishes with result 1, which callers can tell apart from
        // the 0 used after a successful save or delete.
        stopPlayer();
        finishWithResult(1);

    }

    private void stopPlayer() {
        getAudioPlayer().release();
    }

    @Override
    public void onBackPressed() {

        back();

    }

    /**
     * Releases the player before finishing, so a preview does not keep playing after the screen
     * closes.
     */
    private void finishWithResult(int resultCode) {
        stopPlayer();

        setResult(resultCode);
        this.finish();
    }

    private boolean isCustomBell() {
        return customBell;
    }

    @OnClick(R.id.im_title_rightbtn)
    public void sure(View view) {

        // The loading indicator is hidden in handleResponse, in taskFail, or when the quiet-hours
        // warning is cancelled.
        DialogHelper.getDialogFactory().showLoading(this);

        // Add mode builds a fresh bean as type 0 and enabled. It goes straight to
        // regBabyHabitInfo, with no quiet-hours check and no needReg test.
        if (alarmBean == null) {
            logDebug("添加新的习惯");
            alarmBean = new AlarmBean();
            alarmBean.type = 0;
            alarmBean.isvalid = 1;
            // The label's text is used only while it is visible; preset types hide it, so their
            // stored name is kept.
            alarmBean.name = tvEditHabitName.getVisibility() == View.VISIBLE ? tvEditHabitName.getText().toString().trim() : alarmBean.name;
            alarmBean.audio = optionHabitBell.getTrailingText();
            // Converts the Chinese-locale marker shown in the row to the Locale.US form: for
            // example "2:05 下午" becomes "2:05 PM", which toHourMinute can parse.
            alarmBean.time = optionHabitTime.getTrailingText().replace("上午", "AM").replace("下午", "PM");
            alarmBean.clockcycle = optionHabitRepeat.getTrailingText();

            ServiceLocator.getContentManager().regBabyHabitInfo(true, this, alarmBean);

        } else {

            alarmBean.name = tvEditHabitName.getVisibility() == View.VISIBLE ? tvEditHabitName.getText().toString().trim() : alarmBean.name;
            alarmBean.audio = optionHabitBell.getTrailingText();
            alarmBean.time = optionHabitTime.getTrailingText().replace("上午", "AM").replace("下午", "PM");
            alarmBean.clockcycle = optionHabitRepeat.getTrailingText();
            // Only types 4 and 5 store the duration row's text in description, matching
            // setupViews, where only these two show that row.
            if (alarmBean.type == 4 || alarmBean.type == 5) {
                alarmBean.description = optionHabitStoryDuration.getTrailingText();
            }
            // For example "2:05 PM" gives "14:05". A parse failure gives null, which skips the
            // quiet-hours check and submits directly.
            String t = toHourMinute(alarmBean);
            Logger.debug(TAG, "  time  : －－＞" + t);
            // The quiet-hours check runs only for enabled alarms whose converted time splits into
            // exactly hour and minute.
            if (!TextUtils.isEmpty(t) && t.split(":").length == 2 && alarmBean.isvalid == 1) {//启用了闹钟，检查闹钟时间是否会与免打扰时间重叠
                String[] t1 = t.split(":");
                // Passes the engine's current quiet-hours start, end and on/off flag back to
                // saveNoRingTime before isNoRingTime is asked about this alarm's hour and minute.
                ServiceLocator.getEngine().saveNoRingTime(ServiceLocator.getEngine().getDisturbStartTime(), ServiceLocator.getEngine().getDisturbEndTime(), ServiceLocator.getEngine().isDisturbOpen());
                boolean b = ServiceLocator.getEngine().isNoRingTime(Integer.valueOf(t1[0]), Integer.valueOf(t1[1]));
                // Inside quiet hours, the dialog shows the window. Confirming still submits;
                // cancelling only hides the loading indicator and leaves the screen open for
                // changes.
                if (b) {
                    DialogHelper.getDialogFactory().showConfirmDialog(this, "提示", "我知道了", "因为您设置的闹钟时间点在免打扰期间（" + ServiceLocator.getEngine().getDisturbStartTime() + "-" + ServiceLocator.getEngine().getDisturbEndTime() + String.format("），%s端闹钟不会按时响起。您可以调整闹钟时间或免打扰时段。", getResources().getString(R.string.system_name)), new ConfirmCallback() {
                        @Override
                        public void onConfirm(boolean hide) {
                            submitHabit();
                        }

                        @Override
                        public void onCancel(boolean hide) {
                            DialogHelper.getDialogFactory().hideLoading();
                        }
                    });
                } else {
                    submitHabit();
                }
            } else {
                submitHabit();
            }

        }
    }

    /**
     * The marker replacements leave text that sure already converted unchanged. needReg decides
     * whether the existing bean is registered or updated.
     */
    final void submitHabit() {
        //提交时把时间中的 上午替换成AM 下午替换成PM
        alarmBean.time = alarmBean.time.replace("上午", "AM");
        alarmBean.time = alarmBean.time.replace("下午", "PM");

        if (alarmBean.needReg) {
            ServiceLocator.getContentManager().regBabyHabitInfo(true, this, alarmBean);
        } else {
            ServiceLocator.getContentManager().updateBabyHabitInfo(true, this, alarmBean);
        }
    }

    @OnClick(R.id.iv_edit_habit_edit)
    public void editName(View view) {
        // Prefills the input with the current name so the dialog opens showing what is displayed.
        nameEditText.setText(tvEditHabitName.getText().toString().trim());
        editNameDialog.show();
    }

    @OnClick(R.id.option_habit_time)
    public void setTime(View view) {
        timePickerDialog.show();
    }

    @OnClick(R.id.option_habit_repeat)
    public void setFre(View view) {
        Intent intent = new Intent(EditHabitActivity.this, AlarmDateSelectActivity.class);
        intent.putExtra("week_extra", optionHabitRepeat.getTrailingText());
        intent.putExtra("week_extra", optionHabitRepeat.getTrailingText());
        // Request code 1; the chosen weekdays come back through onActivityResult.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.btn_habit_delete)
    public void delHabit(View view) {
        // Habits without a positive id have nothing stored to delete, so the tap does nothing and
        // no loading indicator is shown.
        if (alarmBean != null && alarmBean.id > 0)//只删除已有 id 的习惯
        {
            DialogHelper.getDialogFactory().showLoading(this);
            // A separate callback is needed because the activity's handleResponse acts only on the
            // register and update URLs.
            ServiceLocator.getContentManager().delBabyHabitInfo(new TaskCallback() {
                @Override
                public void taskOk(String url, Object object) {
                    handleResponse(url, (Response<?>) object);
                }

                public void handleResponse(String url, Response<?> resp) {

                    DialogHelper.getDialogFactory().hideLoading();
                    // Success closes the screen with result 0. Failure logs and toasts the
                    // server's desc and keeps the screen open.
                    if (resp.isSuccess()) {
                        logDebug("删除成功");
                        finishWithResult(0);
                    } else {
                        logDebug(resp.desc);
                        showToast(resp.desc);
                    }
                }

                @Override
                public void taskFail(String s, int i, Object o) {

                    DialogHelper.getDialogFactory().hideLoading();
                    logInfo(s + "  删除失败 : " + i);
                    showToast("删除失败");
                }
            }, alarmBean);

        }
    }

    @OnClick(R.id.option_habit_story_duration)
    public void onDurationSelect(View view) {
        final String current = optionHabitStoryDuration.getTrailingText();
        final String[] durations = {"20分钟", "半小时", "一小时", "手动关闭",};

        new android.support.v7.app.AlertDialog.Builder(this).setTitle("睡眠定时")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(durations, findIndex(durations, current), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking the option already shown only dismisses the dialog, without
                        // revealing the save button.
                        if (!TextUtils.equals(current, durations[which])) {
                            showSaveButton();
                            optionHabitStoryDuration.setTrailingText(durations[which]);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Linear search that returns 0 when nothing matches, including a null target, since
     * equals(null) is false.
     */
    private int findIndex(String[] list, String target) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(target)) {
                return i;
            }
        }
        return 0;
    }

    @OnClick(R.id.option_habit_bell)
    public void onBellSelect(View view) {
        // Alternates taps: the first starts a preview and the next stops it, unless playback has
        // already completed and cleared the flag.
        if (!isCustomBell()) {
            playBellPreview();
        } else {
            stopPreview();
        }
    }

    /**
     * Opens the named file from the app's assets. The flag is set only after play is called. On an
     * IOException the error is logged and the flag stays unchanged.
     */
    private void playAsset(String value) {
        try {
            AssetFileDescriptor fd = getAssets().openFd(value);
            getAudioPlayer().setAssetFileDescriptor(fd);
            getAudioPlayer().play("");
            markCustomBell();
        } catch (IOException ex) {
            ex.printStackTrace();
            logInfo(ex + "");
        }
    }

    private void stopPreview() {
        getAudioPlayer().stop();
        clearCustomBell();
    }

    /**
     * New habits and unlisted types, including 0 and 5, preview "custom.mp3". Types 1 to 3 have
     * their own files, and type 4 returns without playing anything.
     */
    private void playBellPreview() {

        if (alarmBean == null) {
            playAsset("custom.mp3");
        } else {
            String preview = null;
            switch (alarmBean.type) {
                case 1:
                    preview = "wake.mp3";
                    break;
                case 2:
                    preview = "sleep.mp3";
                    break;
                case 3:
                    preview = "read.mp3";
                    break;
                case 4:
                    preview = null;
                    return; // 故事闹钟无预览
                default:
                    preview = "custom.mp3";
                    break;
            }
            playAsset(preview);
        }
    }


    /**
     * Hides the loading indicator before branching, so the indicator shown in sure is cleared for
     * both success and failure.
     */
    public void handleResponse(String url, Response<?> resp) {

        DialogHelper.getDialogFactory().hideLoading();
        if (resp.isSuccess()) {
            onRegisterSuccess(url, resp);
        } else {
            onRegisterFailed(url, resp);

        }

    }


    private void onRegisterFailed(String s, Response<?> resp) {
        // Only register and update replies produce a toast; failures for any other URL are ignored
        // here.
        if (TextUtils.equals(s, ApiEndpoint.RegBabyHabitInfo.getUrl()) || TextUtils.equals(s, ApiEndpoint.UpdateBabyHabitInfo.getUrl())) {
            handleError(s, -1, resp.desc);
        }
    }

    /**
     * Success for register or update closes the screen with result 0; other URLs leave it open.
     */
    private void onRegisterSuccess(String s, Response<?> resp) {

        if (TextUtils.equals(s, ApiEndpoint.RegBabyHabitInfo.getUrl()) || TextUtils.equals(s, ApiEndpoint.UpdateBabyHabitInfo.getUrl())) {
            finishWithResult(0);
        }
    }

    /**
     * Network-level failure: hides the loading indicator and, for register or update, toasts a
     * fixed network-error message and logs the status.
     */
    @Override
    public void taskFail(String url, int status, Object object) {
        DialogHelper.getDialogFactory().hideLoading();
        if (TextUtils.equals(url, ApiEndpoint.RegBabyHabitInfo.getUrl()) || TextUtils.equals(url, ApiEndpoint.UpdateBabyHabitInfo.getUrl())) {
            handleError(url, status, "网络出错");
        }
    }

    private void handleError(String url, int status, String desc) {
        logInfo(url + " : " + desc + " : " + status);
        showToast(desc);
    }

    /**
     * Runs after setupViews, so initTimePicker sees the loaded alarmBean and the bound time row.
     */
    private void initDialogs() {

        editNameDialog = DialogFactory.createInputDialog(this);
        nameEditText = (EditText) editNameDialog.findViewById(R.id.et_input_name);
        editNameDialog.findViewById(R.id.bt_factory).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldName = tvEditHabitName.getText().toString().trim();
                String newName = nameEditText.getText().toString().trim();
                // An empty or whitespace-only name shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(newName)) {
                    showToast("昵称不能为空");
                } else {
                    // The save button appears only when the trimmed name actually changed.
                    if (!TextUtils.equals(oldName, newName)) {
                        showSaveButton();
                        tvEditHabitName.setText(newName);
                    }
                    editNameDialog.dismiss();
                }
            }
        });

        initTimePicker();

    }

    final void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * setupViews hides this button for existing habits; every edit path calls this method to
     * reveal it.
     */
    final void showSaveButton() {
        imTitleRightbtn.setVisibility(View.VISIBLE);
    }

    private void initTimePicker() {
        // "K:mm a" uses hours 0–11. Locale.CHINA prints the Chinese AM/PM markers, for example
        // "2:05 下午", which is why stored AM/PM values are swapped before parsing.
        SimpleDateFormat sdf = new SimpleDateFormat("K:mm a", Locale.CHINA);


        Date date = null;
        if (alarmBean != null) {

            try {
                date = sdf.parse(alarmBean.time.replace("AM", "上午").replace("PM", "下午"));
            } catch (ParseException e) {
                logInfo("闹钟初始时间转化错误");
                date = new Date(System.currentTimeMillis());
                e.printStackTrace();
            }
        } else {
            // In add mode the row is filled with the current time, so sure has a time even if the
            // picker is never opened.
            date = new Date(System.currentTimeMillis());
            optionHabitTime.setTrailingText(sdf.format(date));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // These values set where the picker starts and are kept to tell whether a pick changed
        // anything.
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int initialMinute = calendar.get(Calendar.MINUTE);

        logDebug("Time Picker : " + sdf.format(date));

        // The last argument, false, opens the picker in 12-hour mode.
        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // An unchanged pick does not reveal the save button, though the row text is still
                // rewritten.
                if (hour != hourOfDay || initialMinute != minute) {
                    showSaveButton();
                }

                String XM = "上午";
                // Matches K's 0–11 range: 14:05 becomes hour 2 with 下午, and 12:30 becomes "0:30
                // 下午"; morning hours, including 0, keep the 上午 marker.
                if (hourOfDay >= 12) {
                    XM = "下午";
                    hourOfDay = hourOfDay % 12;
                }
                String format = "%d:%d %s";
                // Across the four branches, only the minute is padded: 9:05 gives "9:05". The hour
                // is never padded, which matches K's single-digit form.
                if (hourOfDay < 10 && minute < 10) {
                    format = "%d:0%d %s";
                } else if (hourOfDay < 10 && minute >= 10) {
                    format = "%d:%d %s";
                } else if (hourOfDay >= 10 && minute < 10) {
                    format = "%d:0%d %s";
                } else if (hourOfDay >= 10 && minute >= 10) {
                    format = "%d:%d %s";
                }
                String outFormat = String.format(format, hourOfDay, minute, XM);
                optionHabitTime.setTrailingText(outFormat);

                timePickerDialog.dismiss();
            }
        }, hour, initialMinute, false);

    }

    private void loadAlarm() {
        // A missing extra yields null, which switches every later step to add mode.
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("data");
    }


    private void setupViews() {

        tvTitleName.setText("查看习惯");


        imTitleRightbtn.setImageResource(R.drawable.duihao);
        // Hidden until an edit calls showSaveButton; add mode turns it back on below.
        imTitleRightbtn.setVisibility(View.GONE);
        optionHabitBell.setRightIcon(R.drawable.ic_playin_icon_white);

        // Add mode: the name can be edited, there is no delete button, and save is available at
        // once.
        if (alarmBean == null) {
            tvTitleName.setText("添加习惯");

            ivEditHabitEdit.setVisibility(View.VISIBLE);
            btnHabitDelete.setVisibility(View.GONE);
            imTitleRightbtn.setVisibility(View.VISIBLE);

            optionHabitBell.setTrailingText("默认铃声");

        } else {

            // Types 1 to 5 are preset habits: the name label is hidden, and applyHabitStyle sets a
            // fixed background and bell label and hides delete.
            switch (alarmBean.type) {
                case 1:

                    tvEditHabitName.setVisibility(View.GONE);
                    applyHabitStyle(R.drawable.bg_habit_wake, "早上好");
                    break;
                case 2:

                    tvEditHabitName.setVisibility(View.GONE);
                    tvEditHabitName.setTextColor(Color.WHITE);

                    applyHabitStyle(R.drawable.bg_habit_sleep, "摇篮曲");
                    break;
                case 3:

                    tvEditHabitName.setVisibility(View.GONE);

                    applyHabitStyle(R.drawable.bg_habit_study, "阅读提醒");
                    break;
                case 4:

                    tvEditHabitName.setVisibility(View.GONE);

                    applyHabitStyle(R.drawable.bg_habit_story, "睡前故事");
                    // Types 4 and 5 swap the bell row for the duration row, filled from
                    // description.
                    optionHabitBell.setVisibility(View.GONE);
                    optionHabitStoryDuration.setVisibility(View.VISIBLE);
                    optionHabitStoryDuration.setTrailingText(alarmBean.description);

                    break;
                case 5:

                    tvEditHabitName.setVisibility(View.GONE);

                    applyHabitStyle(R.drawable.bg_habit_morning, "清晨时光");
                    optionHabitBell.setVisibility(View.GONE);
                    optionHabitStoryDuration.setVisibility(View.VISIBLE);
                    optionHabitStoryDuration.setTrailingText(alarmBean.description);
                    break;
                // Any other type, including 0, is a custom habit with an editable visible name and
                // a delete button.
                default:
                    tvEditHabitName.setVisibility(View.VISIBLE);
                    tvEditHabitName.setText(alarmBean.name);

                    rlEditHabitTop.setBackgroundResource(R.drawable.bg_habit_default);
                    btnHabitDelete.setVisibility(View.VISIBLE);
                    optionHabitBell.setTrailingText("默认铃声");
                    ivEditHabitEdit.setVisibility(View.VISIBLE);
                    break;
            }
            // Stored AM/PM text is turned into the Chinese markers for display; sure turns it back
            // before sending.
            optionHabitTime.setTrailingText(alarmBean.time.replace("AM", "上午").replace("PM", "下午"));
            optionHabitRepeat.setTrailingText(alarmBean.clockcycle);

            // isvalid 0 means off. The listener writes each toggle into alarmBean at once, and the
            // change is sent only when sure runs. Add mode gets no listener, and sure sets isvalid
            // to 1.
            btnswitch.setSwitchOn(alarmBean.isvalid == 0 ? false : true);
            btnswitch.setSwitchListener(new BooleanCallback() {
                @Override
                public void onValueChanged(boolean value) {
                    alarmBean.isvalid = value ? 1 : 0;
                    showSaveButton();
                }
            });

        }
    }

    private void applyHabitStyle(int background, String bellLabel) {
        rlEditHabitTop.setBackgroundResource(background);
        btnHabitDelete.setVisibility(View.GONE);
        optionHabitBell.setTrailingText(bellLabel);
    }


    /**
     * Skips logging when disabled or when the message is null or empty.
     */
    protected void logInfo(String message) {
        if (logEnabled && !TextUtils.isEmpty(message)) {
            Logger.info(TAG, message);
        }
    }


    protected void logDebug(String message) {
        if (logEnabled && !TextUtils.isEmpty(message)) {
            Logger.debug(TAG, message);
        }
    }


    /**
     * Parses the stored time in Locale.US "K:mm a" form and reformats it as 24-hour "HH:mm", for
     * example "0:30 PM" to "12:30". Returns null when parsing fails.
     */
    public static String toHourMinute(AlarmBean alarmBean) {
        Date date = null;

        String str = null;
        SimpleDateFormat sdf = new SimpleDateFormat("K:mm a", Locale.US);
        try {

            date = sdf.parse(alarmBean.time);
        } catch (ParseException e) {
            Logger.info(TAG, "闹钟初始时间转化错误");
            e.printStackTrace();
        }
        if (date != null) {

            // No locale is given here; the output has only zero-padded digits, for example
            // "09:05".
            str = new SimpleDateFormat("HH:mm").format(date);
        }
        return str;
    }
}
