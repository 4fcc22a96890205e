/*
 * Listens for Bluetooth broadcasts and passes discovery-started, discovery-finished, device-found
 * and link-disconnected events to each registered SppListener, while answering pairing requests by
 * handing the stored pwd to BTUtils.setPin. registerReceiver must come first: it has BTUtils save
 * the adapter's enabled state, turns the adapter on and subscribes this receiver.
 * unregisterReceiver unsubscribes it and restores that state. start and stop begin or cancel
 * discovery through BTUtils.
 */
package com.symevan.spp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BTReceiver extends BroadcastReceiver {

	private static final String TAG = "BTReceiver";

	private Context context;
	private String pwd;

	private boolean pinFlag;
	/**
	 * Listeners are called in the order added; adding or removing one inside a callback breaks the
	 * ArrayList iteration in onReceive with a ConcurrentModificationException.
	 */
	private List listeners = new ArrayList();

	public BTReceiver(Context ctx) {
		this.context = ctx;
		this.pwd = null;
		this.pinFlag = false;
	}

	/**
	 * Stores the code passed to BTUtils.setPin on every pairing request and sets pinFlag to true;
	 * the other constructor leaves pwd null.
	 */
	public BTReceiver(Context ctx, String pwd) {
		this.context = ctx;
		this.pwd = pwd;
		this.pinFlag = true;
	}

	public void addSppListener(SppListener listener) {
		this.listeners.add(listener);
	}

	public void removeSppListener(SppListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Reflects only calls to start and stop; the discovery-finished broadcast does not clear it.
	 */
	private boolean isDiscovering = false;

	public boolean isDiscovery() {
		return this.isDiscovering;
	}

	public boolean isNeedsPin() {
		return this.pinFlag;
	}

	public void setNeedsPin(boolean pinFlag) {
		this.pinFlag = pinFlag;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null action matches none of the equalsIgnoreCase checks, so such an intent is ignored.
		final String action = intent.getAction();

		if (BluetoothDevice.ACTION_FOUND.equalsIgnoreCase(action)) {
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			Log.d(TAG, "Bluetooth device: " + device.getName() + " state: "
					+ device.getBondState());

			for (Iterator iterator = this.listeners.iterator(); iterator
					.hasNext();) {
				SppListener l = (SppListener) iterator.next();
				l.onFindReader(device);
			}
		} else if (BluetoothDevice.ACTION_PAIRING_REQUEST
				.equalsIgnoreCase(action)) {
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			// On success discovery is cancelled; on failure the result is only logged and no
			// listener is told.
			boolean result = BTUtils.setPin(device, this.pwd);
			if (result) {
				Log.d(TAG, "Bonded: " + device.getName());
				BTUtils.cancelDiscovery();
			} else {
				Log.d(TAG, "Bond failed!");
			}
		} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED
				.equalsIgnoreCase(action)) {
			Log.d(TAG, "Started Discovery");
			for (Iterator iterator = this.listeners.iterator(); iterator
					.hasNext();) {
				SppListener l = (SppListener) iterator.next();
				l.onStartedDiscovery();
			}
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
				.equalsIgnoreCase(action)) {
			Log.d(TAG, "Finished Discovery");
			for (Iterator iterator = this.listeners.iterator(); iterator
					.hasNext();) {
				SppListener l = (SppListener) iterator.next();
				l.onFinishedDiscovery();
			}
		}else if (BluetoothDevice.ACTION_ACL_DISCONNECTED
				.equalsIgnoreCase(action)){
			Log.d(TAG,"Bluetooth deivce is disconnected");
			for (Iterator iterator = this.listeners.iterator(); iterator
					.hasNext();) {
				SppListener l = (SppListener) iterator.next();
				l.onDisconnect();
			}
		}
	}

	public void start() {
		this.isDiscovering = true;
		BTUtils.startDiscovery();
	}

	public void stop() {
		this.isDiscovering = false;
		BTUtils.cancelDiscovery();
	}

	/**
	 * Must be paired with unregisterReceiver on the same Context; the enabled state is backed up
	 * before enabling so restoreEnabled can put it back.
	 */
	public void registerReceiver() {
		BTUtils.backupEnabled();
		BTUtils.enable();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
		this.context.registerReceiver(this, intentFilter);
	}

	public void unregisterReceiver() {
		this.context.unregisterReceiver(this);
		BTUtils.restoreEnabled();
	}
}
