/*
 * Scan modes, each paired with a fixed numeric code.
 */
package com.fenvonor.robot.phone.ui.account.bind;

public enum ScanType {
    inviation(9002),
    isbn(9001);
    int code;

    ScanType(int code) {
        this.code = code;
    }
}
