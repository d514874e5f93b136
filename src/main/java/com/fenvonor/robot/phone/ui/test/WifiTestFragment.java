/*
 * Test screen that, on a button tap, asks WifiConnector to join a fixed network and reports each
 * stage as a toast. onCreateView binds the views and fetches the CartoonManager and WifiConnector
 * singletons through initManagers, so the connector exists before any tap. The connector's
 * receiver is unregistered when a result arrives and again when the view is destroyed.
 */
package com.fenvonor.robot.phone.ui.test;

import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.util.WifiConnectListener;
import com.fenvonor.robot.phone.util.WifiConnector;

public class WifiTestFragment extends Fragment{
    @Bind(R.id.tvCurrentSsid) TextView tvCurrentSsid;

    private CartoonManager cartoonManager;
    WifiConnector wifiHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test, container, false);
        ButterKnife.bind(this, view);
        initManagers();
        return view;
    }

    @OnClick(R.id.btn_test)
    public void onTestClick(View view) {
       connectWifi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregisters even if no connection was attempted or the result callback already
        // unregistered.
        wifiHelper.unregisterReceiver();
    }

    private void connectWifi() {

        // The listener reports progress with the start, connected and failed callbacks, and
        // onResult ends the attempt.
        wifiHelper.connect("TestNetwork1", "WIFI_PASSWORD", new WifiConnectListener() {
            @Override
            public void onConnecting(String ssid) {
                ToastUtil.show("start");
            }

            @Override
            public void onConnected(WifiInfo wifiInfo) {
                ToastUtil.show("sucess");
            }

            @Override
            public void onConnectFailed() {
                ToastUtil.show("failed");
            }
            @Override
            public void onResult(boolean success) {
                // The receiver is released as soon as the outcome is known, before the toast shows
                // the boolean result.
                wifiHelper.unregisterReceiver();
                ToastUtil.show("" + success);
            }
        });
    }

    private void initManagers() {
        cartoonManager = CartoonManager.getInstance(getContext());
        wifiHelper = WifiConnector.getInstance(getContext());
    }
}
