/*
 * Relays SDK connection events to the ConnectionListener held in HXFunction.mConListener, and does
 * nothing when that field is null. Connect events are passed on the SDK's calling thread, while
 * disconnects are moved through runUIThread and sorted by error code.
 */
package com.fenvonor.imlib.func;

import com.fenvonor.base.log.Logger;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.NetUtils;

class HXConnectionListener implements EMConnectionListener {


    final HXFunction function;

    public HXConnectionListener(HXFunction hxFunction) {
        function = hxFunction;
    }

    @Override
    public void onConnected() {
        function.logD("HXConnectionListener:" + "onConnected");
        if (function.mConListener != null) function.mConListener.onConnected();
    }

    @Override
    public void onDisconnected(final int error) {
        function.logD("HXConnectionListener:" + "onDisconnected：" + error);
        // mConListener is read when the runnable runs, so a listener swapped in meanwhile receives
        // the event.
        function.runUIThread(new Runnable() {
            @Override
            public void run() {
                Logger.log("IM_FUNC", " listener :" + function.mConListener + "  error " + error);
                if (function.mConListener != null) {
                    // The listed codes are checked first; any other code becomes serverError when
                    // NetUtils sees a network and netFail otherwise, so code 2 with no network
                    // gives netFail(2).
                    if (error == 207) {
                        function.mConListener.beanRemoved();
                    } else if (error == 206 || error == 217) {
                        function.mConListener.remoteLogin();
                    } else if (error == 202 || error == 201) {
                        function.mConListener.passwordChange(error);
                    } else if (NetUtils.hasNetwork(function.mApp)) {
                        function.mConListener.serverError(error);
                    } else {
                        function.mConListener.netFail(error);
                    }
                }
            }
        });
    }
}
