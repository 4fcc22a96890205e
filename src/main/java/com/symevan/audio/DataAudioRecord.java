/*
 * Captures mono 16-bit microphone audio on a background thread and feeds it to a decoder chosen by
 * sample rate. The constructor picks the decoder and sizes and opens the AudioRecord.
 * startRecording launches RecordingTask, which passes reads to the decoders while recording is
 * true. stopRecording clears that flag and joins the thread, and releaseRecorder stops recording
 * before freeing the recorder and decoders.
 */
package com.symevan.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.symevan.SwipeHandler;

public class DataAudioRecord
{
  volatile boolean recording = false;
  volatile boolean stopRequested = false;
  boolean active = false;
  AudioRecord recorder = null;
  private int sampleRate = 0;
  int bufferSize = 0;
  LowRateDecoder lowRateDecoder = null;
  HighRateDecoder highRateDecoder = null;
  private static final String TAG = "DataAudioRecord";
  private Thread recordingThread = null;

  public DataAudioRecord(SwipeHandler handler, int sampleRate, short threshold, String tag, int minRun, boolean forceHighRate)
  {
    this.sampleRate = sampleRate;
    // forceHighRate, or any rate of 16000 Hz or more, gets a HighRateDecoder and lower rates get a
    // LowRateDecoder, so the constructor sets only one of the two.
    if (forceHighRate)
      this.highRateDecoder = new HighRateDecoder(handler, 2, sampleRate, threshold, tag);
    else if (sampleRate < 16000)
      this.lowRateDecoder = new LowRateDecoder(handler, sampleRate, threshold, tag, minRun);
    else
      this.highRateDecoder = new HighRateDecoder(handler, 2, sampleRate, threshold, tag);
    // bufferSize serves both as the AudioRecord buffer in bytes and as RecordingTask's read length
    // in shorts. If the platform minimum is larger it is used instead, and if equal the size is
    // doubled: a minimum of 3584 with 2048 requested gives 3584, and a minimum of 2048 gives 4096.
    this.bufferSize = forceHighRate ? 4096 : 2048;
    try
    {
      int i = AudioRecord.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
      // A zero or negative minimum is an error result. The constructor then returns with recorder
      // still null, and RecordingTask skips reading.
      if (i <= 0)
        return;
      if (this.bufferSize < i)
        this.bufferSize = i;
      else if (this.bufferSize == i)
        this.bufferSize = (i * 2);
      this.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, this.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize);
      Log.i(TAG, "Created AudioRecord: Sample Rate=" + this.sampleRate + " State=" + this.recorder.getState());
      // A recorder that failed to initialise is released but kept, and RecordingTask checks its
      // state before using it.
      if (this.recorder.getState() != AudioRecord.STATE_INITIALIZED)
        this.recorder.release();
    }
    catch (Exception localException)
    {
    }
  }

  public boolean isRecording()
  {
    return this.recording;
  }

  public boolean isActive()
  {
    return this.active;
  }

  public void startRecording()
  {
    if (this.recording)
      return;
    this.recording = true;
    this.stopRequested = false;
    this.active = false;
    this.recordingThread = new Thread(new RecordingTask(this));
    this.recordingThread.start();
  }

  /**
   * Join is retried until the thread is dead, even after interrupts, and the interrupt flag is
   * restored afterwards. When called from the recording thread itself, the join is skipped.
   */
  public void stopRecording()
  {
    if (!this.recording)
      return;
    this.recording = false;
    while (!this.stopRequested)
      this.stopRequested = true;
    Thread localThread = this.recordingThread;
    if (localThread != null && localThread != Thread.currentThread())
    {
      boolean interrupted = false;
      while (localThread.isAlive())
      {
        try
        {
          localThread.join();
        }
        catch (InterruptedException localInterruptedException)
        {
          interrupted = true;
        }
      }
      if (interrupted)
        Thread.currentThread().interrupt();
    }
    this.recordingThread = null;
  }

  /**
   * Each resource is released in its own try, so one failure does not skip the rest. Stopping
   * first ensures the recording thread no longer uses them.
   */
  public void releaseRecorder()
  {
    stopRecording();
    try
    {
      AudioRecord localRecorder = this.recorder;
      if (localRecorder != null)
        localRecorder.release();
    }
    catch (Exception localException)
    {
    }
    this.recorder = null;
    try
    {
      LowRateDecoder localLowRateDecoder = this.lowRateDecoder;
      if (localLowRateDecoder != null)
        localLowRateDecoder.release();
    }
    catch (Exception localException)
    {
    }
    this.lowRateDecoder = null;
    try
    {
      HighRateDecoder localHighRateDecoder = this.highRateDecoder;
      if (localHighRateDecoder != null)
        localHighRateDecoder.release();
    }
    catch (Exception localException)
    {
    }
    this.highRateDecoder = null;
  }

}
