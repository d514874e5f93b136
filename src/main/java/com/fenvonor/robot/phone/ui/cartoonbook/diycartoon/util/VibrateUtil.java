/*
 * Vibrates the device for a given number of milliseconds through the Activity's Vibrator system
 * service.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibrateUtil {

    public static void vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

}
