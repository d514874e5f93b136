/*
 * Navigation targets stored by name in AccountManager2's goto arguments.
 */
package com.fenvonor.robot.phone.ui.account.binding;

public enum GotoType {
    readBook,
    recordBook,
    OtherAnchor
}
