/*
 * Lets the user pick two reading options, download and fengmian, each "fast" or "classic", and
 * pushes each change as a custom IM message to the engine's group id. The mode is read from the
 * engine when the instance is built, shown on the radio buttons in setupViews, and each radio
 * change then edits readingMode and calls sendReadingMode. The engine's stored mode is replaced
 * only after the send reports success, so a failed send leaves it as it was.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.fenvonor.robot.app.appbean.msg.SetReadingModeMsg;
import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

/**
 * des:阅读模式设置
 */

public class EditReadingModeActivity extends StatActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.tt_head)
    TextView submit;
    @Bind(R.id.tv_title_name)
    TextView title;
    @Bind(R.id.rg_download)
    RadioGroup downloadMode;
    @Bind(R.id.rg_fengmian)
    RadioGroup fengmianMode;
    @Bind(R.id.rb_download_not_completely)
    RadioButton notDownLoadAll;
    @Bind(R.id.rb_download_completely)
    RadioButton downloadAll;
    @Bind(R.id.rb_fengmian_fast)
    RadioButton fenMianFast;
    @Bind(R.id.rb_fengmian_classic)
    RadioButton fengMianClassic;

    /**
     * Mode being edited; starts as whatever the engine returns and is replaced by a default in
     * setupViews when that is null.
     */
    SetReadingModeMsg.ReadingMode readingMode;

    {
        // This instance initializer runs before onCreate, so the engine must be ready when the
        // activity object is built.
        readingMode = ServiceLocator.getEngine().getReadMode();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_reading_mode);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarDarkMode(true, this);
        setupViews();
    }

    private void setupViews() {
        title.setText("阅读模式设置");
        Logger.logDebug("readMode", "init " + readingMode);
        // With no stored mode both options default to "fast" and the buttons are left as the
        // layout sets them.
        if (readingMode == null) {
            readingMode = new SetReadingModeMsg.ReadingMode();
            readingMode.download = "fast";
            readingMode.fengmian = "fast";
            fengmianMode.setOnCheckedChangeListener(this);
            downloadMode.setOnCheckedChangeListener(this);
        } else {
            if (TextUtils.equals(readingMode.download, "fast")) {
                notDownLoadAll.setChecked(true);
                downloadAll.setChecked(false);
            } else {
                notDownLoadAll.setChecked(false);
                downloadAll.setChecked(true);
            }
            if (TextUtils.equals(readingMode.fengmian, "fast")) {
                fenMianFast.setChecked(true);
                fengMianClassic.setChecked(false);
            } else {
                fenMianFast.setChecked(false);
                fengMianClassic.setChecked(true);
            }
            // Listeners are attached only after the initial checks, so showing the stored mode
            // does not trigger a send.
            fengmianMode.setOnCheckedChangeListener(this);
            downloadMode.setOnCheckedChangeListener(this);
        }
    }

    public void sendReadingMode(boolean isRead, boolean isFast) {
        SetReadingModeMsg.ReadingMode red = ServiceLocator.getEngine().getReadMode();
        // Sending is skipped when the engine already holds the same two values; for example with
        // stored download "fast", tapping the not-completely button sets "fast" again and returns
        // here.
        if (red != null && TextUtils.equals(red.download, readingMode.download)
                && TextUtils.equals(red.fengmian, readingMode.fengmian)) {
            return;
        }
        // onCheckedChanged passes isRead true for download changes and false for fengmian changes,
        // with isFast true for the fast choice.
        final SetReadingModeMsg mode = new SetReadingModeMsg(isRead, isFast);
        IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.SetReadingModeMsg,
                GsonHelper.toJson(mode), ServiceLocator.getEngine().getGroupId(), new MessageSendCallback() {
                    @Override
                    public void success() {
                        ToastUtil.show("阅读模式修改成功");
                        // Only a successful send updates the engine, so its stored mode tracks
                        // what was delivered.
                        ServiceLocator.getEngine().setReadingMode(readingMode);
                        Logger.logDebug("readMode", "" + readingMode);
                    }

                    @Override
                    public void fail(int errCode) {
                        Logger.logDebug("readMode", "\"推送失败请稍后重试..\"" + "code" + errCode);
                        // After a failure readingMode keeps the new choice while the engine keeps
                        // the old one, so picking it again resends; the failure toast is posted to
                        // the main thread through postToMain.
                        ServiceLocator.getEngine().postToMain(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLong("设置失败,请稍后重试..");
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String desc) {
                        Logger.logDebug("readMode", "onProgress:" + progress + ";" + desc);

                    }
                });
    }

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditReadingModeActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.ib_title)
    public void back() {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        Logger.logDebug("readMode", "onCheckedChanged");
        // A cleared RadioGroup reports -1, which is skipped; each case edits one field and sends
        // the flag pair for that option.
        if (checkedId > -1) {
            switch (checkedId) {
                case R.id.rb_download_not_completely:
                    readingMode.download = "fast";
                    sendReadingMode(true, true);
                    break;
                case R.id.rb_download_completely:
                    readingMode.download = "classic";
                    sendReadingMode(true, false);
                    break;
                case R.id.rb_fengmian_fast:
                    readingMode.fengmian = "fast";
                    sendReadingMode(false, true);
                    break;
                case R.id.rb_fengmian_classic:
                    readingMode.fengmian = "classic";
                    sendReadingMode(false, false);
                    break;

            }
        }
    }
}
