/*
 * Receives the medal request result, turns each raw entry into a MedalResult and hands the list to
 * the activity for display. Every outcome first dismisses the loading dialog that the activity
 * opened. An unsuccessful response, a task failure or an empty list instead shows a toast and
 * closes the activity.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import com.fenvonor.robot.app.appbean.base.ResponseList;
import com.fenvonor.robot.app.appbean.group.MedalResult;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MedalsCallback implements TaskCallback {
    final MyMedalActivity activity;

    MedalsCallback(MyMedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void taskOk(String taskTag, Object t) {
        // Assumes the task result is a ResponseList; any other type fails here with a
        // ClassCastException.
        onMedalsLoaded(taskTag, (ResponseList) t);

    }

    public void onMedalsLoaded(String taskTag, ResponseList list) {
        if (list.isSuccess()) {
            ArrayList<MedalResult> medalList = new ArrayList<>();
            for (int i = 0; i < list.result.size(); i++) {
                // Each raw entry is written to JSON and parsed back, so it becomes a typed
                // MedalResult.
                MedalResult mr = (MedalResult) GsonHelper.fromJsonType(GsonHelper.toJson(list.result.get(i)),
                        new TypeToken<MedalResult>() {
                        }.getType());
                for (MedalResult.MedalsBean medal : mr.medals) {
                    // Each medal takes its group's type, so it keeps its category once the groups
                    // are flattened into one list.
                    medal.type = mr.type;
                }
                medalList.add(mr);
            }
            DialogHelper.getDialogFactory().dismissLoading();
            if (medalList.isEmpty()) {
                ToastUtil.showToast("数据异常,正在紧急修复...请稍后..");
                activity.finish();
                return;
            }
            this.activity.showMedals(medalList);
        }else{
            onLoadError();
        }
    }

    public void onLoadError() {
        DialogHelper.getDialogFactory().dismissLoading();
        ToastUtil.showToast("网络异常, 请稍后重试");
        activity.finish();
    }

    @Override
    public void taskFail(String taskTag, int type, Object t) {
        onLoadError();
    }
}
