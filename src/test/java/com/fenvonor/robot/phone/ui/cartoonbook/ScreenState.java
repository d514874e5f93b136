package com.fenvonor.robot.phone.ui.cartoonbook;

import com.fenvonor.robot.phone.ui.dialog.CartoonDialogs;

import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * What the screens of an earlier test in the same JVM leave in static fields: ButterKnife's click
 * debouncing stays off when the post that enables it again was dropped with that test's looper,
 * and the dialog factory keeps the dialogs of that test's windows (a kept progress dialog is shown
 * again as it is).
 */
public final class ScreenState {

    private ScreenState() {
    }

    public static void reset() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(CartoonDialogs.class, "progressDialog", null);
        ReflectionHelpers.setStaticField(CartoonDialogs.class, "customDialog", null);
    }
}
