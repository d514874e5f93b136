/*
 * Posted by ResultCallback.onCancel; it reopens promptShareRecord with the same saved arguments
 * and leaves the current cartoon audio unchanged.
 */
package com.fenvonor.robot.phone.ui.dialog;

class RetryTask implements Runnable {
    RetryTask(final ResultCallback resultCallback) {
        this.outer = resultCallback;
    }

    @Override
    public void run() {
        CartoonDialogs.promptShareRecord(outer.activity, outer.result, outer.title, outer.owner);
    }

    final ResultCallback outer;
}
