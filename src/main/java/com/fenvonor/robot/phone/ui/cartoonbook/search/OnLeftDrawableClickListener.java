/*
 * Callback contract for a tap on the left compound drawable of an XEditText.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.search;

import android.view.View;

public interface OnLeftDrawableClickListener {
    void onLeftDrawableClick(View v);
}
