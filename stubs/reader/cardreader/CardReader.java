package cardreader;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the card reader device (a plain one, for the tests): it reads the SDK's
 * "02 LEN body XOR" command frames from the serial port, checks the XOR, and answers with
 * "25 LEN payload" frames (LEN counts itself and the payload). It runs the chip-card commands
 * (set EMV mode, power on/off, counter, APDU pass-through to the inserted ChipCard) and sends the
 * card notices: inserted "49 3f 01", removed "49 3f 00", swiped "4d 3f" + tracks.
 */
public class CardReader implements Runnable {

	static final byte[] ERROR = {(byte) 0xff, 0x3f, 0, 0, 0, 0, 0, 0};
	static final byte[] OK = {0x00, 0x3f};

	private final InputStream fromApp;
	private final OutputStream toApp;
	private final LinkedBlockingQueue<byte[]> notices = new LinkedBlockingQueue<byte[]>();
	private volatile boolean running = true;
	private volatile ChipCard card;
	private int counter = 0;

	public CardReader(InputStream fromApp, OutputStream toApp) {
		this.fromApp = fromApp;
		this.toApp = toApp;
		new Thread(this, "CardReader").start();
	}

	/** The reader behind the device's serial port, as Robolectric's Bluetooth socket gives it. */
	public static CardReader attach(BluetoothDevice device) throws IOException {
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(
				UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		ShadowBluetoothSocket shadow = Shadow.extract(socket);
		return new CardReader(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
	}

	public void insert(ChipCard card) {
		this.card = card;
		notices.add(new byte[] {0x49, 0x3f, 0x01});
	}

	public void remove() {
		this.card = null;
		notices.add(new byte[] {0x49, 0x3f, 0x00});
	}

	public void swipe(String track1, String track2, String track3) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x4d);
		out.write(0x3f);
		for (String t : new String[] {track1, track2, track3}) {
			out.write(t.length());
			out.write(t.getBytes(), 0, t.length());
		}
		notices.add(out.toByteArray());
	}

	public void stop() {
		running = false;
	}

	@Override
	public void run() {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		try {
			while (running) {
				byte[] notice = notices.poll();
				if (notice != null) {
					send(notice);
				}
				if (fromApp.available() == 0) {
					Thread.sleep(5);
					continue;
				}
				int b = fromApp.read();
				if (frame.size() == 0 && b != 0x02) {
					continue;
				}
				frame.write(b);
				byte[] f = frame.toByteArray();
				int total = frameLength(f);
				if (total > 0 && f.length == total) {
					frame.reset();
					send(answer(f));
				}
			}
		} catch (IOException | InterruptedException e) {
			running = false;
		}
	}

	// the whole frame's length once its length bytes are in: 02, LEN byte(s), body, XOR
	private static int frameLength(byte[] f) {
		if (f.length < 2) {
			return -1;
		}
		int len = f[1] & 0xff;
		if (len == 0xff) {
			return f.length < 3 ? -1 : 3 + 255 + (f[2] & 0xff) + 1;
		}
		if (len == 0) {
			return f.length < 4 ? -1 : 4 + ((f[2] & 0xff) << 8 | (f[3] & 0xff)) + 1;
		}
		return 2 + len + 1;
	}

	private byte[] answer(byte[] f) {
		int xor = 0;
		for (int i = 1; i < f.length - 1; i++) {
			xor ^= f[i] & 0xff;
		}
		if (xor != (f[f.length - 1] & 0xff)) {
			return ERROR;
		}
		int start = (f[1] & 0xff) == 0xff ? 3 : (f[1] & 0xff) == 0 ? 4 : 2;
		byte[] body = new byte[f.length - 1 - start];
		System.arraycopy(f, start, body, 0, body.length);
		if (body.length < 3 || body[0] != 0x07) {
			return ERROR;
		}
		ChipCard c = card;
		switch (body[1]) {
			case 0x0b: // EMV mode
			case 0x02: // power off
				return OK;
			case 0x01: // power on: the ATR
				return c == null ? ERROR : c.atr();
			case 0x0d: // transaction counter
				counter++;
				return new byte[] {0x38, (byte) counter, (byte) (counter >> 8), 0, 0};
			case 0x03: // APDU: tmpLen, n, the n APDU bytes
				if (c == null || body.length < 4 || body.length != 4 + (body[3] & 0xff)) {
					return ERROR;
				}
				byte[] apdu = new byte[body.length - 4];
				System.arraycopy(body, 4, apdu, 0, apdu.length);
				return c.transmit(apdu);
			default:
				return ERROR;
		}
	}

	private void send(byte[] payload) throws IOException {
		byte[] out = new byte[payload.length + 2];
		out[0] = 0x25;
		out[1] = (byte) (payload.length + 1);
		System.arraycopy(payload, 0, out, 2, payload.length);
		toApp.write(out);
		toApp.flush();
	}
}
