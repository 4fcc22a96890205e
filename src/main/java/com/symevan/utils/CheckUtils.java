/*
 * Static null and emptiness checks for strings, collections, maps and arrays, plus substring and
 * prefix tests on strings. The blank checks trim first, so whitespace-only text counts as empty,
 * and the substring and prefix tests return false for null or blank input.
 */
package com.symevan.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CheckUtils {
	/**
	 * Dispatches on the runtime type: any other non-null object, such as an Integer, is never
	 * empty, and arrays of any component type are measured through reflection.
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof String) {
			return ((String) obj).trim().equals("");
		} else if (obj instanceof Collection) {
			return ((Collection) obj).size() == 0;
		} else if (obj instanceof Map) {
			return ((Map) obj).size() == 0;
		} else if (obj.getClass().isArray()) {
			return Array.getLength(obj) == 0;
		} else {
			return false;
		}
	}

	// string
	public static boolean isEmptyString(String str) {
		if (str == null || str.trim().isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	// list
	public static boolean isEmptyList(List list) {
		if (list == null || list.size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	// array
	public static boolean isEmptyArray(String str[]) {
		if (str == null || str.length == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isNotNull(Object obj) {
		if (obj == null) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isNotBlank(String str) {
		if (str == null || str.trim().isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isNotEmptyList(List list) {
		if (list == null || list.size() <= 0) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isNotEmptyArray(String str[]) {
		if (str == null || str.length <= 0) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isNull(Object obj) {
		if (obj == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True only for non-blank text that contains the exact, case-sensitive token below.
	 */
	public static boolean isWeChat(String str) {
		if (isEmptyString(str)) {
			return false;
		}
		if (str.contains("MicroMessenger")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isAlipay(String str) {
		if (isEmptyString(str)) {
			return false;
		}
		if (str.contains("Alipay")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * startsWith runs on the untrimmed string, so "1350" gives true but " 1350" gives false, even
	 * though the blank check passes.
	 */
	public static boolean hasPrefix13(String str) {
		if (isEmptyString(str)) {
			return false;
		}
		if (str.startsWith("13")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean hasPrefix28(String str) {
		if (isEmptyString(str)) {
			return false;
		}
		if (str.startsWith("28")) {
			return true;
		} else {
			return false;
		}
	}
}
