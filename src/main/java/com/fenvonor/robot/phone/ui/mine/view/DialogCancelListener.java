/*
 * Click listener that passes its stored Dialog to DialogCallback.onDialogAction on each click.
 * With a null callback the click does nothing, and the dialog is not dismissed here.
 */
package com.fenvonor.robot.phone.ui.mine.view;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    final DialogCallback callback;
    final Dialog dialog;

    DialogCancelListener(DialogCallback callback, Dialog dialog){
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        if (callback != null) {
            callback.onDialogAction(dialog);
        }
    }
}
