/*
 * Builds the settings screen for the bound device: it inflates and binds the layout, fills row
 * titles with the device display name and hides the rebind row from non-admin users. On every
 * resume it loads do-not-disturb data, stores it in the engine and shows it on the disturb row.
 * Two switches (demo mode and local story) send a custom IM message to the group; the engine flag
 * is set only from the send callback, and a failure flips the switch back. Tapping the
 * serial-number row five times in quick succession reveals the hidden demo row. The rebind row
 * asks for confirmation, then releases the device, logs out and notifies the group.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean.Type;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.fenvonor.robot.app.appbean.account.PushDemoModelMsg;
import com.fenvonor.robot.app.appbean.account.PushLocalStoryMsg;
import com.fenvonor.robot.app.appbean.alarm.GetAlarmResult;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.AnalyticsInit;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatFragment;
import com.fenvonor.robot.phone.ui.mine.third.DisturbActivity;
import com.fenvonor.robot.phone.ui.mine.view.BooleanCallback;
import com.fenvonor.robot.phone.ui.mine.view.DialogCallback;
import com.fenvonor.robot.phone.ui.mine.view.DialogFactory;
import com.fenvonor.robot.phone.ui.mine.view.OptionItem;
import com.fenvonor.robot.phone.ui.mine.view.UpgradeActivity;
import com.fenvonor.robot.phone.ui.account.wifiset.WifiSetIntroduceActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.util.AppResources;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;

/**
 * The base StatFragment is extended here; every view field below is filled by ButterKnife.bind in
 * onCreateView and set to null again by unbind in onDestroyView.
 */
public class SettingTAFragment extends StatFragment {
    @Bind(R.id.btn_reconnect_wifi)
    OptionItem btnReconnectWifi;
    @Bind(R.id.btn_ta_upgrade)
    OptionItem btnTaUpgrade;
    @Bind(R.id.btn_sn)
    OptionItem btnSn;
    @Bind(R.id.btn_rebind)
    OptionItem btn_rebind;
    @Bind(R.id.btn_disturb)
    OptionItem btn_disturb;
    /**
     * view_line2 and view_line3 are dividers that initViews hides together with the rebind row for
     * non-admin users.
     */
    @Bind(R.id.view_line1)
    View view_line1;
    @Bind(R.id.view_line2)
    View view_line2;
    @Bind(R.id.view_line3)
    View view_line3;
    /**
     * The container for the demo-mode row stays hidden unless the engine's demo-visible flag is
     * set, either from an earlier session or by the secret tap on the serial-number row.
     */
    @Bind(R.id.demmo_model)
    View demmoModel;
    @Bind(R.id.btn_demmo_model)
    OptionItem btndemmoModel;
    @Bind(R.id.btn_local_story)
    OptionItem btnLocalStory;
    @Bind(R.id.item_seperator_bold1)
    View item_seperator_bold1;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * The rebind confirmation dialog is created on the first rebind() call and reused after that,
     * so its message text is fixed when it is first built.
     */
    Dialog dialog;

    @OnClick(R.id.iv_back)
    public void back() {
        getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ta_setting, container, false);
        // Binding must come before initViews and refreshUpgradeState, because both dereference the
        // bound fields right away.
        ButterKnife.bind(this, root);
        initViews();
        refreshUpgradeState();//有升级需要显示小红点
        return root;
    }

    private void refreshUpgradeState() {
        // The first runnable handles the upgrade-available case and the second handles the
        // no-upgrade case; each sets the red dot on the upgrade row.
        AnalyticsInit.checkUpgrade(new Runnable() {
            @Override
            public void run() {
                // 有升级需要显示小红点
                btnTaUpgrade.setDotVisible(true);
            }
        }, new Runnable() {
            @Override
            public void run() {
                btnTaUpgrade.setDotVisible(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("SettingTAFragment", "resume");
        // The loading dialog is shown on every resume, and both taskOk and taskFail hide it, so it
        // never stays on screen after the request ends.
        DialogHelper.getDialogFactory().showLoading(getActivity());
        ServiceLocator.getContentManager().getBabyHabitInfo(0, 20, new TaskCallback() {
            @Override
            public void taskOk(String action, Object ret) {
                DialogHelper.getDialogFactory().hideLoading();
                Response resp = (Response) ret;
                // Nothing is stored unless the response succeeds and carries a GetAlarmResult;
                // otherwise alarmResult keeps its earlier value, which is null before the first
                // good load.
                if (resp.isSuccess() && resp.result instanceof GetAlarmResult) {
                    alarmResult = (GetAlarmResult) resp.result;
                    ServiceLocator.getEngine().setDisturbStartTime(((GetAlarmResult) resp.result).starttime);
                    ServiceLocator.getEngine().setDisturbEndTime(((GetAlarmResult) resp.result).endtime);
                    ServiceLocator.getEngine().setDisturbOpen(((GetAlarmResult) resp.result).clockswitch);
                    // The three setters run first, so the values read back and persisted here are
                    // exactly the start time, end time and switch just received.
                    ServiceLocator.getEngine().saveNoRingTime(ServiceLocator.getEngine().getDisturbStartTime(), ServiceLocator.getEngine().getDisturbEndTime(), ServiceLocator.getEngine().isDisturbOpen());
                    ServiceLocator.getEngine().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            // The view may already be unbound when this runs, hence the null
                            // check; with the switch open, start S and end E show as "S-E", and
                            // otherwise a not-enabled label is shown.
                            if (btn_disturb != null) btn_disturb.setTrailingText(ServiceLocator.getEngine().isDisturbOpen() ?
                                    ServiceLocator.getEngine().getDisturbStartTime() + "-" + ServiceLocator.getEngine().getDisturbEndTime() : "未开启");
                        }
                    });
                }
            }

            @Override
            public void taskFail(String action, int reason, Object ret) {
                DialogHelper.getDialogFactory().hideLoading();
            }
        });
    }

    /**
     * Holds the last do-not-disturb data loaded in onResume, which is handed to DisturbActivity.
     */
    GetAlarmResult alarmResult;
    /**
     * lastClickTime is -1 when no tap run is in progress; clickCount counts the taps in the
     * current run.
     */
    long lastClickTime = -1;
    int clickCount = 0;

    private void initViews() {
        // Every title is a format string with the device display name inserted into it.
        tvTitle.setText(String.format(AppResources.getString(R.string.start_about_ta),
                ServiceLocator.getEngine().getDisplayName()));
        btnReconnectWifi.setTitle(String.format(getString(R.string.ta_setting_reconnect_wifi),
                ServiceLocator.getEngine().getDisplayName()));
        btn_rebind.setTitle(String.format(getString(R.string.ta_setting_rebind),
                ServiceLocator.getEngine().getDisplayName()));
        btnTaUpgrade.setTitle(String.format(getString(R.string.ta_ta_upgrade),
                ServiceLocator.getEngine().getDisplayName()));
        btnSn.setTitle(String.format(getString(R.string.ta_setting_sn),
                ServiceLocator.getEngine().getDisplayName()));

        demmoModel.setVisibility(ServiceLocator.getEngine().isDemoVisible() ? View.VISIBLE : View.GONE);
        btndemmoModel.setTitle(String.format(getString(R.string.ta_setting_demmo_model),
                ServiceLocator.getEngine().getDisplayName()));
        // These rows are only hidden for non-admins; rebind() still checks admin rights again
        // before doing anything.
        if (!isAdminUser()) {
            btn_rebind.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
            view_line3.setVisibility(View.GONE);
        }
        // The initial switch states come from the engine and are set before either listener is
        // attached.
        btndemmoModel.setSwitchOn(ServiceLocator.getEngine().isDemoModel());
        btnLocalStory.setSwitchOn(ServiceLocator.getEngine().isLocalStory());
        btnLocalStory.setSwitchListener(new BooleanCallback() {
            @Override
            public void onValueChanged(boolean value) {
                // When the IM agent is not logged in, nothing is sent, the switch is flipped back
                // to its previous state and a failure toast is shown.
                if (IMAgent.getAgent().isLogined()) {
                    pushLocalStory(value);
                } else {
                    btnLocalStory.setSwitchOn(!value);
                    ToastUtil.show("设置失败");
                    Logger.info("SettingTAFragment", " no user logined ....maybe hx is drop");
                }
            }
        });

        btndemmoModel.setSwitchListener(new BooleanCallback() {
            @Override
            public void onValueChanged(boolean value) {
                if (IMAgent.getAgent().isLogined()) {
                    pushDemoModel(value);
                } else {
                    ToastUtil.show("设置失败");
                    btndemmoModel.setSwitchOn(!value);
                    Logger.info("SettingTAFragment", " no user logined ....maybe hx is drop");
                }
            }
        });
    }

    /**
     * Sends the demo-mode setting as a JSON custom message to the engine's group; the engine flag
     * changes only in the callback, not when the switch is toggled.
     */
    final void pushDemoModel(final boolean enabled) {
        IMAgent.getAgent().createCustomMsg(true, Type.DemoModel,
                GsonHelper.toJson(new PushDemoModelMsg(enabled)), ServiceLocator.getEngine().getGroupId(), new MessageSendCallback() {
                    @Override
                    public void success() {

                        // On success the flag is stored first, and then a confirmation toast
                        // naming the new state is posted to the main thread.
                        ServiceLocator.getEngine().setDemoModel(enabled);
                        ServiceLocator.getEngine().postToMain(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(String.format("设置成功,%s演示模式已", ServiceLocator.getEngine().getDisplayName())
                                        + (enabled ? "打开" : "关闭"));
                            }
                        });
                    }

                    @Override
                    public void fail(int code) {
                        // On failure the engine stores the opposite of the requested value, and
                        // the switch is reset from that stored value so the UI matches the engine.
                        ServiceLocator.getEngine().setDemoModel(!enabled);
                        Logger.info("SettingTAFragment", "\"推送失败请稍后重试..\"" + "code" + code);
                        ServiceLocator.getEngine().postToMain(new Runnable() {
                            @Override
                            public void run() {
                                if (btndemmoModel != null) btndemmoModel.setSwitchOn(ServiceLocator.getEngine().isDemoModel());
                                ToastUtil.show("设置失败,请稍后重试..");
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        Logger.info("SettingTAFragment", "onProgress:" + progress + ";" + status);
                    }
                });
    }

    /**
     * Follows the same send, store and revert pattern as pushDemoModel, but for the local-story
     * flag and message type.
     */
    final void pushLocalStory(final boolean enabled) {
        IMAgent.getAgent().createCustomMsg(true, Type.LocalStory,
                GsonHelper.toJson(new PushLocalStoryMsg(enabled)), ServiceLocator.getEngine().getGroupId(), new MessageSendCallback() {
                    @Override
                    public void success() {

                        ServiceLocator.getEngine().setLocalStory(enabled);
                        ServiceLocator.getEngine().postToMain(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("设置成功,听听本地播放模式已"
                                        + (enabled ? "打开" : "关闭"));
                            }
                        });
                    }

                    @Override
                    public void fail(int code) {
                        // As with demo mode, a failed send stores !enabled, and the switch below
                        // is then resynced from the engine.
                        ServiceLocator.getEngine().setLocalStory(!enabled);
                        Logger.info("SettingTAFragment", "\"推送失败请稍后重试..\"" + "code" + code);
                        ServiceLocator.getEngine().postToMain(new Runnable() {
                            @Override
                            public void run() {
                                if (btnLocalStory != null) btnLocalStory.setSwitchOn(ServiceLocator.getEngine().isLocalStory());
                                ToastUtil.show("设置失败,请稍后重试..");
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        Logger.info("SettingTAFragment", "onProgress:" + progress + ";" + status);
                    }
                });
    }

    /**
     * Only initViews uses this to decide which rows to hide; rebind() asks the account manager
     * directly.
     */
    protected boolean isAdminUser() {
        return ServiceLocator.getAccountManager().isAdmin();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String sn = ServiceLocator.getEngine().getSerialNumber();
        // A null or empty serial number is replaced with a placeholder label, so the row never
        // shows up blank.
        if (TextUtils.isEmpty(sn)) sn = "未获取";
        btnSn.setTrailingText(sn);
        btnSn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the row counts toward the secret gesture, and the fifth quick tap
                // reveals the demo container.
                onSecretTap(5, demmoModel);
            }
        });
    }

    @OnClick(R.id.btn_reconnect_wifi)
    public void reconnectWifi() {
        //点击重新连接wifi 上报接口
        StatisticsManager.getInstance().onEventWithParams(getActivity(), "reconnectwifi", new HashMap<String, String>() {{
            put("ClickTime", DateUtils.currentTimestampCompact());
            put("PhoneNumber", ServiceLocator.getEngine().getUserPhone());
        }});
        WifiSetIntroduceActivity.start(getContext(), true);
    }

    @OnClick(R.id.btn_disturb)
    public void disturb() {
        // alarmResult is whatever onResume last loaded successfully, and it may still be null.
        DisturbActivity.launch(getContext(), alarmResult);
    }

    @OnClick(R.id.btn_read_mode)
    public void readMode() {
        EditReadingModeActivity.start(getContext());
    }

    /**
     * Counts taps that are at most 1000 ms apart. For example, taps at 0, 400, 800, 1200 and 1600
     * ms give counts 1 to 5, and the fifth matches index 5. A tap more than 1000 ms after the
     * previous one resets the count to 0 and lastClickTime to -1 without counting itself, so the
     * tap after it starts a new run at 1.
     */
    public void onSecretTap(int index, View v) {
        if (lastClickTime == -1) {
            lastClickTime = System.currentTimeMillis();
            clickCount++;
        } else {
            if (System.currentTimeMillis() - lastClickTime > 1 * 1000) {
                lastClickTime = -1;
                clickCount = 0;
            } else {
                lastClickTime = System.currentTimeMillis();
                clickCount++;//两次点击范围在1000ms以内
            }
        }
        Logger.info("SettingTAFragment", "  index : " + clickCount);
        // Only an exact match reveals the row; taps past the target keep raising clickCount
        // without any further effect.
        if (clickCount == index) {
            v.setVisibility(View.VISIBLE);
            // Storing the flag keeps the demo row visible, because initViews reads isDemoVisible
            // on the next view creation.
            ServiceLocator.getEngine().setDemoVisible(true);
        }
    }

    @OnClick(R.id.btn_ta_upgrade)
    public void checkTaUpgrade() {
        UpgradeActivity.start(getContext());
    }

    @OnClick(R.id.btn_rebind)
    public void rebind() {
        if (ServiceLocator.getAccountManager().isAdmin()) {
            // The dialog is built only once; its callbacks close it through the field, not through
            // the dialog parameter they receive.
            if (dialog == null) {
                dialog = DialogFactory.createCustomDialog(getActivity(),
                        "提示",
                        String.format("解绑后，App将不能使用，%s上的数据会被清空。重新绑定%s后，之前的使用数据将自动同步到新的%s。\n\n是否继续解绑",
                                ServiceLocator.getEngine().getDisplayName(),
                                ServiceLocator.getEngine().getDisplayName(),
                                ServiceLocator.getEngine().getDisplayName()),
                        "继续",
                        new DialogCallback() {
                            @Override
                            public void onDialogAction(Dialog dialog) {
                                // The release request is started, and the dialog is dismissed
                                // right after that, without waiting for the result.
                                showLoading();
                                ServiceLocator.getAccountManager().releaseTA(new TaskCallback() {
                                    @Override
                                    public void taskOk(String action, Object ret) {
                                        Response resp = (Response) ret;
                                        hideLoading();
                                        // On success the bind code is cleared, the user is logged
                                        // out, and a ReleaseTA message carrying the robot id is
                                        // sent to the group with no send callback.
                                        if (resp.isSuccess()) {
                                            //  退出登录:
                                            ServiceLocator.getEngine().setTaBindCode("");
                                            AccountManager2.getInstance().logoutAsync(getActivity());
                                            IMAgent.getAgent().createCustomMsg(true, Type.ReleaseTA, String.valueOf(ServiceLocator.getEngine().getRobotId()), ServiceLocator.getEngine().getGroupId(), null);
                                        } else {
                                            Logger.info("SettingTAFragment", resp.desc + "action:" + action);
                                        }
                                    }

                                    @Override
                                    public void taskFail(String action, int reason, Object ret) {
                                        hideLoading();
                                        // A failed release only logs and hides the loader, and the
                                        // user is shown nothing.
                                        Logger.info("SettingTAFragment", "taskFail: 请检查网络" + " action:" + action);
                                    }
                                });
                                SettingTAFragment.this.dialog.dismiss();
                            }
                        }, "取消",
                        new DialogCallback() {
                            @Override
                            public void onDialogAction(Dialog dialog) {
                                SettingTAFragment.this.dialog.dismiss();
                            }
                        }
                );
            }
            dialog.show();
        } else {
            ToastUtil.showError("只有管理员才能有解绑权限");
        }
    }

    public void showLoading() {
        // runOnUiThread runs the action at once on the UI thread and posts it from any other
        // thread, so these helpers can be called from the release callbacks.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.getDialogFactory().showLoading(getActivity());
            }
        });
    }

    public void hideLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.getDialogFactory().hideLoading();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is why the runnables posted from async
        // callbacks null-check the rows before touching them.
        ButterKnife.unbind(this);
    }
}
