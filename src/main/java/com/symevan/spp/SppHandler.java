package com.symevan.spp;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.symevan.ResponseCodes;
import com.symevan.emv.EMVHandler;
import com.symevan.enums.CardDetected;
import com.symevan.enums.PinPadEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Drives the card reader over a Bluetooth serial port (SPP). Commands go out as "02 command XOR"
 * frames through SerialWriter; SerialReader cuts the replies out of "25 LEN payload" frames.
 * Card and PIN-pad notices go to the SppListeners on the main thread; other replies end the
 * pending request.
 */
@SuppressLint("MissingPermission")
public class SppHandler extends EMVHandler {

	private static final String TAG = "SppHandler";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final List<SppListener> listeners = new ArrayList<SppListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private BluetoothSocket socket;
	private SerialReader reader;
	private SerialWriter writer;
	private boolean debug = false;

	private String track1Data;
	private String track2Data;
	private String track3Data;

	public SppHandler(Context context) {
		super(context);
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void addSppListener(SppListener listener) {
		listeners.add(listener);
	}

	/** Opens the serial port of the device; any open link is closed first. */
	public synchronized boolean connect(BluetoothDevice device) {
		close();
		try {
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			reader = new SerialReader(this, socket.getInputStream());
			writer = new SerialWriter(this, socket.getOutputStream());
		} catch (IOException | SecurityException e) {
			Log.d(TAG, "connect failed: " + e.getMessage());
			close();
			return false;
		}
		reader.start();
		writer.start();
		post(new ListenerCall() {
			public void call(SppListener l) {
				l.onConnected();
			}
		});
		return true;
	}

	@Override
	public boolean isConnected() {
		return socket != null && socket.isConnected();
	}

	public synchronized void close() {
		if (reader != null) {
			reader.stop();
			reader = null;
		}
		if (writer != null) {
			writer.stop();
			writer = null;
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Log.d(TAG, "close: " + e.getMessage());
			}
			socket = null;
		}
	}

	@Override
	public void onDestroy() {
		close();
		super.onDestroy();
	}

	@Override
	public void writeCipherCode(String code) {
		SerialWriter w = writer;
		if (w != null) {
			w.send(frame(code));
		}
	}

	/** "02", the command without spaces, then the XOR of all command bytes. */
	static String frame(String code) {
		String hex = code.replaceAll(" ", "");
		int xor = 0;
		for (int i = 0; i + 1 < hex.length(); i += 2) {
			xor ^= Integer.parseInt(hex.substring(i, i + 2), 16);
		}
		return "02" + hex + String.format("%02x", xor);
	}

	@Override
	public void onParseData(final String data) {
		if (data.startsWith(ResponseCodes.IC_INSERTED_PREFIX)) {
			cardDetected(CardDetected.INSERTED);
		} else if (data.startsWith(ResponseCodes.IC_REMOVED_PREFIX)) {
			cardDetected(CardDetected.REMOVED);
		} else if (data.startsWith(ResponseCodes.MAG_DATA_PREFIX)) {
			readTracks(data.substring(ResponseCodes.MAG_DATA_PREFIX.length()).trim());
			cardDetected(CardDetected.SWIPED);
		} else if (data.startsWith(ResponseCodes.PIN_KEY_PREFIX)) {
			final PinPadEvent event = pinPadEvent(data.substring(ResponseCodes.PIN_KEY_PREFIX.length()).trim());
			post(new ListenerCall() {
				public void call(SppListener l) {
					l.onPinPad(event);
				}
			});
		} else {
			super.onParseData(data);
			post(new ListenerCall() {
				public void call(SppListener l) {
					l.onParseData(data);
				}
			});
		}
	}

	private void cardDetected(final CardDetected state) {
		post(new ListenerCall() {
			public void call(SppListener l) {
				l.onCardDetected(state);
			}
		});
	}

	private static PinPadEvent pinPadEvent(String key) {
		char c = (char) Integer.parseInt(key.substring(0, 2), 16);
		if (c == '\r') {
			return PinPadEvent.ENTER;
		} else if (c == 0x1b) {
			return PinPadEvent.CANCEL;
		} else if (c == '\b') {
			return PinPadEvent.CLEAR;
		}
		return PinPadEvent.NUMBER;
	}

	/** Tracks 1 to 3 of a swipe notice, each as a length byte and its ASCII characters. */
	private void readTracks(String hex) {
		String[] bytes = hex.split(" ");
		String[] tracks = new String[3];
		int pos = 0;
		for (int t = 0; t < 3 && pos < bytes.length; t++) {
			int len = Integer.parseInt(bytes[pos++], 16);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < len && pos < bytes.length; i++) {
				sb.append((char) Integer.parseInt(bytes[pos++], 16));
			}
			tracks[t] = sb.toString();
		}
		track1Data = tracks[0];
		track2Data = tracks[1];
		track3Data = tracks[2];
	}

	public String getTrack1Data() {
		return track1Data;
	}

	public String getTrack2Data() {
		return track2Data;
	}

	public String getTrack3Data() {
		return track3Data;
	}

	/** Tracks 1, 2 and 3 one after the other. */
	public String getMagAllData() {
		if (track1Data == null && track2Data == null && track3Data == null) {
			return null;
		}
		return (track1Data != null ? track1Data : "") + (track2Data != null ? track2Data : "")
				+ (track3Data != null ? track3Data : "");
	}

	/** The card number: from track 2 (";PAN=YYMM..."), else from track 1 ("%B PAN^NAME^YYMM..."). */
	public String getMagPan() {
		if (track2Data != null && track2Data.indexOf('=') > 0) {
			return track2Data.substring(track2Data.startsWith(";") ? 1 : 0, track2Data.indexOf('='));
		}
		if (track1Data != null && track1Data.indexOf('^') > 0) {
			return track1Data.substring(track1Data.startsWith("%B") ? 2 : 0, track1Data.indexOf('^'));
		}
		return null;
	}

	/** The expiry date YYMM, from track 2 or else track 1. */
	public String getMagExpDate() {
		if (track2Data != null && track2Data.indexOf('=') > 0 && track2Data.length() >= track2Data.indexOf('=') + 5) {
			return track2Data.substring(track2Data.indexOf('=') + 1, track2Data.indexOf('=') + 5);
		}
		if (track1Data != null && track1Data.lastIndexOf('^') > track1Data.indexOf('^')
				&& track1Data.length() >= track1Data.lastIndexOf('^') + 5) {
			return track1Data.substring(track1Data.lastIndexOf('^') + 1, track1Data.lastIndexOf('^') + 5);
		}
		return null;
	}

	private interface ListenerCall {
		void call(SppListener l);
	}

	private void post(final ListenerCall call) {
		mainHandler.post(new Runnable() {
			public void run() {
				for (SppListener l : new ArrayList<SppListener>(listeners)) {
					call.call(l);
				}
			}
		});
	}
}
