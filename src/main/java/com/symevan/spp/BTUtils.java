package com.symevan.spp;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

/**
 * The default Bluetooth adapter: switching it on for the reader and back to how it was found,
 * discovery, and answering a pairing request with a PIN.
 */
@SuppressLint("MissingPermission")
final class BTUtils {

	private static final String TAG = "BTUtils";
	private static boolean wasEnabled = true;

	static void backupEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		wasEnabled = adapter == null || adapter.isEnabled();
	}

	static void enable() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		try {
			if (adapter != null && !adapter.isEnabled()) {
				adapter.enable();
			}
		} catch (SecurityException e) {
			Log.d(TAG, "enable: " + e.getMessage());
		}
	}

	static void restoreEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		try {
			if (adapter != null && !wasEnabled && adapter.isEnabled()) {
				adapter.disable();
			}
		} catch (SecurityException e) {
			Log.d(TAG, "disable: " + e.getMessage());
		}
	}

	static void startDiscovery() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		try {
			if (adapter != null) {
				adapter.cancelDiscovery();
				adapter.startDiscovery();
			}
		} catch (SecurityException e) {
			Log.d(TAG, "startDiscovery: " + e.getMessage());
		}
	}

	static void cancelDiscovery() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		try {
			if (adapter != null) {
				adapter.cancelDiscovery();
			}
		} catch (SecurityException e) {
			Log.d(TAG, "cancelDiscovery: " + e.getMessage());
		}
	}

	/** Answers a pairing request with the PIN; false when there is none or it is refused. */
	static boolean setPin(BluetoothDevice device, String pin) {
		if (pin == null) {
			return false;
		}
		try {
			return device.setPin(pin.getBytes());
		} catch (SecurityException e) {
			Log.d(TAG, "setPin: " + e.getMessage());
			return false;
		}
	}
}
