/*
 * Dialog show listener that moves the cursor of the given EditText to the end of its current text
 * as the dialog appears.
 */
package com.fenvonor.robot.phone.ui.mine.view;

import android.content.DialogInterface;
import android.widget.EditText;

final class CursorToEndOnShowListener implements DialogInterface.OnShowListener {
    final EditText editText;

    CursorToEndOnShowListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        editText.setSelection(editText.getText().length());
    }
}
