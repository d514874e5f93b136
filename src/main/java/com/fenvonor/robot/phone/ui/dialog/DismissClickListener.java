/*
 * Closes the tab dialog directly on its own InflatedDialog rather than through CartoonDialogs,
 * then runs the binder's onComplete task if one was given.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    DismissClickListener(final TabDialogBinder tabDialogBinder, final InflatedDialog inflatedDialog) {
        this.outer = tabDialogBinder;
        this.dialog = inflatedDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (outer.onComplete != null) {
            outer.onComplete.run();
        }
    }

    final TabDialogBinder outer;
    final InflatedDialog dialog;
}
