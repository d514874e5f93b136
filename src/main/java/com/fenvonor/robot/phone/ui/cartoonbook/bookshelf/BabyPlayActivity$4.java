package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BabyPlanResult;
import com.fenvonor.robot.phone.core.TaskCallback;

class BabyPlayActivity$4 implements TaskCallback {
    final BabyPlayActivity activity;

    BabyPlayActivity$4(BabyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void taskFail(String taskName, int errorid, Object message) {
    }

    @Override
    public void taskOk(String taskName, Object message) {
        // The response body is not used. onPlansLoaded reads plans and banner data from the
        // engine.
        Response<BabyPlanResult> resp = (Response) message;
        onBabyPlansLoaded(taskName, resp);
    }

    public void onBabyPlansLoaded(String taskName, Response<BabyPlanResult> message) {
        activity.onPlansLoaded();
    }
}
