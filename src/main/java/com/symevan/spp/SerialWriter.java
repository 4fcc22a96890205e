package com.symevan.spp;

import android.util.Log;

import com.symevan.utils.StringUtils;

import java.io.IOException;
import java.io.OutputStream;

public class SerialWriter {

	private boolean running = false;
	private SppHandler sppHandler;
	private OutputStream out;
	private int chunkSize = 128;

	public SerialWriter(SppHandler sppHandler, OutputStream out) {
		this.sppHandler = sppHandler;
		this.out = out;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Sends the hex string as bytes in chunks of at most chunkSize (128) bytes, pausing 10 ms after
	 * each full chunk. For example, 300 bytes go out as 128, 128, then 44. Any failure, including
	 * bad hex, is only printed.
	 */
	public void send(String data) {
		if (this.sppHandler.isDebug()) {
			Log.i("SerialWriter", data);
		}

		try {
			byte[] dat = StringUtils.convertHexToBytes(data);
			int total_len = dat.length;
			int send_len = chunkSize;

			if (total_len <= send_len) {
				out.write(dat);
			} else {// 分割发送
				// Reused for every full chunk and always filled from offset 0, because sent_len
				// stays 0.
				byte[] tmp = new byte[send_len];
				int sent_len = 0;
				int sent_times = total_len / send_len;

				for (int i = 0; i < sent_times; i++) {
					System.arraycopy(dat, i * chunkSize, tmp, sent_len, chunkSize);
					out.write(tmp);
					Thread.sleep(10);
				}

				// 发送余下的字节
				if (total_len % send_len != 0) {
					byte[] last = new byte[total_len % send_len];
					System.arraycopy(dat, sent_times * send_len, last, 0,
							total_len % send_len);
					out.write(last);
				}
			}
		} catch (Exception ie) {
			System.out.println("Write data fail! " + ie.getMessage());
		}
	}

	public void start() {
		this.running = true;
	}

	public void stop() {
		this.running = false;
		try {
			this.out.close();
		} catch (IOException localIOException) {
		}
		this.out = null;
	}
}
