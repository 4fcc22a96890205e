/*
 * Body of the recording thread for a DataAudioRecord. It starts the decoders and the recorder,
 * copies each block read from the microphone to every decoder still present, and on exit stops
 * them all and sets stopRequested.
 */
package com.symevan.audio;

import android.media.AudioRecord;
import android.os.Process;

class RecordingTask
  implements Runnable
{
	final DataAudioRecord dataRecord;

	RecordingTask(DataAudioRecord dataAudioRecord) {
		dataRecord = dataAudioRecord;
	}

	@Override
	public void run() {
		// -19 is the value of Process.THREAD_PRIORITY_URGENT_AUDIO.
		Process.setThreadPriority(-19);

		short[] buf = new short[dataRecord.bufferSize];

		// A missing or uninitialised recorder skips all the work, but stopRequested is still set
		// at the end.
		if ((dataRecord.recorder != null)
				&& (dataRecord.recorder.getState() == AudioRecord.STATE_INITIALIZED)) {
			if (dataRecord.highRateDecoder != null)
				dataRecord.highRateDecoder.start();
			if (dataRecord.lowRateDecoder != null)
				dataRecord.lowRateDecoder.start();
			dataRecord.recorder.startRecording();

			while (dataRecord.recording) {
				try {
					// once one decoder has recognised the signal the other one is dropped
					if ((dataRecord.highRateDecoder == null)
							|| (!dataRecord.highRateDecoder.isDetected())
							|| (dataRecord.lowRateDecoder == null)) {
						if ((dataRecord.lowRateDecoder != null) && (dataRecord.lowRateDecoder.isDetected())
								&& (dataRecord.highRateDecoder != null)) {
							dataRecord.highRateDecoder.release();
							dataRecord.highRateDecoder = null;
						}
					} else {
						dataRecord.lowRateDecoder.release();
						dataRecord.lowRateDecoder = null;
					}

					// read returns the number of shorts read, or a negative error. Only a positive
					// count is copied, into an array of exactly that length, so buf is free for
					// the next read.
					int nShortsRead = dataRecord.recorder.read(buf, 0, buf.length);
					if (nShortsRead > 0) {
						short[] audioDataArray = new short[nShortsRead];
						System.arraycopy(buf, 0, audioDataArray, 0, nShortsRead);
						if (dataRecord.highRateDecoder != null)
							dataRecord.highRateDecoder.processSamples(audioDataArray);
						if (dataRecord.lowRateDecoder != null)
							dataRecord.lowRateDecoder.processSamples(audioDataArray);
					}
					// active turns true after the first pass even when nothing was read.
					dataRecord.active = true;
					continue;
				} catch (Exception localException) {
					// Other exceptions are swallowed, and the loop retries while the recorder is
					// still initialised.
					if ((dataRecord.recorder == null)
							|| (dataRecord.recorder.getState() != AudioRecord.STATE_INITIALIZED))
						break;
				}
			}
			dataRecord.active = false;
			try {
				if (dataRecord.recorder != null)
					dataRecord.recorder.stop();
			} catch (Exception localException2) {
			}
			try {
				if (dataRecord.lowRateDecoder != null)
					dataRecord.lowRateDecoder.stop();
			} catch (Exception localException3) {
			}
			try {
				if (dataRecord.highRateDecoder != null)
					dataRecord.highRateDecoder.stop();
			} catch (Exception localException4) {
			}
		}
		// Set on both paths so that a wait on stopRequested can end.
		dataRecord.stopRequested = true;
	}
}
