/*
 * Holds two fixed integer string identifiers in a class that cannot be instantiated.
 */
package com.lannezo.res;

public final class StringRes2 {
    public static final int messageStringId = 2131689525;
    public static final int titleStringId = 2131690792;

    private StringRes2() {
    }
}
