package com.fenvonor.robot.phone.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

/**
 * Scans for Bluetooth devices and talks to one over a serial (RFCOMM, SPP) connection: found
 * devices go to the BluetoothDeviceListener, connection states to the BluetoothStateListener.
 */
public class BluetoothHelper {

    private static final String TAG = "BluetoothHelper";

    /**
     * Name prefix of the robots.
     */
    public static final String DEVICE_NAME_PREFIX = "BOBODROID";

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static BluetoothHelper instance;

    private final Context context;
    private final BluetoothAdapter adapter;
    private BluetoothDeviceListener deviceListener;
    private BluetoothStateListener stateListener;
    private volatile BluetoothSocket socket;
    private int connectGeneration;
    private boolean receiverRegistered;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && device.getName() != null && deviceListener != null) {
                    deviceListener.onDeviceFound(device);
                }
            }
        }
    };

    private BluetoothHelper(Context context) {
        this.context = context.getApplicationContext();
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * The one helper, now reporting found devices to this listener.
     */
    public static synchronized BluetoothHelper getInstance(Context context, BluetoothDeviceListener listener) {
        if (instance == null) {
            instance = new BluetoothHelper(context);
        }
        instance.deviceListener = listener;
        return instance;
    }

    public void setStateListener(BluetoothStateListener listener) {
        this.stateListener = listener;
    }

    public void startScan() {
        if (adapter == null) {
            notifyState(ConnectionState.error);
            return;
        }
        if (!receiverRegistered) {
            context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            receiverRegistered = true;
        }
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        adapter.startDiscovery();
    }

    /**
     * Connects in the background; the outcome comes as a state.
     */
    public void connect(final BluetoothDevice device) {
        if (adapter == null || device == null) {
            notifyState(ConnectionState.error);
            return;
        }
        notifyState(ConnectionState.connecting);
        final int generation;
        synchronized (this) {
            generation = ++connectGeneration;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket created = null;
                try {
                    adapter.cancelDiscovery();
                    created = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    created.connect();
                    BluetoothSocket old;
                    synchronized (BluetoothHelper.this) {
                        if (generation != connectGeneration) {
                            closeQuietly(created);
                            return;
                        }
                        old = socket;
                        socket = created;
                    }
                    closeQuietly(old);
                    notifyState(ConnectionState.connected);
                } catch (IOException e) {
                    Log.e(TAG, "connect: " + e);
                    closeQuietly(created);
                    notifyState(ConnectionState.error);
                }
            }
        }, "BluetoothHelper").start();
    }

    /**
     * Writes the text (UTF-8) to the connected device; nothing without a connection.
     */
    public void send(String text) {
        if (socket == null) {
            Log.w(TAG, "send without connection: " + text);
            return;
        }
        try {
            socket.getOutputStream().write(text.getBytes("UTF-8"));
            socket.getOutputStream().flush();
        } catch (IOException e) {
            Log.e(TAG, "send: " + e);
            notifyState(ConnectionState.error);
        }
    }

    public void close() {
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        synchronized (this) {
            connectGeneration++;
            if (socket != null) {
                closeQuietly(socket);
                socket = null;
                notifyState(ConnectionState.unconnected);
            }
        }
    }

    private static void closeQuietly(BluetoothSocket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException e) {
            Log.d(TAG, "close: " + e);
        }
    }

    /**
     * On the main thread, since listeners update views.
     */
    private void notifyState(final ConnectionState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(state);
                }
            }
        });
    }
}
