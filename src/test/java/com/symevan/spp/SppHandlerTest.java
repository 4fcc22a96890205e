package com.symevan.spp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;


import com.symevan.enums.CardDetected;
import com.symevan.enums.PinPadEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** The SPP frames: commands out as "02 command XOR", replies and notices in as "25 LEN payload". */
@RunWith(RobolectricTestRunner.class)
public class SppHandlerTest {

	private SppHandler handler;
	private InputStream sent;
	private OutputStream received;
	private final List<CardDetected> cards = new ArrayList<CardDetected>();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	@Before
	public void connect() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(
				UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		ShadowBluetoothSocket shadow = Shadow.extract(socket);
		sent = shadow.getOutputStreamSink();
		received = shadow.getInputStreamFeeder();
		handler = new SppHandler(app);
		handler.setTimeout(2000);
		handler.addSppListener(new ListenerAdapter() {
			@Override
			public void onCardDetected(CardDetected state) {
				cards.add(state);
			}
		});
		assertTrue(handler.connect(device));
	}

	@After
	public void close() {
		executor.shutdownNow();
		handler.onDestroy();
	}

	private byte[] read(int n) throws Exception {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) {
			b[i] = (byte) sent.read();
		}
		return b;
	}

	private void reply(int... v) throws Exception {
		received.write(bytes(v));
		received.flush();
	}

	private static byte[] bytes(int... v) {
		byte[] b = new byte[v.length];
		for (int i = 0; i < v.length; i++) {
			b[i] = (byte) v[i];
		}
		return b;
	}

	@Test
	public void commandIsFramedWithXorOfItsBytes() throws Exception {
		handler.writeCipherCode("03 07 0b 00");
		assertArrayEquals(bytes(0x02, 0x03, 0x07, 0x0b, 0x00, 0x0f), read(6));
		handler.writeCipherCode("04 07 0d 9a 81");
		assertArrayEquals(bytes(0x02, 0x04, 0x07, 0x0d, 0x9a, 0x81, 0x15), read(7));
	}

	@Test
	public void replyEndsTheRequestWhileNoticesGoToTheListeners() throws Exception {
		Future<String> reply = executor.submit(() -> handler.getDataWithCipherCode("03 07 0d 00"));
		assertArrayEquals(bytes(0x02, 0x03, 0x07, 0x0d, 0x00, 0x09), read(6));
		reply(0x25, 0x04, 0x49, 0x3f, 0x01, 0x25, 0x06, 0x38, 0x01, 0x00, 0x00, 0x00);
		assertEquals("38 01 00 00 00", reply.get(5, TimeUnit.SECONDS));
		reply(0x25, 0x04, 0x49, 0x3f, 0x00);
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(CardDetected.INSERTED, CardDetected.REMOVED), cards);
	}

	@Test
	public void busyReplyIsRetriedAndSilenceGivesNull() throws Exception {
		handler.setRetryCount(1);
		Future<String> reply = executor.submit(() -> handler.getDataWithCipherCode("03 07 0b 00"));
		read(6);
		reply(0x25, 0x09, 0x32, 0x3f, 0, 0, 0, 0, 0, 0);
		read(6);
		reply(0x25, 0x03, 0x00, 0x3f);
		assertEquals("00 3f", reply.get(5, TimeUnit.SECONDS));
		assertEquals(null, handler.getDataWithCipherCode("03 07 0b 00"));
	}

	/** SppListener with nothing to do. */
	static class ListenerAdapter implements SppListener {
		public void onPinPad(PinPadEvent event) {
		}

		public void onParseData(String data) {
		}

		public boolean onFindReader(BluetoothDevice device) {
			return false;
		}

		public void onCardDetected(CardDetected state) {
		}

		public void onConnected() {
		}

		public void onDisconnect() {
		}

		public void onStartedDiscovery() {
		}

		public void onFinishedDiscovery() {
		}
	}
}
