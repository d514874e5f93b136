/*
 * Click listener that hands its stored Dialog to DialogCallback.onDialogAction on each click. It
 * does nothing when the callback is null and leaves any dismissal to the callback.
 */
package com.fenvonor.robot.phone.ui.mine.view;

import android.app.Dialog;
import android.view.View;

final class DialogConfirmListener implements View.OnClickListener {
    final DialogCallback callback;
    final Dialog dialog;

    DialogConfirmListener(DialogCallback callback, Dialog dialog){
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        if (callback != null) {
            callback.onDialogAction(dialog);
        }
    }
}
