package com.symevan.audio;

import com.symevan.SwipeHandler;

/**
 * The decoder for sample rates below 16 kHz, where a bit cell spans only a few samples.
 */
class LowRateDecoder extends HighRateDecoder {

	LowRateDecoder(SwipeHandler handler, int sampleRate, short threshold, String tag, int minRun) {
		super(handler, minRun, sampleRate, threshold, tag);
	}
}
