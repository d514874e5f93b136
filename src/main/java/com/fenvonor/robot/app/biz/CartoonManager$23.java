/*
 * Task that replays one cached story info action through uploadStoryInfoLogInner, then deletes
 * that action's cache file.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.system.StoryInfoUpdateAction;

import java.io.File;

class CartoonManager$23 implements Runnable {
    final /* synthetic */ CartoonManager this$0;
    final /* synthetic */ File val$cache;
    final /* synthetic */ StoryInfoUpdateAction val$action;

    CartoonManager$23(CartoonManager this$0, File file, StoryInfoUpdateAction storyInfoUpdateAction) {
        this.this$0 = this$0;
        this.val$cache = file;
        this.val$action = storyInfoUpdateAction;
    }

    @Override
    public void run() {
        Logger.log("CartoonManager", "run: send story cache " + this.val$cache.getAbsolutePath());
        this.this$0.uploadStoryInfoLogInner(this.val$action);
        // Deletion follows the call, so if uploadStoryInfoLogInner throws, the cache file is kept.
        this.val$cache.delete();
    }
}
