/*
 * Holds one fixed integer layout identifier in a class that cannot be instantiated.
 */
package com.lannezo.res;

public final class LayoutRes {
    public static final int mainLayoutId = 2130903380;

    private LayoutRes() {
    }
}
