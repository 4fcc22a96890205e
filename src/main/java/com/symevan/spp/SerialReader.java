/*
 * Runs a background thread that reads a byte stream, collects frames that begin with byte 0x25 and
 * carry a length header, and hands each finished payload to SppHandler.onParseData as
 * space-separated two-digit lowercase hex. Bytes sit in the data list as alternating hex and space
 * entries, so frame byte n (0 being the start byte) is at index 2n. start launches the thread, and
 * stop ends the loop, closes the stream and drops the list.
 */
package com.symevan.spp;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SerialReader implements Runnable {

	private volatile boolean running = false;
	private SppHandler handler;
	private InputStream in;

	private StringBuffer tmp = new StringBuffer();

	private List data = Collections.synchronizedList(new LinkedList());

	public SerialReader(SppHandler handler, InputStream in) {
		this.handler = handler;
		this.in = in;
	}

	public boolean isRunning() {
		return running;
	}

	public void run() {
		byte[] buffer = new byte[8];
		int buffer_len = -1;
		List data = this.data;
		StringBuffer tmp = this.tmp;
		while (this.running) {
			try {
				int c = 0;
				// 连续读取，直到没有数据才休眠
				while (((c = in.read(buffer)) > 0)) {
					for (int i = 0; i < c; i++) {
						// Bytes before a start byte are dropped; a 0x25 inside a frame counts as
						// ordinary data because the list is then non-empty.
						if ((buffer[i] == 0x25) && (data.isEmpty())) {
							// 获得一个起始
							data.add(Integer.toHexString(buffer[i])); // 起始符
							data.add(" "); // 填入空格(注意：位置必须为起始符后面)
						} else if (!data.isEmpty()) {
							// 有起始标志
							String hex = Integer.toHexString(buffer[i]);
							if (hex.length() == 1) {
								hex = "0" + hex;
								data.add(hex);
							} else if (hex.length() == 2) {
								data.add(hex);
							} else {
								// Negative bytes widen to eight hex digits, such as ffffff9c, so
								// only the last two are kept.
								data.add(hex.substring(hex.length() - 2,
										hex.length()));
							}
							// 填入空格
							data.add(" ");

							// 获取有效数据长度值
							if ((buffer_len <= 0) && (data.size() >= 6)) {
								buffer_len = Integer.parseInt((String) data
										.get(2), 16);
								if (buffer_len == 255) {
									buffer_len += Integer.parseInt(
											(String) data.get(4), 16);
								}
								if ((buffer_len == 0) && (data.size() < 7)) {
									continue;
								} else if (buffer_len == 0) {
									buffer_len += Integer.parseInt(
											(String) data.get(4), 16) * 256;
									buffer_len += Integer.parseInt(
											(String) data.get(6), 16);
								}
							}

							// In each branch a frame is complete when buffer_len equals the
							// payload size plus one; for 25 03 aa bb, (8-2)/2 = 3 matches and "aa
							// bb" is read from index 4.
							if ((buffer_len > 0) && (buffer_len < 255)
									&& !"00".equals(data.get(2))
									&& (buffer_len == ((data.size() - 2) / 2))) {
								tmp.setLength(0);
								for (int j = 4; j < data.size(); j++) {
									tmp.append((String) data.get(j));
								}

								// Handler exceptions are swallowed so the frame is still cleared
								// and reading goes on.
								try {
									if (this.handler.isDebug()) {
										Log.i("SerialReader", tmp.toString()
												.trim().replaceAll(" ", ""));
									}
									this.handler.onParseData(tmp.toString()
											.trim());
								} catch (Exception ex) {
								}
								data.clear();
								buffer_len = -1;
							} else if (buffer_len >= 255 && buffer_len <= 510
									&& !"00".equals(data.get(2))
									&& buffer_len == ((data.size() - 4) / 2)) {
								// A 255 prefix means a two-byte header, so 4 is subtracted and the
								// payload starts at index 6.
								tmp.setLength(0);
								for (int j = 6; j < data.size(); j++) {
									tmp.append((String) data.get(j));
								}

								try {
									if (this.handler.isDebug()) {
										Log.i("SerialReader", tmp.toString()
												.trim().replaceAll(" ", ""));
									}
									this.handler.onParseData(tmp.toString()
											.trim());
								} catch (Exception ex) {
								}
								data.clear();
								buffer_len = -1;
							} else if (buffer_len > 0 && "00".equals(data.get(2))
									&& buffer_len == ((data.size() - 6) / 2)) {
								// A zero first byte means a three-byte header, so 6 is subtracted
								// and the payload starts at index 8.
								tmp.setLength(0);
								for (int j = 8; j < data.size(); j++) {
									tmp.append((String) data.get(j));
								}

								try {
									if (this.handler.isDebug()) {
										Log.i("SerialReader", tmp.toString()
												.trim().replaceAll(" ", ""));
									}
									this.handler.onParseData(tmp.toString()
											.trim());
								} catch (Exception ex) {
								}
								data.clear();
								buffer_len = -1;
							}
						}
					}
				}
			} catch (IOException ie) {
				System.out.println("Read data fail! " + ie.getMessage());
				this.running = false;
			}
			try {
				// Pauses 20 ms whenever read returns 0 or -1 before polling again.
				Thread.sleep(20L);
			} catch (Exception ex) {
			}
		}
	}

	public void start() {
		this.running = true;
		Thread t = new Thread(this);
		t.start();
	}

	public void stop() {
		this.running = false;
		try {
			this.in.close();
		} catch (IOException localIOException) {
		}
		this.in = null;
		this.data.clear();
		this.data = null;
	}
}
