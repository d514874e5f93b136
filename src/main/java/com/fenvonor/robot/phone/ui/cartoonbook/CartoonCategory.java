/*
 * Three book categories, each with a fixed integer code from 0 to 2 that getTypeCode returns.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

public enum  CartoonCategory {
    cartoontype(0),
    activitytype(1),
    authortype(2);

    public int typeCode;

    CartoonCategory(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }
}
