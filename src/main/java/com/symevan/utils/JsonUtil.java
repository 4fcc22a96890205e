package com.symevan.utils;

import b.a.a.b0;
import b.a.a.h0;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JsonUtil {
	public static String format(Object json) {
		h0 jsonSerializer = new h0();
		jsonSerializer.a();
		return jsonSerializer.b().h(json);
	}

	public static String formatURLString(Object json) {
		try {
			return URLEncoder.encode(format(json), "utf-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static Object parse(String str, Class cls) {
		b0 jsonParser = new b0();
		Object obj = null;
		try {
			obj = jsonParser.d(str, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	public static Object[] parseArr(String str, Class cls) {
		Object obj = parse(str, cls);
		return (Object[])obj;
	}

	public static ArrayList parseList(String str, Class cls) {
		Object[] dataArr = parseArr(str, cls);
		List dataList = Arrays.asList(dataArr);
		return new ArrayList(dataList);
	}
	
}
