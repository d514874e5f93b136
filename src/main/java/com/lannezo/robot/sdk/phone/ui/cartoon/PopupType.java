package com.lannezo.robot.sdk.phone.ui.cartoon;

/**
 * Popup kinds, as plain constants with no fields or behavior.
 */
public enum PopupType {
    weifanye, changeBook, download_fail,reg_failed_overtime, nointernet, close, close_overtime,close_short, close_concentrate,error,pause_overtime
}
