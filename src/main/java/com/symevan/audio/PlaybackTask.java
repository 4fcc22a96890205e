/*
 * Runs the playback loop for a CommandAudioTrack: it starts the track, writes the next queued
 * buffer or the silence buffer until playing is cleared, then stops the track and sets
 * playbackEnded.
 */
package com.symevan.audio;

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
		short[] buffer = null;
		while (commandTrack.playing) {
			try {
				synchronized (commandTrack.queue) {
					if (!commandTrack.queue.isEmpty()) {
						buffer = (short[]) commandTrack.queue.remove(0);
					}
				}
				if (buffer == null)
					buffer = commandTrack.silenceBuffer;
				int len = buffer.length;
				int offset = 0;
				int minBufferSize = commandTrack.minBufferSize;
				// Writes go out in chunks of minBufferSize. For a 10000-sample buffer and a chunk
				// size of 3528, the loop writes two full chunks and the last write carries 2944.
				while (offset + minBufferSize < len) {
					commandTrack.track.write(buffer, offset, commandTrack.minBufferSize);
					offset += commandTrack.minBufferSize;
				}
				if (offset + minBufferSize == len) {
					commandTrack.track.write(buffer, offset, commandTrack.minBufferSize);
				} else {
					commandTrack.track.write(buffer, offset, len - offset);
				}
				buffer = null;
			} catch (Exception ignored) {}
		}
		try {
			if (commandTrack.track != null)
				commandTrack.track.stop();
		} catch (Exception ignored) {}
		commandTrack.playbackEnded = true;
	}
}
