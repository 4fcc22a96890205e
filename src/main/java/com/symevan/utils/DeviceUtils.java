package com.symevan.utils;

import android.os.Build;

public final class DeviceUtils {

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}
}
