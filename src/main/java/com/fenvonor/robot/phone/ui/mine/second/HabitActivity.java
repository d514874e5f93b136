/*
 * Shows the baby's habit alarms in a list and keeps them in step with the server. onCreate binds
 * views, sets up the RecyclerView and an empty alarmList, then loadHabits sends the first request
 * with this activity as the TaskCallback. The reply arrives in taskOk or taskFail. A successful
 * GetBabyHabitInfo reply saves the do-not-disturb window through the engine, sorts the clock list
 * with AlarmTimeComparator and refreshes the adapter. An empty or missing result sends the user to
 * login, but only when nothing had been loaded before. Returning from EditHabitActivity with
 * request code 0 or 1 reloads the list.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.util.Logger;
import com.fenvonor.robot.app.appbean.alarm.AlarmBean;
import com.fenvonor.robot.app.appbean.alarm.GetAlarmResult;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.login.LoginActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.mine.third.EditHabitActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 习惯管理活动
 */

@SuppressWarnings("unchecked")
public class HabitActivity extends StatActivity implements TaskCallback {

    private HabitAdapter habitAdapter;

    /**
     * Holds the number of alarms in the list when the latest request was sent. redirectToLogin
     * acts only while this is zero or less, so an empty reply that follows a non-empty list keeps
     * the user on this page.
     */
    private int alarmCount = 0;

    @Override
    public void taskOk(String taskname, Object response) {
        // Every success reply is cast to Response, so the caller must deliver a Response object
        // here.
        handleResponse(taskname, (Response) response);
    }

    @Bind(R.id.im_title_leftbtn)
    ImageView imTitleLeftbtn;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.im_title_rightbtn)
    ImageView imTitleRightbtn;
    @Bind(R.id.btn_add_habit)
    ImageView btnAddHabit;
    @Bind(R.id.rv_habit_container)
    RecyclerView rvHabitContainer;

    private boolean logEnabled = true;
    String logTag = "HabitPart";

    @OnClick({R.id.im_title_leftbtn})
    public void back(View v) {
        finish();
    }

    @OnClick({R.id.btn_add_habit})
    public void addHabit(View v) {
        if (canAddHabit()) {
            // Passes no alarm and request code 0, so onActivityResult reloads the list when the
            // editor returns with any result code other than 1.
            startEditHabit(null, 0);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit);
        ButterKnife.bind(this);
        initTitleAndList();
        // alarmList must exist before loadHabits runs, because loadHabits reads its size.
        initAlarms();

        loadHabits();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 结果码为1时不刷新
        if (1 == resultCode) {
            return;
        }

        // Only request codes 0 and 1 trigger a reload. startEditHabit uses its index argument as
        // the request code, so any other index returns without a refresh.
        switch (requestCode) {
            case 0:
            case 1:
                //从服务器上拉取闹钟信息
                loadHabits();
                break;
        }
    }

    final boolean canAddHabit() {
        return true;
    }

    public void handleResponse(String taskName, Response<?> response ) {
        if (response.isSuccess()) {
            handleHabitSuccess(taskName, response);
        } else {
            handleHabitFailure(taskName, response);
        }
    }

    private void handleHabitFailure(String taskName, Response<?> response ) {
        if (TextUtils.equals(taskName, ApiEndpoint.GetBabyHabitInfo.getUrl() )) {
            DialogHelper.getDialogFactory().dismissLoading();
            logInfo( taskName + "获取闹钟信息失败，业务出错：" + response.desc );
            ToastUtil.show("获取闹钟信息失败，业务出错：" + response.desc);
        }
    }

    private void handleHabitSuccess(String taskName, Response<?> response ) {
        if (TextUtils.equals(taskName, ApiEndpoint.GetBabyHabitInfo.getUrl() )) {
            DialogHelper.getDialogFactory().dismissLoading();
            logDebug( taskName + "获取闹钟信息成功");
            // A null result is handled like an empty list: redirectToLogin decides whether to
            // leave the page.
            GetAlarmResult alarmResult = (GetAlarmResult) response.result;
            if ( alarmResult == null ) {
                redirectToLogin();
                return;
            }

            ServiceLocator.getEngine().setDisturbStartTime(alarmResult.starttime);
            ServiceLocator.getEngine().setDisturbEndTime(alarmResult.endtime);

            // The start and end times just stored are read back together with the current open
            // flag and saved as one set, so the saved window matches the server's reply.
            ServiceLocator.getEngine().saveNoRingTime(ServiceLocator.getEngine().getDisturbStartTime(),
                    ServiceLocator.getEngine().getDisturbEndTime(), ServiceLocator.getEngine().isDisturbOpen());

            if (alarmResult.clocklist == null || alarmResult.clocklist.size() <= 0) {
                redirectToLogin();
                return;
            }

            alarmList = alarmResult.clocklist;
            // The list is sorted in place before the adapter is notified, so rows appear in the
            // comparator's order.
            Collections.sort(alarmList, new AlarmTimeComparator(this));
            refreshList();
        }
    }

    private void redirectToLogin() {
        if (alarmCount <= 0) {
            //拉取不到闹钟信息，跳转到登陆页面
            ToastUtil.show("闹钟信息获取出现错误,请重新登陆");
            logInfo( "闹钟信息获取出现错误,请重新登陆" );
            LoginActivity.launch(this);
            finish();
        }
    }

    @Override
    public void taskFail(String taskName, int errorCode, Object response) {
        // Network failures for other task names are ignored. For the habit request, the loading
        // dialog is closed so it does not stay on screen.
        if (TextUtils.equals(taskName, ApiEndpoint.GetBabyHabitInfo.getUrl() )) {
            DialogHelper.getDialogFactory().dismissLoading();
            logInfo( taskName + "获取闹钟信息失败，网络出错：" + errorCode );
            ToastUtil.show("获取闹钟信息失败，网络出错：" + errorCode);
        }
    }

    private void initTitleAndList() {
        imTitleRightbtn.setVisibility(View.GONE);
        tvTitleName.setText("习惯管理");

        //布局管理器
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvHabitContainer.setLayoutManager(layoutManager);

        //数据
        habitAdapter = new HabitAdapter(this, this);
        rvHabitContainer.setAdapter(habitAdapter);
    }

    List<AlarmBean> alarmList;

    private void initAlarms() {
        alarmList = new ArrayList<AlarmBean>();
    }


    private void loadHabits() {
        logDebug("从服务器上拉取数据");
        // alarmCount is zeroed so the request starts at offset 0, asking for at most 20 alarms.
        alarmCount = 0;

        DialogHelper.getDialogFactory().showLoading(this);

        ServiceLocator.getContentManager().getBabyHabitInfo(alarmCount, 20, this);

        // Records the list size as it was before the reply arrives, and this is what
        // redirectToLogin later checks. On the first load the value is 0.
        alarmCount = alarmList.size();
    }

    private void refreshList() {
        habitAdapter.notifyDataSetChanged();
    }

    void startEditHabit(AlarmBean clock, int index) {
        Intent intent = new Intent(this, EditHabitActivity.class);
        intent.putExtra("data", clock);
        startActivityForResult(intent, index);
    }

    void updateAlarm(AlarmBean alarm) {
        // Sends the changed alarm to the server with no callback, so its result never reaches this
        // screen.
        ServiceLocator.getContentManager().updateBabyHabitInfo(true, null, alarm);
    }

    /**
     * Messages go to Logger under logTag only while logEnabled is set and the text is non-empty.
     */
    protected void logInfo(String message) {
        if (logEnabled) {
            if (!TextUtils.isEmpty(message)) {
                Logger.info(logTag, message);
            }
        }
    }

    protected void logDebug(String message) {
        if (logEnabled) {
            if (!TextUtils.isEmpty(message)) {
                Logger.debug(logTag, message);
            }
        }
    }

}
