package com.fenvonor.robot.phone.ui.pager;

import com.fenvonor.robot.phone.ui.dialog.CartoonDialogs;

public class DialogHelper {
    /**
     * Returns the shared CartoonDialogs instance that the button listeners dismiss through.
     */
    public static CartoonDialogs getDialogFactory() {
        return CartoonDialogs.getInstance();
    }

    /**
     * Where a picked image comes from (CartoonDialogs.showPickDialog).
     */
    public interface OnPickListener {
        int CAMERA = 0;
        int GALLERY = 1;

        void onPick(int which);
    }

    /**
     * A cancel of the progress dialog shown by CartoonDialogs.show.
     */
    public interface OnCancelListener {
        void onCancel();
    }
}
