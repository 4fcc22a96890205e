package com.symevan.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (ECB, no padding) on hex text. A 16-byte key is used as K1 K2 K1.
 */
public final class MessageDigestUtils {

	public static String encodeTripleDES(String hexData, String hexKey) throws Exception {
		return tripleDES(Cipher.ENCRYPT_MODE, hexData, hexKey);
	}

	public static String decodeTripleDES(String hexData, String hexKey) throws Exception {
		return tripleDES(Cipher.DECRYPT_MODE, hexData, hexKey);
	}

	private static String tripleDES(int mode, String hexData, String hexKey) throws Exception {
		byte[] key = StringUtils.convertHexToBytes(hexKey);
		if (key.length == 16) {
			byte[] full = new byte[24];
			System.arraycopy(key, 0, full, 0, 16);
			System.arraycopy(key, 0, full, 16, 8);
			key = full;
		}
		Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "DESede"));
		return StringUtils.convertBytesToHex(cipher.doFinal(StringUtils.convertHexToBytes(hexData)));
	}
}
