/*
 * A single callback for a click on a view, so one implementation can handle several views.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;

public interface DIYViewListener {
    void onViewClicked(View view);
}
