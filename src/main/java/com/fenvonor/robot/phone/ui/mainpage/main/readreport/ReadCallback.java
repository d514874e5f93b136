/*
 * Error hook whose onError does nothing unless a subclass overrides it.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

public class ReadCallback {
    public void onError(int errCode, String msg) {

    }
}
