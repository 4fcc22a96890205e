/*
 * Reacts to USB attach and detach broadcasts for a UsbHandler by reading its package-visible
 * started and connected flags. A detach reports a stop when the device was open, then disconnects
 * and closes. An attach while not connected reconnects only when auto-connect is on.
 */
package com.symevan.usb;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class UsbEventReceiver extends BroadcastReceiver {
	private final UsbHandler owner;

	UsbEventReceiver(UsbHandler usbHandler) {
		super();
		owner = usbHandler;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d(UsbHandler.TAG, "action:" + action);
		if ("android.hardware.usb.action.USB_DEVICE_DETACHED"
				.equals(action)) {
			if (this.owner.started > 0) {
				this.owner.onStopped();
			}
			this.owner.notifyDisconnected();
		} else {
			if ("android.hardware.usb.action.USB_DEVICE_ATTACHED"
					.equals(action)) {
				if (this.owner.connected) {
					return;
				}
				if ((this.owner.isAutoConn())) {
					this.owner.connect();
					// connect() has already announced the connection, so this call returns at once
					// when connect() set connected.
					if (this.owner.started > 0) {
						this.owner.notifyConnected();
					}
				}
			}
		}
	}
}
