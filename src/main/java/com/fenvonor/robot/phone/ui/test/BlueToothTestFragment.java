/*
 * Test screen that scans for Bluetooth devices, lists matching names, lets the user pick one to
 * connect to and sends a fixed string. onCreateView binds the views and then runs setupBluetooth.
 * That method creates the device map, gets the shared BluetoothHelper with a found-device
 * listener, adds a state listener and starts the scan. Found devices fill the map that the chooser
 * dialog reads. Connect and send go through the same helper, which is closed in onDestroyView.
 */
package com.fenvonor.robot.phone.ui.test;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.BluetoothDeviceListener;
import com.fenvonor.robot.phone.util.BluetoothHelper;
import com.fenvonor.robot.phone.util.BluetoothStateListener;
import com.fenvonor.robot.phone.util.ConnectionState;

import java.util.HashMap;

public class BlueToothTestFragment extends Fragment {
    @Bind(R.id.tvBluetoothId)
    TextView tvBluetoothId;
    BluetoothHelper bluetoothHelper;
    /**
     * Keyed by device name, so a later device with the same name replaces the earlier entry.
     */
    HashMap<String, BluetoothDevice> devices;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bluetooth_test, container, false);
        ButterKnife.bind(this, view);
        setupBluetooth();
        return view;
    }

    private void setupBluetooth() {
        devices = new HashMap<>();
        bluetoothHelper = BluetoothHelper.getInstance(getActivity(), new BluetoothDeviceListener() {
            @Override
            public void onDeviceFound(BluetoothDevice bluetoothDevice) {
                // Only devices whose name starts with the helper's prefix are shown or offered in
                // the chooser.
                if (bluetoothDevice.getName().startsWith(BluetoothHelper.DEVICE_NAME_PREFIX)) {
                    // Each match is appended as a new line under the existing text.
                    tvBluetoothId.setText(tvBluetoothId.getText() + "\r\n" + bluetoothDevice.getName());
                    devices.put(bluetoothDevice.getName(), bluetoothDevice);
                }
            }
        });

         bluetoothHelper.setStateListener(new BluetoothStateListener() {
                    @Override
                    public void onStateChanged(ConnectionState connectionState) {
                        // Only the connected state is handled, and it replaces the listed names
                        // with a status word.
                        if(connectionState == ConnectionState.connected){
                            tvBluetoothId.setText("conned");
                        }
                    }
                });
        bluetoothHelper.startScan();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The helper is closed after unbinding, ending scanning and any connection started here.
        bluetoothHelper.close();
    }

    @OnClick(R.id.btn_test_send)
    public void send() {
        bluetoothHelper.send("hello world");
    }

    @OnClick(R.id.btn_test_choose)
    public void onClick() {
        showDeviceChooser();
    }

    private void showDeviceChooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext() , R.style.Theme_AppCompat_Light_Dialog_MinWidth);
        builder.setTitle("请选择网络");

        // The names are snapshotted when the dialog opens; the chosen index maps back through this
        // array to the device. An empty map gives a dialog with no choices.
        final String[] deviceNames = devices.keySet().toArray(new String[0]);
        // -1 means no item is preselected; a choice dismisses the dialog and connects at once.
        builder.setSingleChoiceItems(deviceNames, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                bluetoothHelper.connect(devices.get(deviceNames[which]));
            }
        });
        builder.show();
    }
}
