/*
 * Handles the cancel button of the confirm dialog: it dismisses through the owner and reports the
 * checkbox state to onCancel when a callback exists. It hides the soft keyboard only when the
 * checkbox was shown, matching the open request made in ConfirmDialogBinder.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.fenvonor.robot.phone.core.util.ToastUtil;

class OkClickListener implements View.OnClickListener {
    OkClickListener(final ConfirmDialogBinder confirmDialogBinder, final CheckBox checkBox) {
        this.outer = confirmDialogBinder;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // 取消
        outer.owner.dismissCustomDialog();
        if (outer.listener != null) {
            outer.listener.onCancel(checkBox.isChecked());
        }
        if (outer.showCheckBox) {
            ToastUtil.setSoftInputVisible(false, checkBox);
        }
    }

    final ConfirmDialogBinder outer;
    final CheckBox checkBox;
}
