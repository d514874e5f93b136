/*
 * Singleton that scans for nearby Bluetooth devices, keeps a de-duplicated list of their labels,
 * shows that list in a popup and connects to the entry the user picks. Each getInstance call
 * rebinds the shared instance to the given activity, moving the broadcast receiver from the
 * previous activity to the new one. As ACTION_FOUND broadcasts arrive, the receiver fills
 * deviceNames and deviceAddressSet. The same list object is handed to the popup, and
 * refreshWifiList is called after each change. Picking an entry cancels discovery, connects to the
 * address cut from the label and unregisters the receiver.
 */
package com.fenvonor.robot.phone.ui.account.wifiset;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.util.bluetooth.BluetoothAdapterWrapper;
import com.fenvonor.robot.phone.ui.util.DialogUtil;
import com.fenvonor.robot.phone.ui.util.WifiSelectListener;

import java.util.ArrayList;
import java.util.HashSet;

public class BluetoothClient {
    /**
     * Replaced with a new wrapper on every initialize, so it always belongs to the activity passed
     * last.
     */
    BluetoothAdapterWrapper bluetooth;

    private Activity activity;
    /**
     * Created eagerly and shared by all callers, together with the activity, the lists and the
     * receiver registration.
     */
    private static BluetoothClient instance = new BluetoothClient();


    /**
     * Popup labels in the form name, newline, address, or the single placeholder entry while
     * nothing has been found.
     */
    ArrayList<String> deviceNames = new ArrayList<>();
    /**
     * Addresses seen since the last startDiscovery, used to keep a device from being listed twice.
     */
    HashSet<String> deviceAddressSet = new HashSet<>();


    private BluetoothClient() {

    }

    /**
     * Must be called before any other method, because bluetooth and activity are assigned only in
     * initialize.
     */
    public static BluetoothClient getInstance(Activity activity) {
        instance.initialize(activity);

        return instance;
    }

    private void initialize(Activity activity) {
        // Removes the receiver from the old activity so it is not left registered there.
        // IllegalArgumentException is thrown when it is not registered, for example after
        // stopDiscovery already removed it.
        if (this.activity != null) {
            try {
                this.activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        this.activity = activity;
        bluetooth = new BluetoothAdapterWrapper(activity);
        // Without an adapter the activity is finished and no receivers are registered.
        if (!bluetooth.isAvailable()) {
            activity.finish();
            return;
        }
        checkBluetoothState();
        registerReceivers();

    }

    /**
     * One receiver is registered under two filters, so onReceive has to branch on the action.
     */
    private void registerReceivers() {
        IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        activity.registerReceiver(receiver, foundFilter);

        IntentFilter DoneFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        activity.registerReceiver(receiver, DoneFilter);
    }


    public BluetoothAdapterWrapper getBluetooth() {
        return bluetooth;
    }


    public boolean connectDevice(String deviceID) {
        return bluetooth.connectDevice(deviceID, true);
    }

    /**
     * When the wrapper reports state 3, the popup is not shown and handleConnected runs instead.
     * Discovery is started in both cases.
     */
    public void showDevices() {
        checkBluetoothState();
        if (bluetooth.getState() == 3) {
            bluetooth.handleConnected();
        } else {
            DialogUtil.getInstance().showWifiListPopup(
                    activity.findViewById(R.id.common_webview),
                    deviceNames,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup's refresh control restarts the scan, which clears the
                            // list.
                            startDiscovery();
                            DialogUtil.getInstance().startRotation(v);
                        }
                    },
                    new WifiSelectListener() {
                        @Override
                        public void onWifiSelected(String deviceId) {
                            onDeviceSelected(deviceId);
                        }
                    });

        }
        startDiscovery();
    }


    public void disconnect() {
        bluetooth.disconnect();
    }

    /**
     * After this, found devices no longer update the list until getInstance registers the receiver
     * again.
     */
    private void stopDiscovery() {
        bluetooth.getBluetoothAdapter().cancelDiscovery();
        if (activity != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    final void startDiscovery() {
        Logger.logDebug("BluetoothClient", "doDiscovery: ");

        // Resets the list and the seen-address set, then adds the placeholder so the popup never
        // shows an empty list at the start of a scan.
        deviceNames.clear();
        deviceNames.clear();
        deviceAddressSet.clear();

        deviceNames.add("未发现设备");


        // Any scan already running is cancelled before a new one starts.
        if (bluetooth.getBluetoothAdapter().isDiscovering()) {
            bluetooth.cancelDiscovery();
        }
        bluetooth.startDiscovery();

        DialogUtil.getInstance().setMessage("正在搜索蓝牙");
        DialogUtil.getInstance().refreshWifiList();

    }

    /**
     * If Bluetooth is off, it only requests enabling and sets up no service. The service is set up
     * on a later call, once the adapter is enabled.
     */
    private void checkBluetoothState() {
        if (!bluetooth.isEnabled()) {
            bluetooth.enable();
        } else {
            if (bluetooth.isServiceReady()) {
            } else {
                bluetooth.setupService();
                bluetooth.startService(false);
            }
        }
    }


    private void onDeviceSelected(String deviceId) {
        // Selecting the placeholder does nothing.
        if (!deviceId.equals("未发现设备")) {
            if (bluetooth.getBluetoothAdapter().isDiscovering()) {
                bluetooth.cancelDiscovery();
            }

            // each entry ends with the 17-character device address
            String address = deviceId.substring(deviceId.length() - 17);
            bluetooth.connect(address);
            stopDiscovery();

            DialogUtil.getInstance().dismissSilentAlertPopup();
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // The placeholder is dropped on the first found broadcast even if that device is
                // then filtered out, which can leave the list empty.
                if (deviceNames.size() > 0 && deviceNames.get(0).equals("未发现设备")) {
                    deviceNames.remove("未发现设备");
                }
                // Only devices whose names start with BOBODROID are listed. Duplicates are matched
                // by address, so an empty list always takes the device, and otherwise only an unseen
                // address is added.
                if (device.getName() != null && device.getName().startsWith("BOBODROID")) {
                    if (deviceNames.size() > 0 && !deviceAddressSet.contains(device.getAddress())) {
                        deviceNames.add(describeDevice(device));
                    } else if (deviceNames.size() == 0) {
                        deviceNames.add(describeDevice(device));
                    }
                    // Recorded whether or not the address was new, since the set ignores
                    // duplicates.
                    deviceAddressSet.add(device.getAddress());
                }
                Logger.logDebug("BluetoothClient", "onReceive: " + device.getName() + "iscontain " + deviceAddressSet.contains(device.getName()));
                DialogUtil.getInstance().refreshWifiList();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // When a scan ends with no connection, the user is prompted to choose a device and
                // the spinner stops.
                if (!bluetooth.isConnected()) {
                    DialogUtil.getInstance().setMessage("请点击选择蓝牙");
                    DialogUtil.getInstance().stopRotation();
                }
            }
        }

    };

    /**
     * onDeviceSelected relies on the address being the last part of this label.
     */
    private String describeDevice(BluetoothDevice device) {
        return device.getName() + "\n" + device.getAddress();
    }
}
