package com.symevan;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every reader transport (SPP, USB). It keeps the swipe listeners and the
 * request/response exchange: a command is written, and the next reply that onParseData receives
 * ends the wait. Subclasses give the transport through isConnected and writeCipherCode; with no
 * transport attached, nothing is sent and every request returns null.
 */
public class SwipeHandler {

	private final Object lock = new Object();
	private List listeners = new ArrayList();
	private int retryCount = 2;
	private int timeout = 3000;
	private String response = null;

	public SwipeHandler(Context context) {
	}

	public boolean isConnected() {
		return false;
	}

	public boolean isPowerOn() {
		return isConnected();
	}

	public void writeCipherCode(String code) {
	}

	/**
	 * Sends the command up to retryCount + 1 times and waits up to timeout ms for each reply.
	 * Error, busy and fail replies lead to another attempt. Returns the last reply seen, or null
	 * if nothing arrived or the device is not connected.
	 */
	public String getDataWithCipherCode(String code) {
		int retryTmp = getRetryCount() + 1;
		synchronized (lock) {
			while ((retryTmp--) > 0) {
				if (!isConnected()) {
					return null;
				}
				this.response = null;
				writeCipherCode(code);
				long end = System.currentTimeMillis() + getTimeout();
				long left;
				while (this.response == null && (left = end - System.currentTimeMillis()) > 0) {
					try {
						lock.wait(left);
					} catch (InterruptedException e) {
						return null;
					}
				}
				if ((this.response != null)
						&& (!this.response.equalsIgnoreCase(ResponseCodes.ERROR_RESPONSE))
						&& (!this.response.equalsIgnoreCase(ResponseCodes.BUSY_RESPONSE))
						&& (!this.response.equalsIgnoreCase(ResponseCodes.FAIL_RESPONSE))) {
					break;
				}
			}
			return this.response;
		}
	}

	/**
	 * Takes a reply from the reader: it ends a pending getDataWithCipherCode wait and goes to the
	 * swipe listeners.
	 */
	public void onParseData(String data) {
		synchronized (lock) {
			this.response = data;
			lock.notifyAll();
		}
		for (Object o : this.listeners) {
			((SwipeListener) o).onParseData(new SwipeEvent(this, SwipeEvent.TYPE_PARSEDATA, data));
		}
	}

	public void addSwipeListener(SwipeListener listener) {
		this.listeners.add(listener);
	}

	public void removeSwipeListener(SwipeListener listener) {
		this.listeners.remove(listener);
	}

	public int getRetryCount() {
		return this.retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getTimeout() {
		return this.timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void unregisterReceiver() {
	}

	public void onDestroy() {
		unregisterReceiver();
	}
}
