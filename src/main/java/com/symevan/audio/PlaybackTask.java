package com.symevan.audio;

/**
 * Feeds the track until playing is cleared, writing silence whenever no command is queued.
 */
class PlaybackTask
  implements Runnable
{
	final CommandAudioTrack commandTrack;

	PlaybackTask(CommandAudioTrack commandAudioTrack) {
		commandTrack = commandAudioTrack;
	}

	@Override
	public void run() {
		commandTrack.track.play();
		// kept across a failed write so the same buffer is retried
		short[] arrayOfShort = null;
		while (commandTrack.playing) {
			try {
				synchronized (commandTrack.queue) {
					if (!commandTrack.queue.isEmpty()) {
						arrayOfShort = (short[]) commandTrack.queue.remove(0);
					}
				}
				if (arrayOfShort == null)
					arrayOfShort = commandTrack.silenceBuffer;
				int len = arrayOfShort.length;
				int offset = 0;
				int minBufferSize = commandTrack.minBufferSize;
				// Writes in minBufferSize chunks; a length of 10000 with 4096 gives 4096, 4096,
				// then 1808.
				while (offset + minBufferSize < len) {
					commandTrack.track.write(arrayOfShort, offset, commandTrack.minBufferSize);
					offset += commandTrack.minBufferSize;
				}
				if (offset + minBufferSize == len) {
					commandTrack.track.write(arrayOfShort, offset, commandTrack.minBufferSize);
				} else {
					commandTrack.track.write(arrayOfShort, offset, len - offset);
				}
				arrayOfShort = null;
			} catch (Exception ignored) {}
		}
		try {
			if (commandTrack.track != null)
				commandTrack.track.stop();
		} catch (Exception ignored) {}
		// Set only after the track has been stopped.
		commandTrack.playbackEnded = true;
	}
}
