/*
 * Provides a no-op handleResult(flag, errMsg) that callers can override to receive a result code
 * and error message.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.view;

public class BookshelfCallback {
    public void handleResult(int flag, String errMsg) {
    }
}
