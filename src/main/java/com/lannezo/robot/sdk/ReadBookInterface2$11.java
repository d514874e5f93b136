package com.lannezo.robot.sdk;

import com.lannezo.robot.sdk.interfac.AutoCorrectCallBack;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.AutoCorrectResult;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.AutoCorrectResult$ResultsBean;
import com.lannezo.robot.sdk.phone.core.TaskRunner$TaskCallback;

/**
 * Handles the auto-correct task result and reports to the callback, which may be null.
 */
final class ReadBookInterface2$11
        implements TaskRunner$TaskCallback {
    final boolean reviseMode;
    final AutoCorrectCallBack callback;

    ReadBookInterface2$11(boolean reviseMode, AutoCorrectCallBack callback) {
        this.reviseMode = reviseMode;
        this.callback = callback;
    }

    @Override
    public void taskFail(String taskName, int code, Object error) {
        if (this.callback != null) {
            this.callback.fail(code, error);
        }
    }

    @Override
    public void taskOk(String taskName, Object result) {
        handleCorrectResult(taskName, (AutoCorrectResult) result);
    }

    /**
     * A null result, a null results list or an empty one counts as failure and reports
     * CORRECT_FAIL. Success reports only the info of the first result.
     */
    public void handleCorrectResult(String taskName, AutoCorrectResult result) {
        if (result != null && result.getResults() != null && !result.getResults().isEmpty()) {
            // Outside revise mode, a transflag of 1 turns trance on and any other value turns it
            // off, and the flip flag is always copied.
            if (!this.reviseMode) {
                if (result.getTransflag() == 1) {
                    ReadBookInterface.setTrance(true);
                } else {
                    ReadBookInterface.setTrance(false);
                }
                ReadBookInterface.setReviseFlipflag(result.getFlipflag());
            } else if (result.getFlipflag() == 1) {
                // In revise mode only a set flip flag is applied
                ReadBookInterface.setReviseFlipflag(result.getFlipflag());
            }
            if (this.callback != null) {
                this.callback.succes("校准成功", ((AutoCorrectResult$ResultsBean) result.getResults().get(0)).getInfo());
            }
        } else if (this.callback != null) {
            this.callback.fail(ReadBookCode.CORRECT_FAIL, "校准失败");
        }
    }
}
