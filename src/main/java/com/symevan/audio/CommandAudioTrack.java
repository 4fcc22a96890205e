/*
 * Turns space-separated hex command strings into 16-bit PCM sample buffers and streams them
 * through an AudioTrack on a background thread. sendCommand frames each byte with encodeBits and
 * appends a checksum frame. It then shapes the result with expandSamples in short-frame mode, or
 * otherwise with modulateSamples or modulateSamplesAlt, and adds the finished buffer to the
 * synchronized queue. PlaybackTask, launched by startPlayback, drains that queue and writes the
 * silence buffer whenever it is empty. stopPlayback and releaseTrack end that thread, and
 * releaseTrack also frees the track.
 */
package com.symevan.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.symevan.SwipeHandler;
import com.symevan.utils.AudioUtils;
import com.symevan.utils.DeviceUtils;
import com.symevan.utils.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CommandAudioTrack
{
  /**
   * PlaybackTask checks this once per buffer; clearing it lets that thread finish its current
   * buffer and leave the loop.
   */
  volatile boolean playing = false;
  /**
   * PlaybackTask sets this as its last step, and stopPlayback yields until it is true.
   */
  volatile boolean playbackEnded = false;
  private int baseRate = 0;
  private int sampleRate = 0;
  private int volume = 0;
  /**
   * Four units of lowLevel, written whenever the queue is empty. It is sized once in the
   * constructor, so a later setExtendedMode call does not resize it.
   */
  short[] silenceBuffer = null;
  /**
   * Samples per encoded bit, computed from baseRate and sampleRate in setExtendedMode.
   */
  private int samplesPerUnit = 0;
  /**
   * Result of AudioTrack.getMinBufferSize. Every rendered buffer is padded to a multiple of it,
   * and PlaybackTask writes in chunks of this many samples.
   */
  int minBufferSize = 0;
  private short lowLevel = 0;
  private short highLevel = 0;
  private boolean extendedMode = false;
  /**
   * Holds short[] buffers from sendCommand, which PlaybackTask removes from the head in arrival
   * order.
   */
  List queue = null;
  AudioTrack track = null;
  private Thread playbackThread = null;
  private SwipeHandler handler;
  private static final String TAG = "CommandAudioTrack";
  /**
   * Static, so the frame layout it selects applies to every instance at once.
   */
  public static boolean shortFrameMode = true;

  /**
   * Stores the signal parameters, builds the silence buffer and opens a stereo 16-bit streaming
   * track whose buffer size is the platform minimum; the track is not started here.
   */
  public CommandAudioTrack(SwipeHandler handler, int baseRate, int sampleRate, int volume, short lowLevel, short highLevel, boolean extendedMode)
  {
    this.queue = Collections.synchronizedList(new LinkedList());
    this.handler = handler;
    this.baseRate = baseRate;
    this.sampleRate = sampleRate;
    this.volume = volume;
    this.lowLevel = lowLevel;
    this.highLevel = highLevel;
    // This must run after baseRate and sampleRate are assigned, because it derives samplesPerUnit
    // from them, and before silenceBuffer is sized from that value.
    setExtendedMode(extendedMode);
    this.silenceBuffer = new short[this.samplesPerUnit * 4];
    Arrays.fill(this.silenceBuffer, this.lowLevel);
    // getMinBufferSize returns a byte count, and the same number is reused as the track's buffer
    // size and, in the encoders and PlaybackTask, as a sample count.
    this.minBufferSize = AudioTrack.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
    this.track = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, this.minBufferSize, AudioTrack.MODE_STREAM);
    AudioUtils.setChannelVolume(this.track, this.volume);
  }

  /**
   * Turns each frame entry into a high half followed by an equal low half, so each entry costs 2*i
   * or 2*j samples. Any entry that is not lowLevel gets the short width j.
   */
  private short[] expandSamples(short[] paramArrayOfShort)
  {
    // At 44100 Hz, i = 420*44100/1000000 = 18 and j = 12. A 36-entry input then needs at most
    // 2*18*36 = 1296 samples, and 400 more are added as tail room before rounding, giving k =
    // 1696.
    int i = (420 * this.sampleRate) / 1000000;
    int j = (280 * this.sampleRate) / 1000000;
    int k = 2 * i * paramArrayOfShort.length + 400;
    // round the buffer up to a whole number of track buffers
    if (k < this.minBufferSize)
      k = this.minBufferSize;
    else if (k % this.minBufferSize != 0)
      k = (1 + k / this.minBufferSize) * this.minBufferSize;
    short[] arrayOfShort = new short[k];
    // Pre-filling with lowLevel leaves the unused tail, including the rounding padding, at the
    // idle level.
    Arrays.fill(arrayOfShort, this.lowLevel);
    int m = 0;
    for (int n = 0; n < paramArrayOfShort.length; n++)
    {
      int i1;
      int i3;
      // a low bit becomes a long pulse, a high bit a short one
      if (paramArrayOfShort[n] == this.lowLevel)
      {
        i1 = 0;
        while (i1 < i)
        {
          arrayOfShort[m] = this.highLevel;
          i1++;
          m++;
        }
        i3 = 0;
        while (i3 < i)
        {
          arrayOfShort[m] = this.lowLevel;
          i3++;
          m++;
        }
      }
      else
      {
        i1 = 0;
        while (i1 < j)
        {
          arrayOfShort[m] = this.highLevel;
          i1++;
          m++;
        }
        i3 = 0;
        while (i3 < j)
        {
          arrayOfShort[m] = this.lowLevel;
          i3++;
          m++;
        }
      }
    }
    return arrayOfShort;
  }

  public static void setShortFrameMode(boolean enabled)
  {
    shortFrameMode = enabled;
  }

  // Encodes a binary string least significant bit first, followed by a parity bit
  private short[] encodeBits(String bits)
  {
    short[] arrayOfShort;
    int i;
    // Short frames hold 8 data entries and one parity entry. Long frames add two leading highLevel
    // entries and one trailing lowLevel entry, 12 in all.
    if (shortFrameMode)
    {
      arrayOfShort = new short[9];
      i = 0;
    }
    else
    {
      arrayOfShort = new short[12];
      arrayOfShort[0] = this.highLevel;
      arrayOfShort[1] = this.highLevel;
      i = 2;
    }
    // The string may hold at most 8 characters, because a ninth would index past the array. Any
    // character other than '0' counts as a 1. With fewer than 8 characters, the entries after the
    // parity bit keep the default value 0.
    byte[] arrayOfByte = bits.getBytes();
    int parity = 0;
    for (int k = arrayOfByte.length - 1; k >= 0; k--)
    {
      if (arrayOfByte[k] == 48)
        arrayOfByte[k] = 0;
      else
        arrayOfByte[k] = 1;
      if (arrayOfByte[k] == 1)
        arrayOfShort[i++] = this.highLevel;
      else
        arrayOfShort[i++] = this.lowLevel;
      // Parity ends as the XOR of all bits, so it is 1 when the number of ones is odd. For
      // "10110000" the entries come out low, low, low, low, high, high, low, high, and the three
      // ones give a high parity entry.
      if (k == arrayOfByte.length - 1)
        parity = arrayOfByte[k];
      else
        parity ^= arrayOfByte[k];
    }
    // For an empty string parity stays 0, giving a low entry at index 0 or 2.
    if (parity == 1)
      arrayOfShort[i] = this.highLevel;
    else
      arrayOfShort[i] = this.lowLevel;
    if (!shortFrameMode)
      arrayOfShort[i + 1] = this.lowLevel;
    return arrayOfShort;
  }

  /**
   * Renders long frames of 12 entries, with one bit of samplesPerUnit samples per entry. A low
   * entry stays at lowLevel. A high entry is a highLevel plateau whose edges are sine ramps
   * wherever the neighbouring bit in the same frame is low or the frame starts or ends. A run of i
   * lowLevel samples precedes each frame.
   */
  private short[] modulateSamples(short[] paramArrayOfShort)
  {
    // i is the idle gap before each frame: 10 units in extended mode, 4 otherwise.
    int i;
    if (this.extendedMode)
      i = 10 * this.samplesPerUnit;
    else
      i = 4 * this.samplesPerUnit;
    int length = paramArrayOfShort.length;
    // The size allows one unit per entry, one gap per full frame, and two more gaps as slack.
    int j = 2 * i + this.samplesPerUnit * length + length / 12 * i;
    if (j < this.minBufferSize)
      j = this.minBufferSize;
    else if (j % this.minBufferSize != 0)
      j = (1 + j / this.minBufferSize) * this.minBufferSize;
    short[] arrayOfShort = new short[j];
    Arrays.fill(arrayOfShort, this.lowLevel);
    double d1 = 2 * this.baseRate;
    double d2 = this.sampleRate;
    // phase advance per output sample
    double d5 = 1000.0 / (d1 / 1000.0) * 3.141592653589793 / d2;
    // k is the midpoint between the levels, so sin = -1 lands near lowLevel and sin = +1 lands on
    // highLevel.
    short k = (short)((this.highLevel + this.lowLevel) / 2);
    int m = 0;
    for (int n = 0; n < length; n++)
    {
      // every group of 12 bits starts with a run of low samples
      if ((n == 0) || (n % 12 == 0))
      {
        int i3 = 0;
        while (i3 < i)
        {
          arrayOfShort[m] = this.lowLevel;
          i3++;
          m++;
        }
      }
      if (paramArrayOfShort[n] == this.highLevel)
      {
        // The rising ramp starts at 3*pi/2. At 44100 Hz with baseRate 1000 outside extended mode,
        // samplesPerUnit is 88 and d5 is about 0.0356. Each of the 8 ramp samples then advances
        // 0.356 rad, about 2.85 rad in total, close to the half cycle from low to high.
        double d6 = 4.71238898038469;
        int i9;
        // (n - 1) is read only when n is not a frame start, so it never indexes before the array
        // or into the previous frame. An edge is drawn only after a low bit; after a high bit the
        // level simply continues.
        if ((n != 0) && (n % 12 != 0) && (paramArrayOfShort[(n - 1)] != this.highLevel))
        {
          i9 = 0;
          while (i9 < this.samplesPerUnit / 10)
          {
            d6 = d5 * 2.0 * 10.0 / 2.0 + d6;
            arrayOfShort[m] = (short)(int)(Math.sin(d6) * (this.highLevel - k) + k);
            i9++;
            m++;
          }
          while (i9 < this.samplesPerUnit / 3)
          {
            arrayOfShort[m] = this.highLevel;
            i9++;
            m++;
          }
        }
        else if ((n != 0) && (n % 12 != 0))
        {
          i9 = 0;
          while (i9 < this.samplesPerUnit / 3)
          {
            arrayOfShort[m] = this.highLevel;
            i9++;
            m++;
          }
        }
        else
        {
          i9 = 0;
          while (i9 < this.samplesPerUnit / 10)
          {
            d6 += d5 * 2.0 * 10.0 / 2.0;
            arrayOfShort[m] = (short)(int)(Math.sin(d6) * (this.highLevel - k) + k);
            i9++;
            m++;
          }
          while (i9 < this.samplesPerUnit / 3)
          {
            arrayOfShort[m] = this.highLevel;
            i9++;
            m++;
          }
        }
        // The first bit of a frame gets samplesPerUnit/6 extra high samples that i9 does not
        // count, so that bit lasts longer than one unit.
        if ((n == 0) || (n % 12 == 0))
        {
          int i10 = 0;
          while (i10 < this.samplesPerUnit / 6)
          {
            arrayOfShort[m] = this.highLevel;
            i10++;
            m++;
          }
        }
        while (i9 < this.samplesPerUnit * 2 / 3)
        {
          arrayOfShort[m] = this.highLevel;
          i9++;
          m++;
        }
        // The falling ramp starts at pi/2 over the last tenth of the unit. It is skipped only when
        // the next bit in the same frame is also high.
        double d7 = 1.5707963267948966;
        // (n + 1) is read only when n is neither the last entry nor the last entry of its frame.
        if ((n != length - 1) && (n % 12 != 11) && (paramArrayOfShort[(n + 1)] != this.highLevel))
        {
          while (i9 < this.samplesPerUnit * 9 / 10)
          {
            arrayOfShort[m] = this.highLevel;
            i9++;
            m++;
          }
          while (i9 < this.samplesPerUnit)
          {
            d7 += d5 * 2.0 * 10.0 / 2.0;
            arrayOfShort[m] = (short)(int)(Math.sin(d7) * (this.highLevel - k) + k);
            i9++;
            m++;
          }
        }
        else if ((n != length - 1) && (n % 12 != 11))
        {
          while (i9 < this.samplesPerUnit)
          {
            arrayOfShort[m] = this.highLevel;
            i9++;
            m++;
          }
        }
        else
        {
          while (i9 < this.samplesPerUnit * 9 / 10)
          {
            arrayOfShort[m] = this.highLevel;
            i9++;
            m++;
          }
          while (i9 < this.samplesPerUnit)
          {
            d7 += d5 * 2.0 * 10.0 / 2.0;
            arrayOfShort[m] = (short)(int)(Math.sin(d7) * (this.highLevel - k) + k);
            i9++;
            m++;
          }
        }
      }
      else
      {
        // Any entry other than highLevel is rendered as a flat low unit.
        int i3 = 0;
        while (i3 < this.samplesPerUnit)
        {
          arrayOfShort[m] = this.lowLevel;
          i3++;
          m++;
        }
      }
    }
    return arrayOfShort;
  }

  /**
   * Renders long frames with sine transitions at bit boundaries, carrying phase from one entry to
   * the next in d7. Each bit's first and last thirds are sine segments and its middle third is
   * flat at the bit's level. A gap of two units of lowLevel precedes each frame.
   */
  private short[] modulateSamplesAlt(short[] paramArrayOfShort)
  {
    int i = 2 * this.samplesPerUnit;
    int length = paramArrayOfShort.length;
    int j = length / 12 * i + (this.samplesPerUnit * length + i * 2);
    if (j < this.minBufferSize)
      j = this.minBufferSize;
    else if (j % this.minBufferSize != 0)
      j = (1 + j / this.minBufferSize) * this.minBufferSize;
    short[] arrayOfShort = new short[j];
    Arrays.fill(arrayOfShort, this.lowLevel);
    // phase carried over from the previous bit
    double d7 = 0.0;
    double d1 = 2 * this.baseRate;
    double d5 = this.sampleRate;
    // Outside extended mode d6 is about pi/samplesPerUnit. A third of a unit at step 1.5*d6
    // therefore turns the phase about pi/2, and at step 3*d6 about pi.
    double d6 = 1000.0 / (d1 / 1000.0) * 3.141592653589793 / d5;
    short m = (short)((this.highLevel + this.lowLevel) / 2);
    int n = 0;
    for (int i1 = 0; i1 < length; i1++)
    {
      if ((i1 == 0) || (i1 % 12 == 0))
      {
        int i4 = 0;
        while (i4 < i)
        {
          arrayOfShort[n] = this.lowLevel;
          i4++;
          n++;
        }
      }
      // d8 and d9 restart at pi/2 and 3*pi/2 for every entry; only d7 survives from one entry to
      // the next.
      double d8 = 1.5707963267948966;
      double d9 = 4.71238898038469;
      if (paramArrayOfShort[i1] == this.highLevel)
      {
        int i2;
        // After a low bit in the same frame, that bit's tail left the phase near 2*pi, the
        // midpoint, so a quarter turn reaches highLevel. Otherwise a half turn from 3*pi/2 rises
        // from low to high.
        if ((i1 != 0) && (i1 % 12 != 0) && (paramArrayOfShort[(i1 - 1)] != this.highLevel))
        {
          i2 = 0;
          while (i2 < this.samplesPerUnit / 3)
          {
            d7 = d6 * 3.0 / 2.0 + d7;
            arrayOfShort[n] = (short)(int)(Math.sin(d7) * (this.highLevel - m) + m);
            i2++;
            n++;
          }
        }
        else
        {
          i2 = 0;
          while (i2 < this.samplesPerUnit / 3)
          {
            d9 = d6 * 2.0 * 3.0 / 2.0 + d9;
            arrayOfShort[n] = (short)(int)(Math.sin(d9) * (this.highLevel - m) + m);
            i2++;
            n++;
          }
        }
        // The extra samplesPerUnit/4 high samples at a frame start are not counted in i2.
        if ((i1 == 0) || (i1 % 12 == 0))
        {
          int i4 = 0;
          while (i4 < this.samplesPerUnit / 4)
          {
            arrayOfShort[n] = this.highLevel;
            i4++;
            n++;
          }
        }
        while (i2 < this.samplesPerUnit * 2 / 3)
        {
          arrayOfShort[n] = this.highLevel;
          i2++;
          n++;
        }
        // At the last entry of a frame or of the input no last third is written. A high bit there
        // lasts two thirds of a unit plus any extra, and the next gap follows at once.
        if ((i1 != length - 1) && (i1 % 12 != 11))
        {
          // Before another high bit the phase turns half a cycle from pi/2 down to low, so the
          // next bit rises again. Before a low bit it turns a quarter, ending at the midpoint near
          // pi.
          if (paramArrayOfShort[(i1 + 1)] == this.highLevel)
          {
            while (i2 < this.samplesPerUnit)
            {
              d8 = d6 * 2.0 * 3.0 / 2.0 + d8;
              arrayOfShort[n] = (short)(int)(Math.sin(d8) * (this.highLevel - m) + m);
              i2++;
              n++;
            }
          }
          else
          {
            while (i2 < this.samplesPerUnit)
            {
              d8 = d6 * 3.0 / 2.0 + d8;
              arrayOfShort[n] = (short)(int)(Math.sin(d8) * (this.highLevel - m) + m);
              i2++;
              n++;
            }
          }
        }
        // d7 takes d8 even when no last third was written, which leaves it at pi/2.
        d7 = d8;
      }
      else
      {
        int i2;
        // After a high bit, d7 continues from near pi a further quarter turn down to low. After
        // another low bit, d8 sweeps half a cycle from high back to low, so two equal low bits are
        // separated by a full swing.
        if ((i1 != 0) && (i1 % 12 != 0))
        {
          if (paramArrayOfShort[(i1 - 1)] == this.highLevel)
          {
            i2 = 0;
            while (i2 < this.samplesPerUnit / 3)
            {
              d7 += d6 * 3.0 / 2.0;
              arrayOfShort[n] = (short)(int)(Math.sin(d7) * (this.highLevel - m) + m);
              i2++;
              n++;
            }
          }
          else
          {
            i2 = 0;
            while (i2 < this.samplesPerUnit / 3)
            {
              d8 = d6 * 2.0 * 3.0 / 2.0 + d8;
              arrayOfShort[n] = (short)(int)(Math.sin(d8) * (this.highLevel - m) + m);
              i2++;
              n++;
            }
          }
        }
        else
        {
          i2 = 0;
        }
        while (i2 < this.samplesPerUnit * 2 / 3)
        {
          arrayOfShort[n] = this.lowLevel;
          i2++;
          n++;
        }
        // Before a high bit the tail rises a quarter turn to the midpoint; before another low bit
        // it rises half a cycle to highLevel.
        if ((i1 != length - 1) && (i1 % 12 != 11))
        {
          if (paramArrayOfShort[(i1 + 1)] == this.highLevel)
          {
            while (i2 < this.samplesPerUnit)
            {
              d9 = d6 * 3.0 / 2.0 + d9;
              arrayOfShort[n] = (short)(int)(m + Math.sin(d9) * (this.highLevel - m));
              i2++;
              n++;
            }
          }
          else
          {
            while (i2 < this.samplesPerUnit)
            {
              d9 = d6 * 2.0 * 3.0 / 2.0 + d9;
              arrayOfShort[n] = (short)(int)(m + Math.sin(d9) * (this.highLevel - m));
              i2++;
              n++;
            }
          }
        }
        else
        {
          while (i2 < this.samplesPerUnit)
          {
            arrayOfShort[n] = this.lowLevel;
            i2++;
            n++;
          }
        }
        // At a frame end d9 is still 3*pi/2, but the next entry starts a frame and does not read
        // d7.
        d7 = d9;
      }
    }
    return arrayOfShort;
  }

  public static boolean isShortFrameMode()
  {
    return shortFrameMode;
  }

  /**
   * Tokens must be space-separated hex bytes. A non-hex token in a summed position makes
   * Integer.parseInt throw before anything is queued.
   */
  public void sendCommand(String command)
  {
    // Extended mode prepends four header tokens, which also shifts which tokens the checksum
    // covers.
    String[] arrayOfString = (this.extendedMode ? "00 00 00 02 " + command : command).split(" ");
    boolean shortFrame = shortFrameMode;
    int j;
    if (shortFrame)
      j = 9;
    else
      j = 12;
    // k has room for every token plus the checksum frame. Short-frame mode adds two frames for the
    // leading and trailing "00"; for example, 5 tokens give 9*5 + 9 + 18 = 72 entries.
    int k = arrayOfString.length * j + j;
    short[] arrayOfShort;
    if (shortFrame)
      arrayOfShort = new short[j * 2 + k];
    else
      arrayOfShort = new short[k];
    int i;
    if (shortFrame)
    {
      System.arraycopy(encodeBits(StringUtils.convertHexToBinary("00")), 0, arrayOfShort, 0, j);
      i = j;
    }
    else
    {
      i = 0;
    }
    // checksum over the payload bytes, skipping the header
    long l = 0L;
    for (int n = 0; n < arrayOfString.length; n++)
    {
      if (n > 3)
      {
        boolean extended = this.extendedMode;
        // In extended mode index 4 is never summed, and index 5 is summed only while fewer than
        // 255 tokens follow it. For "AA BB 01 02 03" the tokens become 00 00 00 02 AA BB 01 02 03,
        // and the sum is 0xBB+1+2+3 = 0xC1.
        if ((!extended || n != 4) && (!extended || n != 5 || arrayOfString.length - 6 < 255))
          l += (long)Integer.parseInt(arrayOfString[n], 16);
      }
      System.arraycopy(encodeBits(StringUtils.convertHexToBinary(arrayOfString[n])), 0, arrayOfShort, i, j);
      i += j;
    }
    // The sum is reduced mod 256 and padded to two lowercase hex digits; 0x105 gives "5" and then
    // "05".
    String str2 = Long.toHexString(l % 256L);
    System.arraycopy(encodeBits(StringUtils.convertHexToBinary(str2.length() == 1 ? "0" + str2 : str2)), 0, arrayOfShort, i, j);
    short[] samples;
    if (shortFrameMode)
    {
      // The trailing "00" frame fills the last extra slot after the checksum.
      System.arraycopy(encodeBits(StringUtils.convertHexToBinary("00")), 0, arrayOfShort, i + j, j);
      samples = expandSamples(arrayOfShort);
    }
    else
    {
      String manufacturer = DeviceUtils.getManufacturer();
      // One specific device model always gets modulateSamplesAlt. For every other device, extended
      // mode or any of three listed manufacturers selects modulateSamples.
      samples = DeviceUtils.getModel().equals("SM-T111") || !this.extendedMode && !"htc".equalsIgnoreCase(manufacturer)
          && !"coolpad".equalsIgnoreCase(manufacturer) && !"xiaomi".equalsIgnoreCase(manufacturer) ? modulateSamplesAlt(arrayOfShort)
          : modulateSamples(arrayOfShort);
    }
    // notifyAll must be called while holding the queue's monitor, and this block makes the add and
    // the notify one step for any thread waiting on the queue.
    synchronized (this.queue)
    {
      this.queue.add(samples);
      this.queue.notifyAll();
    }
  }

  /**
   * samplesPerUnit is 2*baseRate*sampleRate/1000000, truncated. With 1000 and 44100 that gives 88,
   * and extended mode divides by 8 to give 11.
   */
  public void setExtendedMode(boolean enabled)
  {
    this.extendedMode = enabled;
    double d1 = this.baseRate;
    double d2 = this.sampleRate;
    if (enabled)
      this.samplesPerUnit = (int)(d1 / 1000.0 * 2.0 / (1000.0 / d2)) / 8;
    else
      this.samplesPerUnit = (int)(d1 / 1000.0 * 2.0 / (1000.0 / d2));
  }

  public boolean isExtendedMode()
  {
    return this.extendedMode;
  }

  public boolean isPlaying()
  {
    return this.playing;
  }

  /**
   * playing is set before the thread starts so PlaybackTask's loop runs; a call while already
   * playing does nothing.
   */
  public void startPlayback()
  {
    if (this.playing)
      return;
    this.playing = true;
    this.playbackEnded = false;
    this.playbackThread = new Thread(new PlaybackTask(this));
    this.playbackThread.start();
  }

  /**
   * The queue is cleared only after the playback thread has ended, so commands that were queued
   * but not yet played are dropped.
   */
  public void stopPlayback()
  {
    if (!this.playing)
      return;
    this.playing = false;
    // A playback thread that died before setting playbackEnded is not waited for.
    while (!this.playbackEnded && this.playbackThread.isAlive() && this.playbackThread != Thread.currentThread())
      Thread.yield();
    this.queue.clear();
  }

  /**
   * Playback stops first so PlaybackTask no longer writes to the track. Release errors are
   * ignored, and the field is nulled either way.
   */
  public void releaseTrack()
  {
    stopPlayback();
    try
    {
      AudioTrack localTrack = this.track;
      if (localTrack != null)
        localTrack.release();
    }
    catch (Exception localException)
    {
    }
    this.track = null;
  }

}
