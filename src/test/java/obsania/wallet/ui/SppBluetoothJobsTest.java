package obsania.wallet.ui;

import static obsania.wallet.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cardreader.CardReader;
import cardreader.ChipCard;

import java.math.BigDecimal;

import obsania.wallet.R;
import obsania.wallet.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Bluetooth card reader screen: open, find and connect a reader, read cards, pay (bank stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SppBluetoothJobsTest {

    private static final String MAC = "00:11:22:33:44:55";
    private static final String PAN = "4761739001010119";

    private Application app;
    private BluetoothDevice device;
    private CardReader reader;
    private ActivityController<SppBluetoothActivity> controller;
    private SppBluetoothActivity screen;

    @Before
    public void open() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIn.logIn(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(device).setName("Reader-1");
        reader = CardReader.attach(device);
        // as TopUpNextClickListener starts it
        Intent intent = new Intent(app, SppBluetoothActivity.class).putExtra("amount", "150");
        controller = Robolectric.buildActivity(SppBluetoothActivity.class, intent).setup();
        screen = controller.get();
    }

    @After
    public void close() {
        reader.stop();
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Discovery finds the reader and the user picks it from the list. */
    private void findAndConnect() {
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        broadcast(BluetoothDevice.ACTION_FOUND);
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        ListView list = screen.findViewById(R.id.lv);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(() -> text(R.id.btn_reconnect).equals("Отключить"));
    }

    @Test
    public void opensWithTheAmountAndSearches() {
        assertEquals("150 TJS", text(R.id.sum_amount));
        assertEquals(0, ((ListView) screen.findViewById(R.id.lv)).getAdapter().getCount());
        assertFalse(screen.findViewById(R.id.pay_button).isEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
    }

    @Test
    public void findsPicksConnectsReconnectsDisconnectsAndGoesBack() {
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        assertEquals("Поиск...", text(R.id.btn_reconnect));
        broadcast(BluetoothDevice.ACTION_FOUND);
        broadcast(BluetoothDevice.ACTION_FOUND);
        ListView list = screen.findViewById(R.id.lv);
        assertEquals(1, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("Reader-1", row.getText().toString());
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        assertTrue(text(R.id.status).contains("Выберите устройство из списка."));
        assertEquals("Начать поиск", text(R.id.btn_reconnect));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(() -> text(R.id.btn_reconnect).equals("Отключить"));
        assertTrue(text(R.id.status).contains("Успешное подключение."));
        assertTrue(screen.sppHandler.isConnected());
        assertEquals(MAC, app.getSharedPreferences("mses", 0).getString("device_mac", ""));

        // the first tap closes the link and forgets the reader, the second searches again
        screen.findViewById(R.id.btn_reconnect).performClick();
        assertEquals("Начать поиск", text(R.id.btn_reconnect));
        screen.findViewById(R.id.btn_reconnect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.sppHandler.isConnected());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Поиск...", text(R.id.btn_reconnect));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        screen.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(R.id.status).endsWith("Отключено.\n"));
        screen.findViewById(R.id.back_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chipSwipedAndRemovedCardsShowTheirNumber() {
        findAndConnect();
        reader.insert(new ChipCard("A0000000031010", PAN, "301231", "CARD/HOLDER"));
        waitFor(() -> text(R.id.pan_card).equals(PAN));
        assertTrue(screen.findViewById(R.id.pay_button).isEnabled());

        reader.remove();
        waitFor(() -> text(R.id.status).contains("IC card is removed..."));
        assertEquals("", text(R.id.pan_card));
        assertFalse(screen.findViewById(R.id.pay_button).isEnabled());

        reader.swipe("%B4111111111111111^DOE/JOHN^2512101000000000000?", ";4111111111111111=25121010000000000000?", "");
        waitFor(() -> text(R.id.pan_card).equals("4111111111111111"));
        assertTrue(screen.findViewById(R.id.pay_button).isEnabled());
    }

    @Test
    public void payingWithTheReadChipCardTopsUpTheMainCard() {
        findAndConnect();
        reader.insert(new ChipCard("A0000000031010", PAN, "301231", "CARD/HOLDER"));
        waitFor(() -> screen.findViewById(R.id.pay_button).isEnabled());
        BigDecimal before = StandIn.server().bank.mainCard(StandIn.PHONE).balance;

        screen.findViewById(R.id.pay_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        String message = ((TextView) done.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("Зачислено 150"));
        assertEquals(0, before.add(new BigDecimal("150")).compareTo(StandIn.server().bank.mainCard(StandIn.PHONE).balance));
        ((AlertDialog) done).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
