package com.symevan;

/**
 * Replies and notices of the reader, as the payload of a "25 LEN payload" frame in spaced hex.
 */
public final class ResponseCodes {

	public static final String ERROR_RESPONSE = "ff 3f 00 00 00 00 00 00";
	public static final String BUSY_RESPONSE = "32 3f 00 00 00 00 00 00";
	public static final String FAIL_RESPONSE = "33 3f 00 00 00 00 00 00";

	/** unsolicited: a chip card was inserted ("I?" 01) or removed ("I?" 00) */
	public static final String IC_INSERTED_PREFIX = "49 3f 01";
	public static final String IC_REMOVED_PREFIX = "49 3f 00";
	/** unsolicited: a card was swiped ("M?"), then tracks 1 to 3, each as length byte + ASCII */
	public static final String MAG_DATA_PREFIX = "4d 3f";
	/** unsolicited: a PIN-pad key ("K?"), then the key as one ASCII byte */
	public static final String PIN_KEY_PREFIX = "4b 3f";
}
