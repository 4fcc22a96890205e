/*
 * Reads 8-byte interrupt packets from the device on its own thread and passes each complete reply
 * to UsbHandler.onParseData(). start() sets running and launches the thread, and stop() clears it.
 * A reply is the hex of all packets read before a read returns nothing within 30 ms.
 */
package com.symevan.usb;

import android.annotation.SuppressLint;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.util.Log;

import com.symevan.utils.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 读取设备返回数据的线程
 * 
 * 
 */
@SuppressLint("NewApi")
public class UsbReader
		implements
		Runnable {
	private static String TAG = UsbReader.class.getSimpleName();
	private UsbHandler usbHandler;
	private volatile boolean running = false;
	private UsbEndpoint epIn;
	private UsbDeviceConnection connection;
	private StringBuffer tmp = new StringBuffer();
	/**
	 * Synchronized because stop() clears it from other threads while run() appends to it.
	 */
	private List data = Collections.synchronizedList(new LinkedList());

	public UsbReader(UsbHandler usbHandler, UsbEndpoint epIn,
			UsbDeviceConnection connection) {
		super();
		this.epIn = epIn;
		this.connection = connection;
		this.usbHandler = usbHandler;
	}

	private boolean checkConnection() {
		if (usbHandler != null && epIn != null && connection != null) {
			return true;

		} else {
			return false;
		}

	}

	/**
	 * 校验读卡器返回数据的合法性，防止数据异常导致的错误
	 * 
	 * @param str
	 *            含有4个字节头文件的返回结果,字节间没有空格
	 * @return 数据合法返回true，异常返回false
	 */
	private boolean checkResult(final String str) {
		String end = "3F";

		final String FF = "FF";
		final String ReadCard = "32";
		if (str == null) {
			return false;
		}

		// Refuses replies not starting with byte 25, and also those whose third byte is FF or 32
		// while the fourth is 3F.
		if (!str.startsWith("25")) {
			return false;
		} else {
			String[] arr = str.replaceAll("..", "$0 ").split(" ");
			if ((arr[2].equalsIgnoreCase(FF) || arr[2]
					.equalsIgnoreCase(ReadCard))
					&& arr[3].equalsIgnoreCase(end)) {
				return false;
			}
		}
		return true;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() {

		final int USB_TIMEOUT = 30;
		String str;
		byte[] replyData = new byte[8];
		while (running && checkConnection()) {
			try {
				// A reply counts as complete once a read returns nothing within 30 ms.
				while (connection.bulkTransfer(epIn, replyData, 8,
						USB_TIMEOUT) > 0) {
					str = StringUtils.convertBytesToHex(replyData);
					data.add(str);
					Thread.sleep(5);

				}

				if (data != null && data.size() > 0) {

					tmp.setLength(0);
					for (int i = 0; i < data.size(); i++) {
						tmp.append(((String) data.get(i)));
					}
					str = tmp.toString().trim();

					Log.e(TAG, "str:" + str);
					if (checkResult(str)) {
						// The second byte is a length; for "2503AABB" it is 3, so characters 4 to
						// (3+1)*2 = 8 give "AABB", dropping the 25 and length bytes.
						str = str.substring(
								4,
								(Integer.parseInt(str.substring(2, 4), 16) + 1) * 2);
						usbHandler.onParseData(str);
					} else {
						Log.d(TAG, "reader buffer:" + str);
					}

					data.clear();
				}
			} catch (Exception e) {
				Log.d(TAG, "reader error:" + e.toString());
				// Any exception ends this thread by clearing running.
				stop();
			}
			try {
				Thread.sleep(10);
			} catch (Exception ex) {
			}
		}
	}

	public void start() {
		this.running = true;
		new Thread(this).start();
	}

	public void stop() {
		this.running = false;
		if (data != null) {
			data.clear();
		}

	}

}
