/*
 * Adjusts Android stream volumes through AudioManager, sets an AudioTrack's per-channel gain, and
 * builds short tone buffers. saveStreamVolumes fills the shared savedVolumes map and
 * restoreStreamVolumes reads it back, so a save must come before any restore. The tone builders
 * keep no state: they compute sine or square sample tables and clip or scale them to 8-bit or
 * 16-bit values.
 */
package com.symevan.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class AudioUtils {
	public static int CHANNEL_TWO = 0;
	public static int CHANNEL_LEFT = 1;
	public static int CHANNEL_RIGHT = 2;

	/**
	 * Streams walked by the save and restore loops; an entry listed twice is read and written
	 * again under the same map key.
	 */
	public static int[] STREAM_TYPE = { 
		 AudioManager.STREAM_ALARM,
		 AudioManager.STREAM_DTMF,
		 AudioManager.STREAM_MUSIC,
		 AudioManager.STREAM_NOTIFICATION,
		 AudioManager.STREAM_NOTIFICATION,
		 AudioManager.STREAM_RING,
		 AudioManager.STREAM_SYSTEM,
		 AudioManager.STREAM_VOICE_CALL
	};
	/**
	 * Holds the volume for each stream constant, as read by the last saveStreamVolumes call; it is
	 * shared by every caller of the class.
	 */
	private static Map savedVolumes = new HashMap();
	
	public static void setStreamVolumeForDevice(Context context, int stream) {
		
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int targetVolume = am.getStreamMaxVolume(stream);
		int currentVolume= am.getStreamVolume(stream);
		// On this model only an above-maximum volume returns early, so with a maximum of 15 a
		// stream already at 15 is set to 14; on other models a stream at or above the maximum is
		// left alone.
		if (DeviceUtils.getModel().equals("SM-T111")) {
			if (currentVolume > targetVolume)
				return;
			targetVolume--;
		} else {
			if (currentVolume>=targetVolume)
				return;
		}
		
		// Flags of 0 change the volume without showing the system volume panel.
		am.setStreamVolume(stream, targetVolume, 0);
	}
	
	public static void saveStreamVolumes(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int f = 0;
		for (int i = AudioUtils.STREAM_TYPE.length; f < i; ) {
			int stream = AudioUtils.STREAM_TYPE[f];
			savedVolumes.put(stream, Integer.valueOf(am.getStreamVolume(stream)));
			f++;
		}
	}

	public static void restoreStreamVolumes(Context context) {

		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int f = 0;
		for (int i = AudioUtils.STREAM_TYPE.length; f < i; ) {
			int stream = AudioUtils.STREAM_TYPE[f];
			// Unboxing throws NullPointerException for a stream that was never saved, so
			// saveStreamVolumes must run first.
			int g = (Integer) savedVolumes.get(stream);
			if (g >= 0) {
				if (g != am.getStreamVolume(stream)) {
					am.setStreamVolume(stream, g, 0);
				}
			}
			f++;
		}
	}
	
	public static void muteStream(Context context , int stream){
		
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am.getStreamVolume(stream) > 0)
			am.setStreamVolume(stream, 0, 0);
	}

	/**
	 * Any selector other than the three constants leaves both gains at 0, which mutes the track;
	 * the return value is setStereoVolume's status code.
	 */
	public static int setChannelVolume(AudioTrack audiotrack, int i) {
		int leftVolume = 0;
		float rightVolume = 0;

		if (i == AudioUtils.CHANNEL_TWO) {
			leftVolume = 1;
			rightVolume = 1;
		} else if (i == AudioUtils.CHANNEL_LEFT) {
			leftVolume = 1;
			rightVolume = 0;
		} else if (i == AudioUtils.CHANNEL_RIGHT) {
			leftVolume = 0;
			rightVolume = 1;
		}

		return audiotrack.setStereoVolume(leftVolume, rightVolume);
	}
	
	public static void raiseStreamToMax(Context context, int stream) {
		Log.d("AudioUtils", "call maxStreamVolumeForSM");
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(stream);
		if (audioManager.getStreamVolume(stream) >= maxVolume) return;
		audioManager.setStreamVolume(stream,maxVolume , 0);

	}
	
	/**
	 * Builds one cycle: a -128,-128 marker, byte1 copies of {-1,1}, a second marker, then byte1
	 * copies of {1,-1}, so the length is 4 + 4*byte1. For example, 44100 gives 8 copies and 36
	 * bytes, and an unlisted rate gives only the two markers.
	 */
	public static byte[] buildSquareWaveBytes(int sampleRate) {
		byte byte1 = 0;
		byte anobyte[] = { -128, -128 };
		byte ab1[] = { -1, 1 };
		byte ab2[] = { 1, -1 };

		// Number of repeated sample pairs per half-cycle, by sample rate
		switch (sampleRate) {
		case 8000:
			byte1 = 1;
			break;
		case 11025:
			byte1 = 2;
			break;
		case 44100:
			byte1 = 8;
			break;
		case 16000:
		case 12000:
			byte1 = 3;
			break;
		case 24000:
		case 22050:
			byte1 = 4;
			break;
		case 48000:
			byte1 = 9;
			break;

		case 32000:
			byte1 = 7;
			break;
		case 41000:
			byte1 = 8;

		}

		byte abyte0[] = new byte[4 + byte1 * ab1.length + byte1
				* ab2.length];
		System.arraycopy(anobyte, 0, abyte0, 0, anobyte.length);
		int i = anobyte.length;
		for (int k = 0; k < byte1; k++) {
			System.arraycopy(ab1, 0, abyte0, i, ab1.length);
			i += ab1.length;
		}

		System.arraycopy(anobyte, 0, abyte0, i, anobyte.length);
		i += anobyte.length;
		for (int l = 0; l < byte1; l++) {
			System.arraycopy(ab2, 0, abyte0, i, ab2.length);
			i += ab2.length;
		}

		return abyte0;
	}
	
	/**
	 * Returns rate samples, each clipped by sign to 32767 or -32768; an exact zero, such as the
	 * first sample at phase 0, stays 0.
	 */
	public static short[] generateSineWave(int word, int rate) {
		double gene1[] = generateSine(word , rate);
		short genenumber[] = new short[gene1.length];
		int i = 0;
		int j = 0;
		while (i < gene1.length) {
			double genewave = gene1[i];
			short genshort = 0;
			// Clip to full positive or negative amplitude
			if (genewave > 0) {
				genshort = 0x7fff;
			} else if (genewave < 0) {
				genshort = (short) 0x8000;
			}
			genenumber[j++] = genshort;
			i++;
		}
		return genenumber;

	}
	
	private static double[] generateSine(int word, int rate) {
		double a = Math.PI * word / rate;

		double maxwave[] = new double[rate];
		double genenumber = 0;

		for (int i = 0; i < rate; i++) {
			maxwave[i] = Math.sin(genenumber);
			genenumber = genenumber + a;

		}
		return maxwave;
	}
	
	/**
	 * Takes one cycle of a sine that advances π·word/rate per sample and repeats it 1000 times as
	 * 16-bit samples; word must be non-zero for the integer division below.
	 */
	public static short[] generateSineBurst(int word, int rate, boolean flag) {
		double a = Math.PI * word / rate;

		int bigwave = rate / word * 3;

		double maxwave[] = new double[bigwave];
		double genenumber = 0;
		int i = 0;
		int maxint = 0;
		int maxnum = 0;
		int num = 0;
		int genewave = 0;

		for (int j = 0; j < bigwave; j++) {

			maxwave[j] = Math.sin(genenumber);
			genenumber = genenumber + a;

			// i keeps the sign of the previous non-zero sample and num counts sign changes: the
			// first negative after positives makes num 1, and the first positive after negatives
			// makes it 2.
			if (maxwave[j] > 0) {
				if (i == 1 && maxint > 0) {
					num = num + 1;
					maxint = 0;
				}
				maxnum = maxnum + 1;
				i = 0;

			} else if (maxwave[j] < 0) {
				if (i == 0 && maxnum > 0) {
					num = num + 1;
					maxnum = 0;
				}
				maxint = maxint + 1;
				i = 1;

			}

			// Breaking before the increment leaves genewave counting the leading zero, the first
			// positive run and the first negative run; if no second change is found, it equals
			// bigwave.
			if (num == 2) {
				break;
			}
			genewave = genewave + 1;
		}
		short genenumber2[] = new short[genewave * 1000];
		for (int k = 0; k < genenumber2.length; k++) {
			double s = maxwave[(k % genewave)];

			genenumber2[k] = (short) (s * 0x7fff);
			// With flag set, samples at or beyond ±0.3 are forced to full scale, and only the
			// near-zero samples stay linearly scaled.
			if (flag) {
				if (s >= 0.3) {
					genenumber2[k] = 0x7fff;
				} else if (s <= -0.3) {
					genenumber2[k] = (short) 0x8000;
				}
			}
		}
		return genenumber2;
	}

}
