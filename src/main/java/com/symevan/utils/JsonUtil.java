/*
 * Gson-based helpers that pretty-print objects to JSON, URL-encode that text, and parse JSON into
 * an object, an array or an ArrayList, returning null where a step fails.
 */
package com.symevan.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JsonUtil {
	public static String format(Object json) {
		GsonBuilder jsonSerializer = new GsonBuilder();
		jsonSerializer.setPrettyPrinting();
		return jsonSerializer.create().toJson(json);
	}

	public static String formatURLString(Object json) {
		try {
			// The encoded text is the pretty-printed form, line breaks included.
			return URLEncoder.encode(format(json), "utf-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static Object parse(String str, Class cls) {
		Gson jsonParser = new Gson();
		Object obj = null;
		try {
			obj = jsonParser.fromJson(str, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * cls must be an array class such as Foo[].class, or the cast throws ClassCastException; a
	 * failed parse yields null.
	 */
	public static Object[] parseArr(String str, Class cls) {
		Object obj = parse(str, cls);
		return (Object[])obj;
	}

	public static ArrayList parseList(String str, Class cls) {
		Object[] dataArr = parseArr(str, cls);
		if (dataArr == null) {
			return null;
		}
		// Copied into an ArrayList so callers get a resizable list rather than the fixed-size
		// Arrays view.
		List dataList = Arrays.asList(dataArr);
		return new ArrayList(dataList);
	}
	
}
