/*
 * Callback invoked with a dialog, so the handler can dismiss or inspect it.
 */
package com.fenvonor.robot.phone.ui.mine.view;

import android.app.Dialog;

public interface DialogCallback {

    void onDialogAction(Dialog dialog);
}
