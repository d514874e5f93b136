package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;

/**
 * The answer types of the bookshelf's two-button prompts.
 */
public class BaseDialog {

    /**
     * sure() for the confirming button, believe() for the other one.
     */
    public static abstract class DialogCallback implements ConfirmCallback {
        public abstract void sure();

        public abstract void believe();

        @Override
        public void onConfirm(boolean isChecked) {
            sure();
        }

        @Override
        public void onCancel(boolean isChecked) {
            believe();
        }
    }
}
