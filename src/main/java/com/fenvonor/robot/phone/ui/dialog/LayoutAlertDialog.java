/*
 * An AlertDialog whose content is replaced in onCreate by the given layout id. CartoonDialogs
 * keeps one as its shared progress dialog.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class LayoutAlertDialog extends AlertDialog {
    final CartoonDialogs owner;
    private int layoutId;

    public LayoutAlertDialog(CartoonDialogs owner, Context context, int dialogId, int layoutId) {
        super(context, dialogId);
        this.owner = owner;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
    }
}
