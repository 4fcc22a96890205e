package com.symevan.helper;

/**
 * Modes of Mifare (M1) commands: plain (class 20) or DUKPT-encrypted (class 21).
 */
public final class M1Helper {

	public static final String _PLAINTEXT = "plaintext";
	public static final String _DUKPT = "dukpt";
}
