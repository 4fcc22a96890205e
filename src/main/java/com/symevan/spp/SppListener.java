package com.symevan.spp;

import android.bluetooth.BluetoothDevice;

import com.symevan.enums.CardDetected;
import com.symevan.enums.PinPadEvent;

/**
 * Events of a Bluetooth (SPP) reader: discovery (from BTReceiver), the link and the card (from
 * SppHandler, on the main thread).
 */
public interface SppListener {

	void onPinPad(PinPadEvent event);

	/** A reply of the reader, as spaced hex. */
	void onParseData(String data);

	boolean onFindReader(BluetoothDevice device);

	void onCardDetected(CardDetected state);

	void onConnected();

	void onDisconnect();

	void onStartedDiscovery();

	void onFinishedDiscovery();
}
