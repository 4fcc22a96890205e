package com.symevan.audio;

import android.util.Log;

import com.symevan.SwipeHandler;

/**
 * Decodes the reader's replies from microphone samples. The signal is F2F coded: a level change
 * at every bit cell, and another one in the middle of a 1 bit. Bytes are sent as a 0 start bit
 * and 8 bits, least significant first; a reply is framed as "25 LEN payload" (LEN counts itself
 * and the payload), and its payload goes to the handler as spaced hex.
 */
class HighRateDecoder {

	private final SwipeHandler handler;
	private final int minRun;
	private final short threshold;
	private final String tag;

	private boolean running = false;
	private boolean detected = false;

	private int level = 0;
	private int run = 0;
	private int cell = 0;
	private boolean halfSeen = false;
	private int bitCount = -1;
	private int current = 0;
	private final StringBuilder frame = new StringBuilder();
	private int frameBytes = 0;
	private int frameLen = -1;

	/**
	 * @param minRun    fewest samples between two level changes that count as a change
	 * @param threshold amplitude below which a sample keeps the last level
	 */
	HighRateDecoder(SwipeHandler handler, int minRun, int sampleRate, short threshold, String tag) {
		this.handler = handler;
		this.minRun = minRun;
		this.threshold = threshold;
		this.tag = tag;
	}

	void start() {
		running = true;
	}

	void stop() {
		running = false;
	}

	void release() {
		stop();
		reset();
		cell = 0;
	}

	boolean isDetected() {
		return detected;
	}

	void processSamples(short[] samples) {
		if (!running) {
			return;
		}
		for (short s : samples) {
			int l = s > threshold ? 1 : (s < -threshold ? -1 : level);
			run++;
			if (l != level && l != 0 && run >= minRun) {
				if (level != 0) {
					edge(run);
				}
				level = l;
				run = 0;
			}
		}
	}

	// one interval between level changes: about a cell is a 0, two halves are a 1
	private void edge(int length) {
		if (cell == 0) {
			cell = length;
			return;
		}
		if (length > cell * 3 / 4) {
			halfSeen = false;
			bit(0);
			cell = (cell * 3 + length) / 4;
		} else if (halfSeen) {
			halfSeen = false;
			bit(1);
		} else {
			halfSeen = true;
		}
	}

	private void bit(int b) {
		if (bitCount < 0) {
			if (b == 0) {
				bitCount = 0;
				current = 0;
			}
			return;
		}
		current |= b << bitCount;
		if (++bitCount == 8) {
			bitCount = -1;
			frameByte(current);
		}
	}

	private void frameByte(int b) {
		if (frameBytes == 0 && b != 0x25) {
			return;
		}
		frameBytes++;
		if (frameBytes == 2) {
			frameLen = b;
		} else if (frameBytes > 2) {
			frame.append(String.format("%02x ", b));
		}
		if (frameLen > 0 && frameBytes == frameLen + 1) {
			detected = true;
			String data = frame.toString().trim();
			Log.d(tag, data);
			reset();
			handler.onParseData(data);
		}
	}

	private void reset() {
		frame.setLength(0);
		frameBytes = 0;
		frameLen = -1;
		bitCount = -1;
		halfSeen = false;
	}
}
