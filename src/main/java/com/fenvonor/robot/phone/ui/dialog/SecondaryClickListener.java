/*
 * Cancel handler for the simple dialog: it dismisses through the owner, then calls onCancel(false)
 * unconditionally, as that dialog shows no checkbox.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
    SecondaryClickListener(SimpleDialogBinder simpleDialogBinder) {
        this.outer = simpleDialogBinder;
    }

    @Override
    public void onClick(View view) {
        this.outer.owner.dismissCustomDialog();
        this.outer.listener.onCancel(false);
    }

    final SimpleDialogBinder outer;
}
