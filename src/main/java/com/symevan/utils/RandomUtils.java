package com.symevan.utils;

import java.security.SecureRandom;

public final class RandomUtils {

	private static final SecureRandom RANDOM = new SecureRandom();

	/** A random string of the given number of lower-case hex digits. */
	public static String generateHexString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
		}
		return sb.toString();
	}
}
