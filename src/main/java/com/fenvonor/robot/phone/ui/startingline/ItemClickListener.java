/*
 * Callback contract handing over the clicked item's view.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View holder);
}
