/*
 * Click listener that empties the given EditText whenever the view it is attached to is clicked.
 */
package com.fenvonor.robot.phone.ui.mine.view;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
    final EditText editText;

    ClearTextClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
    }
}
