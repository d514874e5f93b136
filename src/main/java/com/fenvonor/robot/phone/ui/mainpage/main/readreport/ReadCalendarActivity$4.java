package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.UserReadGoalResult;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;

/**
 * Goal callback. Success fills both goal texts and starts the year chain, while any failure closes
 * the page.
 */
class ReadCalendarActivity$4 implements TaskCallback {
    final ReadCalendarActivity activity;

    ReadCalendarActivity$4(ReadCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void taskOk(String taskName, Object result) {
        onGoalLoaded(taskName, (Response) result);
    }

    @Override
    public void taskFail(String taskName, int what, Object error) {
        this.activity.showLoadError();
    }

    public void onGoalLoaded(String s, Response<UserReadGoalResult> response) {
        if (response.isSuccess()) {
            this.activity.readGoalResult = response.result;
            // readduration is shown divided by 60 with integer division, so 1800 shows as 30 and
            // 90 shows as 1.
            this.activity.readGoal.setText(String.format("目标： %s天/月，%s分钟/天", response.result.readdays, response.result.readduration / 60));
            this.activity.readGoal2.setText(String.format("阅读超过%s分钟，当天的阅读记录会打勾", response.result.readduration / 60));
            this.activity.loadYearData(Integer.valueOf(DateUtils.currentYear()));
            return;
        }
        this.activity.showLoadError();
    }
}
