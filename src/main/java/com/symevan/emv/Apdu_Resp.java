package com.symevan.emv;

import com.symevan.utils.StringUtils;

/**
 * A response APDU for the native kernel: data and status word. A missing reply gives no data and
 * status 00 00.
 */
final class Apdu_Resp {

	byte[] dataOut = new byte[0];
	int sw1;
	int sw2;

	/** From the reply as hex without spaces, data then SW1 SW2; null for no reply. */
	Apdu_Resp(String hex) {
		if (hex == null || hex.length() < 4) {
			return;
		}
		byte[] all = StringUtils.convertHexToBytes(hex);
		dataOut = new byte[all.length - 2];
		System.arraycopy(all, 0, dataOut, 0, dataOut.length);
		sw1 = all[all.length - 2] & 0xff;
		sw2 = all[all.length - 1] & 0xff;
	}
}
