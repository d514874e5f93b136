/*
 * Callback that hands a selected position to its implementer as an int.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.view;

public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
