/*
 * Shows toasts through the engine's context and skips the call when that context is null.
 * showToastFor keeps a toast up by re-showing it on a timer until a stop timer cancels everything.
 */
package com.fenvonor.robot.phone.ui.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.fenvonor.robot.phone.core.ServiceLocator;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtil {

  /**
   * re-show the Toast every three seconds with a Timer and cancel it after THREE_SECONDS milliseconds
   */
  public static void showToastFor(final Toast toast, int THREE_SECONDS) {
    final Timer toastFor = new Timer();
    toastFor.schedule(new TimerTask() {
      @Override
      public void run() {
        toast.show();
      }
    }, 0, 3000);

    // After THREE_SECONDS ms this task cancels the toast and both timers, which ends their timer
    // threads.
    final Timer toastStay = new Timer();
    toastStay.schedule(new TimerTask() {
      @Override
      public void run() {
        toast.cancel();
        toastFor.cancel();
        toastStay.cancel();
      }
    }, THREE_SECONDS);

  }

  public static void showToast(String text) {
    if (ServiceLocator.getEngine().getContext() != null)
      Toast.makeText(ServiceLocator.getEngine().getContext(), text, Toast.LENGTH_SHORT).show();
  }

  public static void showToast(@StringRes int resId) {
    if (ServiceLocator.getEngine().getContext() != null)
      Toast.makeText(ServiceLocator.getEngine().getContext(), resId, Toast.LENGTH_SHORT).show();
  }

  public static void showLongToast(Context context, String text) {
    if (ServiceLocator.getEngine().getContext() != null) {
      Toast toast = Toast.makeText(ServiceLocator.getEngine().getContext(), text, Toast.LENGTH_LONG);
      // With 2000 ms, the first show runs at 0 and the cancel at 2000, before the 3000 ms repeat.
      // The toast therefore appears once and is cut off at two seconds.
      showToastFor(toast, 2000);
    }
  }
}
