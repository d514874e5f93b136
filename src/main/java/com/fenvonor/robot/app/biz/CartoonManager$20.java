/*
 * Task that runs uploadStoryInfoLogInner with the captured name, cid, begin listen time and story
 * mode, so the upload can be deferred to whatever runs this Runnable.
 */
package com.fenvonor.robot.app.biz;

class CartoonManager$20 implements Runnable {
    final /* synthetic */ CartoonManager this$0;
    final /* synthetic */ long val$beginListenTime;
    final /* synthetic */ int val$cid;
    final /* synthetic */ String val$name;
    final /* synthetic */ String val$storyMode;

    CartoonManager$20(CartoonManager this$0, String str, int i, long j, String str2) {
        this.this$0 = this$0;
        this.val$name = str;
        this.val$cid = i;
        this.val$beginListenTime = j;
        this.val$storyMode = str2;
    }

    @Override
    public void run() {
        this.this$0.uploadStoryInfoLogInner(this.val$name, this.val$cid, this.val$beginListenTime, this.val$storyMode);
    }
}
