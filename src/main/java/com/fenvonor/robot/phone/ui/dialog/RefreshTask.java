/*
 * Posted by ResultCallback.onConfirm; it reruns promptShareRecord with the activity, result, title
 * and event that the callback holds.
 */
package com.fenvonor.robot.phone.ui.dialog;

class RefreshTask implements Runnable {
    RefreshTask(final ResultCallback resultCallback) {
        this.outer = resultCallback;
    }

    @Override
    public void run() {
        CartoonDialogs.promptShareRecord(outer.activity, outer.result, outer.title, outer.owner);
    }

    final ResultCallback outer;
}
