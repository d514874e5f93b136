package com.fenvonor.robot.phone.ui.pager;

import com.fenvonor.robot.phone.ui.dialog.CartoonDialogs;

public class DialogHelper {
    /**
     * Returns the shared CartoonDialogs instance that the button listeners dismiss through.
     */
    public static CartoonDialogs getDialogFactory() {
        return CartoonDialogs.getInstance();
    }
}
