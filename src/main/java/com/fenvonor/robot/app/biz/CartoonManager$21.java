/*
 * Callback for a story info upload. On success it only logs; on failure it saves the action to the
 * story info cache so the data is kept.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.system.StoryInfoUpdateAction;
import com.fenvonor.robot.phone.core.TaskCallback;

class CartoonManager$21 implements TaskCallback {
    final /* synthetic */ CartoonManager this$0;
    final /* synthetic */ StoryInfoUpdateAction val$action;

    CartoonManager$21(CartoonManager this$0, StoryInfoUpdateAction storyInfoUpdateAction) {
        this.this$0 = this$0;
        this.val$action = storyInfoUpdateAction;
    }

    @Override
    public void taskOk(String key, Object args) {
        Logger.log("CartoonManager", "uploadStoryInfoLogInner ok ...");
    }

    @Override
    public void taskFail(String key, int httpStatus, Object msg) {
        Logger.log("CartoonManager", "taskFail: save story cache");
        // CartoonManager$23 later passes a cached action back to uploadStoryInfoLogInner and
        // deletes its file.
        this.this$0.saveStoryInfoCache(this.val$action);
    }
}
