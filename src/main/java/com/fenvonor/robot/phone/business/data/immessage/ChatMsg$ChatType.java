package com.fenvonor.robot.phone.business.data.immessage;

/**
 * Renaming a constant changes the name that is printed and serialised.
 */
public enum ChatMsg$ChatType {
    baby, numen
}
