package com.symevan.utils;

import java.nio.charset.StandardCharsets;

public final class StringUtils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** Bytes as lower-case hex without spaces. */
	public static String convertBytesToHex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
		}
		return sb.toString();
	}

	/** Hex without spaces (either case) as bytes. */
	public static byte[] convertHexToBytes(String hex) {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return data;
	}

	/** One hex byte as eight bits, most significant first: "a5" gives "10100101". */
	public static String convertHexToBinary(String hexByte) {
		String bits = Integer.toBinaryString(Integer.parseInt(hexByte.trim(), 16) | 0x100);
		return bits.substring(bits.length() - 8);
	}

	/** The text's bytes as lower-case hex. */
	public static String convertStringToHex(String text) {
		return convertBytesToHex(text.getBytes(StandardCharsets.ISO_8859_1));
	}
}
