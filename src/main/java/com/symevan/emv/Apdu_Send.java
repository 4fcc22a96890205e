package com.symevan.emv;

import com.symevan.Settings;
import com.symevan.utils.StringUtils;

/**
 * A command APDU made by the native kernel: header (CLA INS P1 P2), data (null if none) and Le
 * (-1 if none).
 */
final class Apdu_Send {

	byte[] command;
	byte[] dataIn;
	int le;

	/** The APDU as spaced hex, with Lc before the data. */
	String toApdu() {
		StringBuilder sb = new StringBuilder(StringUtils.convertBytesToHex(command));
		if (dataIn != null) {
			sb.append(Settings.getHexString(dataIn.length)).append(StringUtils.convertBytesToHex(dataIn));
		}
		if (le >= 0) {
			sb.append(Settings.getHexString(le));
		}
		return sb.toString().replaceAll("..", "$0 ").trim();
	}
}
