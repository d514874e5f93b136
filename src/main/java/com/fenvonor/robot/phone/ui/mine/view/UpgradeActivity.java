/*
 * Screen showing the device's current version and upgrade state, taken from the engine and
 * SystemManager. Its actions send Upgrade-type custom IM messages, "start_check" or
 * "start_upgrade", to the engine's group. refresh reloads the fields and then redraws; it runs in
 * onCreate, after the upgrade dialog is confirmed, and whenever an UpgradeEvent arrives on the
 * engine's bus. The activity is registered on that bus between onCreate and onDestroy.
 */
package com.fenvonor.robot.phone.ui.mine.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.huidu.R;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.fenvonor.robot.app.biz.SystemManager;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.AnalyticsInit;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.squareup.otto.Subscribe;

public class UpgradeActivity extends StatActivity {



	private String currentVersion;
	/**
	 * Latest version read from default preferences, or a fallback text when none is stored. It is
	 * shown in the upgrade dialog and saved along with status 2.
	 */
	String latestVersion;
    public int upgradeStatus;//0已是最新版本,1有新版本,2升级中

	@Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.tv_left_title)
	TextView tvTitlebarTitle;
    @Bind(R.id.tv_version) TextView tvVersion;
	@Bind(R.id.tv_update) TextView tvUpgrade;
    @Bind(R.id.ta_need_update) View ta_need_update;
	@Bind(R.id.rl_new_upgrade) RelativeLayout rlNewUpgrade;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tw_activity_update);
		// Binding has to happen before the title views are used below, or those fields are still
		// null.
		ButterKnife.bind(this);

		tvTitlebarTitle.setText(String.format("升级%s",ServiceLocator.getEngine().getDisplayName()));
		title.setText(String.format("%s系统升级",ServiceLocator.getEngine().getDisplayName()));

		ServiceLocator.getEngine().getBus().register(this);

		refresh();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		ServiceLocator.getEngine().getBus().unregister(this);
	}

	public static void start(Context context){
		context.startActivity(new Intent(context, UpgradeActivity.class));
	}

    final void refresh() {
		// Loading must come before updateUpgradeViews, which reads currentVersion and
		// upgradeStatus from the fields.
		loadUpgradeInfo();
		updateUpgradeViews();
        // The first Runnable shows the need-update reminder view and the second hides it;
        // AnalyticsInit decides which one runs.
        AnalyticsInit.checkNeedUpdate(
           new Runnable() {
              @Override public void run() {
                  ta_need_update.setVisibility(View.VISIBLE);
              }
           },
           new Runnable() {
              @Override public void run() {
                  ta_need_update.setVisibility(View.GONE);
              }
           }
        );
	}

    @OnClick(R.id.ta_need_update)
	public void update() {
		sendCheckUpgradeMsg();
		ToastUtil.showToast(String.format("正在提醒%s监测版本", ServiceLocator.getEngine().getDisplayName()));
	}

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }


    private void loadUpgradeInfo(){
        this.latestVersion = ServiceLocator.getEngine()
                .getDefaultPreferences().getString("UpgradeActivity_version", "暂未获取到版本信息");
        this.currentVersion = ServiceLocator.getEngine().getTaVersion();
        this.upgradeStatus = SystemManager.getInstance().getUpgradeStatus();
    }


	private void updateUpgradeViews() {

		tvVersion.setText("当前版本:" + currentVersion);

		// Status 1 gives the NEW label only when isNotNeedCheckLowVersion is also true. For
		// example, status 1 with that check false matches neither the 0 nor the 2 branch and falls
		// to the last else, showing the reminder prompt instead.
		if(upgradeStatus == 1 && SystemManager.getInstance().isNotNeedCheckLowVersion()) {
			tvUpgrade.setText("NEW");
			tvUpgrade.setTextColor(Color.parseColor("#f2463b"));
			rlNewUpgrade.setClickable(true);
			rlNewUpgrade.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					showUpgradeDialog();
				}
			});
		} else if(upgradeStatus == 0) {
			tvUpgrade.setText("已是最新版本");
			tvUpgrade.setTextColor(Color.parseColor("#a0a0a0"));
			// Clicking the row here sends a check request, as update() does.
			rlNewUpgrade.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					sendCheckUpgradeMsg();
					ToastUtil.showToast(String.format("正在提醒%s监测版本,请确保%s处于开机联网状态", ServiceLocator.getEngine().getDisplayName(), ServiceLocator.getEngine().getDisplayName()));
				}
			});
		} else if(upgradeStatus == 2) {
			tvUpgrade.setText("升级中");
			tvUpgrade.setTextColor(Color.parseColor("#a2c53b"));
			// No listener is set in this branch; it only turns off clickability while the status
			// is 2.
			rlNewUpgrade.setClickable(false);
		} else {
			tvUpgrade.setText(String.format("点击提醒%s监测版本", ServiceLocator.getEngine().getDisplayName()));
			tvUpgrade.setTextColor(Color.parseColor("#a0a0a0"));
			rlNewUpgrade.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					sendCheckUpgradeMsg();
					ToastUtil.showToast(String.format("正在提醒%s监测版本", ServiceLocator.getEngine().getDisplayName()));
				}
			});
		}
	}

	final void showUpgradeDialog() {
		String title = String.format("%s可以升级了", getResources().getString(R.string.app_name));
		// A null note falls back to the two built-in lines shown below the latest version.
		String upgradeNote = SystemManager.getInstance().getUpgradeNote();
		ToastUtil.showDialog(this,
                "最新版本："+latestVersion+"\n\n"+
                        ((upgradeNote==null) ? "  1.操作之前请保持电量充足\n\n  2.升级风险不大不易变砖" : upgradeNote),
				title,
				new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						// Confirming sends the start message and records status 2 with
						// latestVersion in SystemManager. It then refreshes, so the row is redrawn
						// from the newly read status.
						sendStartUpgradeMsg();
						SystemManager.getInstance().saveUpgradeStatus(2, latestVersion);
						refresh();
					}
				},
				new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				},
				"立即升级",
				"以后再说",
				false
		);
	}


	final void sendStartUpgradeMsg(){
		// No send callback is passed, so the start message gives no success or failure feedback.
		IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.Upgrade, "start_upgrade", ServiceLocator.getEngine().getGroupId(), null);
	}

	final void sendCheckUpgradeMsg(){
		// Callers toast right away, and this callback then shows a second toast with the send
		// result; progress reports are ignored.
		IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.Upgrade, "start_check", ServiceLocator.getEngine().getGroupId(), new MessageSendCallback()
        {
            @Override public void success()
            {
                ToastUtil.showToast(String.format("已提醒%s检测升级了~~您也可以在%s上手动升级", ServiceLocator.getEngine().getDisplayName(), ServiceLocator.getEngine().getDisplayName()));
            }

            @Override public void fail(int errCode)
            {
                ToastUtil.showToast(String.format("没有提醒到%s，看看它是不是睡着了~~", ServiceLocator.getEngine().getDisplayName()));
            }

            @Override public void onProgress(int errCode, String errCodeMessage)
            {

            }
        });
	}



	@Subscribe
	public void refreshView(final UpgradeEvent event) {
		Logger.logDebug("UpgradeActivity", "refreshView...event:"+event);
        // postToMain moves the refresh onto the main thread, so view updates happen there whatever
        // thread delivered the event.
        ServiceLocator.getEngine().postToMain(
                    new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    });
	}
}
