package com.symevan;

/**
 * Keys of the result maps of the key-management commands (Settings.ktc*).
 */
public final class ResultKeys {

	public static final String CODE = "code";
	public static final String MESSAGE = "message";
	public static final String DATA = "data";
}
