package com.fenvonor.robot.phone.core.util.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.UUID;

/**
 * The phone's Bluetooth serial (RFCOMM, SPP) link to the robot: the adapter, a listening service
 * and one connection. State 0 none, 1 listening, 2 connecting, 3 connected.
 */
public class BluetoothAdapterWrapper {

    private static final String TAG = "BluetoothAdapterWrapper";

    private static final String SERVICE_NAME = "BluetoothChat";

    /**
     * The standard serial port profile id.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final Activity activity;
    private final BluetoothAdapter adapter;

    private boolean serviceReady;
    private volatile int state = STATE_NONE;
    private BluetoothServerSocket serverSocket;
    private BluetoothSocket socket;
    private BluetoothDevice connectedDevice;

    public BluetoothAdapterWrapper(Activity activity) {
        this.activity = activity;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isAvailable() {
        return adapter != null;
    }

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public void enable() {
        if (adapter != null) {
            adapter.enable();
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return adapter;
    }

    public void startDiscovery() {
        if (adapter != null) {
            adapter.startDiscovery();
        }
    }

    public void cancelDiscovery() {
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }

    public boolean isServiceReady() {
        return serviceReady;
    }

    public void setupService() {
        serviceReady = true;
        state = STATE_NONE;
    }

    /**
     * Listens for the robot connecting to the phone (secure or insecure RFCOMM).
     */
    public void startService(final boolean secure) {
        if (adapter == null || state == STATE_CONNECTED) {
            return;
        }
        closeServer();
        try {
            serverSocket = secure ? adapter.listenUsingRfcommWithServiceRecord(SERVICE_NAME, SPP_UUID)
                    : adapter.listenUsingInsecureRfcommWithServiceRecord(SERVICE_NAME, SPP_UUID);
        } catch (IOException e) {
            Log.e(TAG, "listen failed: " + e);
            return;
        }
        state = STATE_LISTEN;
        final BluetoothServerSocket listening = serverSocket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothSocket accepted = listening.accept();
                    if (accepted != null) {
                        connected(accepted);
                    }
                } catch (IOException e) {
                    Log.d(TAG, "accept ended: " + e);
                }
            }
        }, "BluetoothAccept").start();
    }

    /**
     * Connects to the device of this address ("12:34:56:78:9A:BC") in the background.
     */
    public void connect(String address) {
        connectDevice(address, true);
    }

    /**
     * False when there is no adapter or the address is not a Bluetooth address.
     */
    public boolean connectDevice(String address, final boolean secure) {
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        state = STATE_CONNECTING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket created = null;
                try {
                    created = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                            : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                    adapter.cancelDiscovery();
                    created.connect();
                    connected(created);
                } catch (IOException e) {
                    Log.e(TAG, "connect failed: " + e);
                    if (created != null) {
                        try {
                            created.close();
                        } catch (IOException closeError) {
                            Log.d(TAG, "close: " + closeError);
                        }
                    }
                    state = serviceReady ? STATE_LISTEN : STATE_NONE;
                }
            }
        }, "BluetoothConnect").start();
        return true;
    }

    private synchronized void connected(BluetoothSocket connection) {
        closeServer();
        if (socket != null && socket != connection) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.d(TAG, "close: " + e);
            }
        }
        socket = connection;
        connectedDevice = connection.getRemoteDevice();
        state = STATE_CONNECTED;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleConnected();
            }
        });
    }

    /**
     * Tells the user which robot the phone is connected to.
     */
    public void handleConnected() {
        String name = connectedDevice == null ? "" : connectedDevice.getName();
        Toast.makeText(activity, "已连接 " + name, Toast.LENGTH_SHORT).show();
    }

    public synchronized void disconnect() {
        closeServer();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.d(TAG, "close: " + e);
            }
            socket = null;
        }
        connectedDevice = null;
        state = STATE_NONE;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public int getState() {
        return state;
    }

    private void closeServer() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                Log.d(TAG, "close server: " + e);
            }
            serverSocket = null;
        }
    }
}
