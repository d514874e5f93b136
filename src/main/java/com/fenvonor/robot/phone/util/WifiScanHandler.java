/*
 * Paces Wi-Fi scans for WifiConnector using message 0. Each message enables Wi-Fi if needed,
 * starts a scan and posts the next message 5 s later. A refused scan, or a message after three
 * scans, reports failure and calls WifiConnector.release. Shared state goes through
 * WifiConnector.instance, and the handler uses its constructing thread's looper.
 */
package com.fenvonor.robot.phone.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.fenvonor.lib.log.Logger;

@SuppressLint("HandlerLeak")
class WifiScanHandler extends Handler
{

    private int retryCount = 0;

    void scheduleScan()
    {
        // A pending scan message is left alone so that repeated calls do not start a second chain.
        if (!hasMessages(0))
        {
            sendEmptyMessage(0);
        }
    }

    void resetAndScan()
    {
        if (!WifiConnector.instance.receiverRegistered)
        {
            WifiConnector.instance.context.registerReceiver(WifiConnector.instance.receiver, WifiConnector.instance.filter);
            WifiConnector.instance.receiverRegistered = true;
        }
        // Dropping any pending message first keeps a single chain; retryCount is not reset here.
        removeMessages(0);
        sendEmptyMessage(0);
    }

    void stopScan()
    {
        retryCount = 0;
        WifiConnector.instance.scanning = false;
        removeMessages(0);
    }

    @Override
    public void handleMessage(Message msg)
    {
        // With retryCount starting at 0, scans run at 0 s, 5 s and 10 s. The message at 15 s finds
        // the count at 3 and fails.
        if (retryCount < 3)
        {
            retryCount++;
            WifiConnector.instance.scanning = true;
            if (!WifiConnector.instance.wifiManager.isWifiEnabled())
            {
                WifiConnector.instance.wifiManager.setWifiEnabled(true);
            }
            boolean result = WifiConnector.instance.wifiManager.startScan();
            Logger.debug(WifiConnector.TAG, "startScan:" + result);
            if (!result)
            {
                if (WifiConnector.instance.listener != null)
                {
                    Logger.debug(WifiConnector.TAG, "handleMessage: failed1");
                    WifiConnector.instance.listener.onConnectFailed();
                    WifiConnector.instance.listener.onResult(false);
                }
                WifiConnector.release();
            }
            else
            {
                sendEmptyMessageDelayed(0, 5000);
            }
        }
        else
        {
            retryCount = 0;
            WifiConnector.instance.scanning = false;
            if (WifiConnector.instance.listener != null)
            {
                Logger.debug(WifiConnector.TAG, "handleMessage: failed2");
                WifiConnector.instance.listener.onConnectFailed();
                WifiConnector.instance.listener.onResult(false);
            }
            WifiConnector.release();
        }
    }
}
