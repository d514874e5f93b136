/*
 * Callback contract for a tap on the right compound drawable of an XEditText.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.search;

import android.view.View;

public interface OnRightDrawableClickListener {
    void onRightDrawableClick(View v);
}
