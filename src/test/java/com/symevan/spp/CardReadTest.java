package com.symevan.spp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import cardreader.CardReader;
import cardreader.ChipCard;

import com.symevan.emv.EMVApp;
import com.symevan.emv.EMVConstants;
import com.symevan.emv.EMVListener;
import com.symevan.emv.EMVParam;
import com.symevan.emv.EMVResponse;
import com.symevan.enums.CardDetected;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Reading cards through the SDK's SPP handler and its EMV kernel, against the reader stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardReadTest {

	private static final String PAN = "4761739001010119";

	private SppHandler handler;
	private CardReader reader;
	private final List<CardDetected> cards = new ArrayList<CardDetected>();
	private final List<String> steps = new ArrayList<String>();
	private boolean readOnToCryptogram = true;
	private EMVResponse hostAnswer = new EMVResponse(EMVConstants.ONLINE_APPROVE, "3030", null, null);

	@Before
	public void connect() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		reader = CardReader.attach(device);
		handler = new SppHandler(app);
		handler.addSppListener(new SppHandlerTest.ListenerAdapter() {
			@Override
			public void onCardDetected(CardDetected state) {
				cards.add(state);
			}
		});
		handler.addEMVListener(new EMVListener() {
			public String onReadPin(int type, int tries) {
				return null;
			}

			public boolean onReadData() {
				steps.add("read");
				return readOnToCryptogram;
			}

			public void onConfirmData() {
				steps.add("approved");
			}

			public void onReversalData() {
				steps.add("reversal");
			}

			public EMVResponse onSubmitData() {
				steps.add("online");
				return hostAnswer;
			}

			public int onSelectApp(List<String> apps) {
				return 0;
			}
		});
		assertTrue(handler.connect(device));
	}

	@After
	public void close() {
		reader.stop();
		handler.onDestroy();
	}

	private void settle() throws InterruptedException {
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static EMVParam visaTerminal() {
		EMVParam param = new EMVParam();
		param.setTerminalType((byte) 0x22);
		param.setCapability("E0F8C8");
		param.setCountryCode("0840");
		param.setTransCurrCode("0840");
		param.setAuthAmnt(1500);
		param.setTransDate("250301");
		param.setTransTime("120000");
		EMVApp visa = new EMVApp();
		visa.setAID("A0000000031010");
		visa.setSelFlag(EMVConstants.PART_MATCH);
		visa.setFloorLimit(2000);
		visa.setTACDenial("0000000000");
		visa.setTACOnline("0000001000");
		visa.setTACDefault("0000000000");
		visa.setVersion("008C");
		param.addApp(visa);
		return param;
	}

	@Test
	public void chipCardIsReadAndApprovedOnline() throws Exception {
		reader.insert(new ChipCard("A0000000031010", PAN, "301231", "CARD/HOLDER"));
		settle();
		assertEquals(List.of(CardDetected.INSERTED), cards);

		handler.kernelInit(visaTerminal());
		assertEquals("3b 02 14 50", handler.icReset());
		assertEquals(EMVConstants.STATUS_OK, handler.process());
		handler.icOff();

		assertEquals(List.of("read", "online", "approved"), steps);
		assertEquals(PAN, handler.getIcPan());
		assertEquals("40", handler.getTLVData(0x9f27));
		assertEquals("3030", handler.getTLVData(0x8a));
		assertEquals("01", handler.getTLVData(0x5f34));
	}

	@Test
	public void declineAndEarlyStopKeepTheCardNumber() throws Exception {
		reader.insert(new ChipCard("A0000000031010", PAN, "301231", "CARD/HOLDER"));
		hostAnswer = new EMVResponse(EMVConstants.ONLINE_DENIAL, "3035", null, null);
		handler.kernelInit(visaTerminal());
		handler.icReset();
		assertEquals(EMVConstants.EMV_DENIAL, handler.process());
		assertEquals("00", handler.getTLVData(0x9f27));

		readOnToCryptogram = false;
		handler.kernelInit(visaTerminal());
		handler.icReset();
		assertEquals(EMVConstants.EMV_USER_CANCEL, handler.process());
		assertEquals(PAN, handler.getIcPan());
		assertNull(handler.getTLVData(0x9f26));
	}

	@Test
	public void cardOfAnotherSchemeOrNoCardIsNotRead() throws Exception {
		reader.insert(new ChipCard("A0000000041010", "5413330089010434", "301231", "CARD/HOLDER"));
		handler.kernelInit(visaTerminal());
		handler.icReset();
		assertEquals(EMVConstants.EMV_ERROR, handler.process());
		assertNull(handler.getIcPan());

		reader.remove();
		settle();
		assertNull(handler.icReset());
		assertEquals(List.of(CardDetected.INSERTED, CardDetected.REMOVED), cards);
	}

	@Test
	public void swipedCardGivesItsTracks() throws Exception {
		reader.swipe("%B4111111111111111^DOE/JOHN^2512101000000000000?", ";4111111111111111=25121010000000000000?", "");
		settle();
		assertEquals(List.of(CardDetected.SWIPED), cards);
		assertEquals("4111111111111111", handler.getMagPan());
		assertEquals("2512", handler.getMagExpDate());
		assertEquals(";4111111111111111=25121010000000000000?", handler.getTrack2Data());
	}
}
