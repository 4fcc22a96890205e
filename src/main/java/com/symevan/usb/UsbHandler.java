/*
 * Drives a USB card reader, matched in connect() by fixed vendor and product ids, and relays its
 * replies to SwipeListeners. connect() finds the device, marks it connected and opens it through
 * openDevice(), which claims interface 0, picks the interrupt endpoints and starts a UsbReader
 * thread. Commands go out through writeCipherCode() and sendHex() as checksummed 8-byte packets.
 * The reader thread hands each reply to onParseData(), which stores it in response for
 * getDataWithCipherCode() to poll, or routes card insert and remove notices to listeners. The
 * registered UsbEventReceiver and close() share the started and connected flags with these
 * methods.
 */
package com.symevan.usb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.symevan.ResponseCodes;
import com.symevan.SwipeEvent;
import com.symevan.SwipeListener;
import com.symevan.emv.EMVHandler;
import com.symevan.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
public class UsbHandler extends EMVHandler {
	private Context context;
	private UsbManager usbManager;
	private UsbDeviceConnection connection;
	private UsbDevice device;
	private UsbEndpoint epIn;
	private UsbEndpoint epOut;
	private UsbReader reader;
	private UsbInterface usbInterface;
	/**
	 * Package-visible so UsbEventReceiver logs under the same tag.
	 */
	static String TAG = UsbHandler.class.getSimpleName();
	private UsbEventReceiver usbReceiver;
	/**
	 * Holds the SwipeListener objects added through addSwipeListener(); each notify method casts
	 * its items back to SwipeListener.
	 */
	private List listeners = new ArrayList();
	/**
	 * Extra attempts getDataWithCipherCode() makes after the first, so the default 2 gives 3
	 * sends.
	 */
	private int retryCount = 2;
	/**
	 * Milliseconds, used both as the bulkTransfer timeout per packet in sendHex() and as the total
	 * wait per attempt in getDataWithCipherCode().
	 */
	private int timeout = 3000;
	/**
	 * Set to 1 once openDevice() has claimed the interface and started the reader, and back to 0
	 * when close() releases it; UsbEventReceiver reads it to decide whether to report a stop or a
	 * connection.
	 */
	int started = 0;
	/**
	 * Set by notifyConnected() and cleared by notifyDisconnected(); openDevice() and
	 * writeCipherCode() do nothing useful while it is false.
	 */
	boolean connected = false;
	/**
	 * Last reply that was not a card notice, written on the reader thread in onParseData() and
	 * polled on the caller's thread, which is why it is volatile.
	 */
	private volatile String response = null;

	/**
	 * When true, an attach broadcast makes UsbEventReceiver call connect().
	 */
	private boolean autoConnect = false;

	public UsbHandler(Context context) {
		super(context);
		this.context = context;
		// Registering here means attach and detach broadcasts reach this handler from construction
		// until unregisterReceiver() or onDestroy().
		initReceiver();
	}

	// Pads the hex command to whole 8-byte packets and sends them one by one.
	private void sendHex(final String hex) {
		int data_cnt = 0;
		StringBuffer str = new StringBuffer(hex);
		// For example, 20 hex characters leave 4 over 16, so 12 characters (six "00") are
		// appended, giving 32 characters and two packets.
		if (str.length() % 16 != 0) {
			data_cnt = 16 - str.length() % 16;
			for (int i = 0; i < data_cnt / 2; i++) {
				str.append("00");
			}
		}
		byte[] requestData = StringUtils.convertHexToBytes(str.toString());
		byte[] sendStr = new byte[8];

		// Number of whole 8-byte packets to send.
		data_cnt = requestData.length / 8;

		for (int i = 0; i < data_cnt; i++) {
			System.arraycopy(requestData, i * 8, sendStr, 0, 8);
			// Every packet reuses the same buffer; a negative count is only logged and the
			// remaining packets are still sent.
			int cnt = connection.bulkTransfer(epOut, sendStr, 8, timeout);
			if (cnt < 0) {
				Log.d(TAG, "cmd send error,cnt =" + cnt + ",i=" + i);
			}
		}

	}

	final void notifyDisconnected() {
		// Cleared before listeners run, so a listener calling isConnected() already sees false.
		this.connected = false;
		Iterator i = this.listeners.iterator();
		while (i.hasNext()) {
			((SwipeListener) i.next()).onDisconnected(new SwipeEvent(this,
					SwipeEvent.TYPE_DISCONNECTED, "Device is disconnected!"));
		}
		// Closing after notifying stops the reader and drops device, which lets a later connect()
		// search again.
		this.close();
	}

	final void notifyConnected() {
		// Guards against announcing the same connection twice, since connect() and
		// UsbEventReceiver can both call this.
		if (this.connected) {
			return;
		}
		this.connected = true;
		for (Object o : listeners) {
			SwipeListener l = (SwipeListener) o;
			l.onConnected(new SwipeEvent(this, SwipeEvent.TYPE_CONNECTED,
					"Device is connected!"));
		}
	}

	private int openDevice() {
		// connect() calls notifyConnected() before this method, which is what lets this check
		// pass; reversing that order would stop every open here with USB_DEVICE_DISCONN.
		if (!isConnected()) {
			Log.d(TAG, "pls insert usb device");
			return USBConstants.USB_DEVICE_DISCONN;
		}
		Log.d(TAG, "open usb device...");
		try {

			// Permission must already have been granted through UsbManager; this method does not
			// request it.
			if (!usbManager.hasPermission(device)) {
				Log.d(TAG, "usb no permission");
				return USBConstants.USB_NO_PERMISSION;
			}
			connection = usbManager.openDevice(device);
			if (connection == null) {
				Log.d(TAG, "usbManager.openDevice error");
				return USBConstants.USB_DEVICE_OPENERR;
			}
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
		int interfaceCount = device.getInterfaceCount();
		Log.d(TAG, "usbManager.openDevice ,Interface Count=" + interfaceCount);
		// Only the first interface is used, whatever getInterfaceCount() reported.
		usbInterface = device.getInterface(0);
		if (usbInterface == null) {
			Log.d(TAG, "getInterface(0) error");
			return USBConstants.USB_OPEN_INTERERR;
		}
		connection.claimInterface(usbInterface, true);
		int endpointCount = usbInterface.getEndpointCount();
		if (endpointCount < 1) {
			Log.d(TAG, "getEndpointCount() < 1");
			return USBConstants.USB_NO_ENDPOINT;
		}
		// 获取单片机返回的端点信息
		for (int i = 0; i < endpointCount; i++) {
			// Only interrupt endpoints are taken; if several share a direction, the last one
			// listed is kept.
			UsbEndpoint endpoint = usbInterface.getEndpoint(i);
			if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_INT
					&& endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
				epOut = endpoint;
				Log.d(TAG, "get EndPoint epOut");
			}
			if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_INT
					&& endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
				epIn = endpoint;
				Log.d(TAG, "get EndPoint epIn");
			}
		}
		if (epIn == null || epOut == null) {
			Log.d(TAG, "epIn or epOut is null");
			return USBConstants.USB_POINT_NULL;
		}
		// Listeners hear onStarted() before the reader thread begins, so no reply reaches
		// onParseData() ahead of it.
		started = 1;
		onStarted();
		reader = new UsbReader(this, epIn, connection);

		reader.start();
		return USBConstants.USB_STATUS_OK;
	}

	@Override
	public void addSwipeListener(SwipeListener listener) {
		this.listeners.add(listener);
	}

	public synchronized void close() {

		// The interface is released only while started, and started returns to 0 here, so
		// UsbEventReceiver treats the device as stopped afterwards.
		if (started > 0 && connection != null) {
			connection.releaseInterface(usbInterface);
			started = 0;
		}
		if (device != null) {
			device = null;
		}
		// stop() clears the reader's running flag; its thread leaves the loop at its next check of
		// that flag.
		if (reader != null) {
			reader.stop();
		}
		if (connection != null) {
			connection.close();
			connection = null;
		}

	}

	@SuppressLint("InlinedApi")
	public synchronized int connect() {

		// device is cleared only by close(), so this keeps returning USB_HAS_CONNECTED until a
		// close or disconnect.
		if (this.device != null) {
			Log.d(TAG, "usb device has been connected");
			return USBConstants.USB_HAS_CONNECTED;
		}

		// "usb" is the value of Context.USB_SERVICE.
		usbManager = (UsbManager) context.getSystemService("usb");
		if (usbManager == null) {
			Log.d(TAG, "get usb service failure");
			return USBConstants.USB_GET_SERVICE_FAIL;
		}
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		Iterator<UsbDevice> deviceListIter = deviceList.values().iterator();

		if (deviceList.size() < 1) {
			Log.d(TAG, "do not find any usb device");
			return USBConstants.USB_NO_USB_DEVICE;
		}

		UsbDevice d;
		while (deviceListIter.hasNext()) {
			d = deviceListIter.next();
			// Matches vendor id 2049 and product id 5; every device is scanned, so if more than
			// one matches, the last one seen is kept.
			if (d.getVendorId() == 2049
					&& d.getProductId() == 5) {
				this.device = d;
				Log.d(TAG, "find vendor=0x0801, productId=0x0005");
			} else {
				Log.d(TAG, String.format("VendorId:%d,ProductId:%d",
						d.getVendorId(), d.getProductId()));
			}

		}
		if (this.device == null) {
			Log.d(TAG, "not find vendor=0x0801, productId=0x0005");
			return USBConstants.USB_NOT_FIND_DEVICE;
		}
		// Marks the handler connected before openDevice(), whose first check needs isConnected()
		// to be true.
		notifyConnected();
		// When already started, the existing connection and reader are kept and only OK is
		// returned.
		if (started < 1) {
			int openDeviceStatus = openDevice();
			if (openDeviceStatus != USBConstants.USB_STATUS_OK) {
				// Every open failure is reported as USB_STATUS_ERR, after notifyDisconnected() has
				// reset the connected flag and closed whatever was opened.
				notifyDisconnected();
				return USBConstants.USB_STATUS_ERR;
			} else {
				return openDeviceStatus;
			}
		}
		return USBConstants.USB_STATUS_OK;
	}

	@Override
	public String getDataWithCipherCode(String s) {
		String temp = null;
		// With the default retryCount of 2, the loop body runs up to 3 times.
		int retryTmp = this.getRetryCount() + 1;
		while ((retryTmp--) > 0) {
			if (!isConnected()) {
				Log.d(TAG, "device is not conntect!");
				return null;
			}
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
			}
			// Cleared before writing so that a reply left over from an earlier command is not
			// taken as this one's.
			response = null;
			this.writeCipherCode(s);
			long perTime1 = 100L;
			int tmp = 0;
			// Polls every 100 ms until onParseData() sets response or the elapsed count reaches
			// timeout; with 3000 ms that is at most 30 polls.
			while ((this.response == null) && (tmp < this.timeout)) {
				try {
					Thread.sleep(perTime1);
				} catch (InterruptedException localInterruptedException1) {
				}
				tmp = (int) (tmp + perTime1);
			}
			// A reply other than the error, busy or fail codes ends the retries; those codes, or
			// no reply at all, lead to another attempt.
			if ((this.response != null)
					&& (!this.response.equalsIgnoreCase(ResponseCodes.ERROR_RESPONSE))
					&& (!this.response.equalsIgnoreCase(ResponseCodes.BUSY_RESPONSE))
					&& (!this.response.equalsIgnoreCase(ResponseCodes.FAIL_RESPONSE))) {
				break;
			}

		}
		// After the last attempt this can still be null or one of the error, busy or fail codes,
		// which the caller must handle.
		temp = this.response;

		return temp;
	}

	@Override
	public int getRetryCount() {
		return this.retryCount;
	}

	@Override
	public int getTimeout() {
		return this.timeout;
	}

	public void initReceiver() {
		this.usbReceiver = new UsbEventReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
		filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
		this.context.registerReceiver(this.usbReceiver, filter);
	}

	public boolean isAutoConn() {
		return this.autoConnect;
	}

	@Override
	public boolean isConnected() {
		return this.connected;
	}

	@Override
	public boolean isPowerOn() {
		return isConnected();
	}

	@Override
	public void onDestroy() {
		// Unregistering first stops detach broadcasts from reaching notifyDisconnected() while the
		// handler is being closed.
		this.unregisterReceiver();
		this.close();
	}

	@Override
	public void onParseData(String result) {
		// Card insert and remove notices go only to onICDetected() and never into response, so
		// they cannot satisfy a pending getDataWithCipherCode().
		if ((result != null)
				&& ((result.startsWith(ResponseCodes.IC_INSERTED_PREFIX))
						|| (result.startsWith(ResponseCodes.IC_REMOVED_PREFIX)))) {
			SwipeEvent se;
			if (result.startsWith(ResponseCodes.IC_INSERTED_PREFIX)) {
				se = new SwipeEvent(this,
						SwipeEvent.TYPE_IC_INSERTED, result);
			} else {
				se = new SwipeEvent(this,
						SwipeEvent.TYPE_IC_REMOVED, result);
			}
			// Sleeps on the reader thread, which also delays that thread's next read.
			try {
				Thread.sleep(200L);
			} catch (InterruptedException localInterruptedException) {
			}
			for (Object o : this.listeners) {
				SwipeListener l = (SwipeListener) o;
				l.onICDetected(se);
			}
		} else {
			// Stored before listeners are told, so the polling command and onParseData listeners
			// see the same reply.
			this.response = result;
			for (Object o : this.listeners) {
				SwipeListener l = (SwipeListener) o;
				l.onParseData(new SwipeEvent(this,
						SwipeEvent.TYPE_PARSEDATA, result));
			}
		}
	}

	/**
	 * Both lifecycle notices carry TYPE_PARSEDATA as their type; listeners tell them apart only by
	 * which callback is called.
	 */
	public void onStarted() {
		Iterator i = this.listeners.iterator();
		while (i.hasNext()) {
			((SwipeListener) i.next()).onStarted(new SwipeEvent(this,
					SwipeEvent.TYPE_PARSEDATA, "Device is started!"));
		}
	}

	public void onStopped() {
		Iterator i = this.listeners.iterator();
		while (i.hasNext()) {
			((SwipeListener) i.next()).onStopped(new SwipeEvent(this,
					SwipeEvent.TYPE_PARSEDATA, "Device is stopped!"));
		}
	}

	@Override
	public void removeSwipeListener(SwipeListener listener) {
		this.listeners.remove(listener);
	}

	public void setAutoConn(boolean autoConnect) {
		this.autoConnect = autoConnect;
	}

	@Override
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	@Override
	public void unregisterReceiver() {
		// Exceptions are logged and swallowed, so unregistering twice, directly and again through
		// onDestroy(), does not throw.
		try {
			this.context.unregisterReceiver(this.usbReceiver);
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
	}

	@Override
	public void writeCipherCode(String apdu) {
		// The command is dropped without any error, so a caller polling for a reply just waits out
		// its timeout.
		if (!isConnected() || epOut == null || connection == null) {
			return;
		}

		StringBuilder localStringBuilder = null;
		// Spaces are removed so the command reads as consecutive two-digit hex bytes.
		String code = apdu.replaceAll(" ", "");

		// XOR checksum over all bytes of the command
		int i = 0;
		int result = 0;

		while (i < code.length()) {
			if (i == 0) {
				result = Integer.parseInt(code.substring(i, i + 2), 16);
			} else {
				result = result
						^ Integer.parseInt(code.substring(i, i + 2), 16);
			}
			i += 2;
		}

		// Example: "01 02" becomes "0102" with XOR 0x01 ^ 0x02 = 3, a single digit, so the frame
		// is "02" + "0102" + "0" + "3" = "02010203", which sendHex() pads to "0201020300000000";
		// the leading 02 is not part of the checksum.
		if (Integer.toHexString(result).length() != 1) {
			localStringBuilder = new StringBuilder("02").append(code);
		} else {
			// pad a one-digit checksum to two hex digits
			localStringBuilder = new StringBuilder("02").append(code).append("0");
		}
		sendHex(localStringBuilder.append(Integer.toHexString(result)).toString());
	}

}
