/*
 * Polls a zip4j ProgressMonitor every two seconds and forwards its state to a Handler as messages:
 * 10000 at the start, 10001 with PERCENT on each poll, 10002 when done, and 10003 with ERROR when
 * interrupted. Callers in the package must set handler and provider before run. With no handler,
 * nothing is sent. The sleep blocks the thread that runs it.
 */
package com.fenvonor.robot.phone.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.lingala.zip4j.progress.ProgressMonitor;

final class ProgressPoller
  implements Runnable
{
  Handler handler;
  ProgressMonitor provider;

  public void run()
  {
    try
    {
      if (this.handler != null) {
        this.handler.sendEmptyMessage(10000);

        int percent;
        do
        {
          Thread.sleep(2000L);
          // The first reading comes only after the first sleep, so at least one 10001 message is
          // sent even if the work had already finished.
          percent = this.provider.getPercentDone();
          Bundle bundle = new Bundle();
          bundle.putInt("PERCENT", percent);
          Message message = new Message();
          message.what = 10001;
          message.setData(bundle);

          this.handler.sendMessage(message);
        }
        while (percent < 100 && this.provider.getState() == ProgressMonitor.STATE_BUSY);
        this.handler.sendEmptyMessage(10002);
      }
    } catch (InterruptedException e) {
      Bundle bundle = new Bundle();
      bundle.putString("ERROR", e.getMessage());
      Message message = new Message();
      message.what = 10003;
      message.setData(bundle);

      this.handler.sendMessage(message);
      e.printStackTrace();
    }
  }
}
