package com.symevan.ble;

/**
 * Commands that open the reader's PIN pad, one per PIN block type (Settings.bluetoothPinOpen
 * takes only these).
 */
public final class PinPadEvent {

	public static final String PIN_TYPE_DUKPT = "03 03 00 00";
	public static final String PIN_TYPE_3DES = "03 03 00 01";
	public static final String PIN_TYPE_PLAIN = "03 03 00 02";
}
