/*
 * Drives a Bluetooth SPP card reader for a payment screen: it finds and connects to a reader,
 * reacts to card swipes and insertions, and shows the card number and the amount passed in the
 * launching intent. Connection and card events arrive through the SppListener callbacks from both
 * SppHandler (the link and card I/O) and BTReceiver (discovery), and most UI changes are posted as
 * small Runnable helpers via runOnUiThread. A reader whose MAC matches the one saved in
 * preferences is connected automatically when discovery reports it. Card state (pan, track2Data,
 * the pay button) is cleared at the start of every card event before new data is stored.
 * readIcCard builds the EMV kernel configuration and runs a chip read from start to finish.
 */
package obsania.wallet.ui;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.symevan.MessageHandler;
import com.symevan.Settings;
import com.symevan.emv.EMVApp;
import com.symevan.emv.EMVCapk;
import com.symevan.emv.EMVConstants;
import com.symevan.emv.EMVParam;
import com.symevan.emv.EMVRevoc;
import com.symevan.enums.CardDetected;
import com.symevan.enums.PinPadEvent;
import com.symevan.spp.BTReceiver;
import com.symevan.spp.SppHandler;
import com.symevan.spp.SppListener;


import obsania.wallet.DeviceListAdapter;
import obsania.wallet.R;
import obsania.wallet.TcpClient;
import obsania.wallet.WalletHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import com.android.tools.r8.GeneratedOutlineSupport;

/**
 * Registered as the SppListener on both sppHandler and btReceiver, so discovery, connection, card
 * and PIN pad callbacks all land in this one object.
 */
public class SppBluetoothActivity extends BaseActivity implements SppListener {
    /**
     * Static, so it is shared by every instance; it is assigned in onCreate and then used to look
     * up the remembered reader MAC.
     */
    static SharedPreferences prefs;
    /**
     * Read from Settings once, when the class is initialised.
     */
    final static int rfSlot = Settings.SLOT_RF;
    String pendingPan;
    String amount;
    TcpClient connectionInfo;
    ProgressDialog progressDialog;
    SppHandler sppHandler;
    BTReceiver btReceiver;
    private MessageHandler messageHandler;
    ListView deviceList;
    ScrollView scrollView;
    DeviceListAdapter deviceAdapter;
    TextView panCardView;
    TextView sumAmountView;
    Button payButton;
    Button reconnectButton;
    Button cancelButton;
    String pan;
    /**
     * Empty means no remembered reader. It is loaded from preferences in onCreate, compared with
     * every address onFindReader reports, and cleared in memory only by the disconnect branch of
     * click.
     */
    String deviceMac = "";
    Activity activity = this;
    WalletHelper sessionState = new WalletHelper();
    /**
     * Reset to "" on every card event and click, and set only by a magnetic swipe. The "" + prefix
     * turns a null from getTrack2Data into the text "null".
     */
    String track2Data;
    /**
     * Set by onConnected and cleared by onDisconnect. It makes sure that only a disconnect
     * following a successful connection restarts discovery.
     */
    boolean connected = false;

    static {
        int rfSlotB = Settings.SLOT_RF_B;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, and sppHandler must exist
        // before Settings and the listeners are attached to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        this.sppHandler = new SppHandler(this);
        Settings settings = new Settings(this.sppHandler);
        this.messageHandler = new MessageHandler((TextView) findViewById(R.id.status));
        new Handler(Looper.myLooper());
        // Enables APDU display, the Bluetooth transport and debug output on the handler before any
        // connection is made.
        this.sppHandler.setShowAPDU(true);
        this.sppHandler.setBlueTooth(true);
        this.sppHandler.setDebug(true);
        this.sppHandler.addSppListener(this);
        this.sppHandler.addEMVListener(new SppEmvListener(this));
        this.btReceiver = new BTReceiver(this);
        this.btReceiver.addSppListener(this);
        // A failed registration throws IllegalArgumentException; it is only logged, so the screen
        // still opens.
        try {
            this.btReceiver.registerReceiver();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        this.btReceiver.setNeedsPin(true);
        // Starts discovery right away; discovered devices come back through onFindReader.
        this.btReceiver.start();
        Intent i = getIntent();
        this.panCardView = (TextView) findViewById(R.id.pan_card);
        this.sumAmountView = (TextView) findViewById(R.id.sum_amount);
        this.payButton = (Button) findViewById(R.id.pay_button);
        this.reconnectButton = (Button) findViewById(R.id.btn_reconnect);
        this.deviceList = (ListView) findViewById(R.id.lv);
        this.scrollView = (ScrollView) findViewById(R.id.srol);
        this.deviceAdapter = new DeviceListAdapter(this);
        // Private preferences file "mses". An absent "device_mac" yields "", meaning no
        // auto-connect target.
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        this.deviceMac = prefs.getString("device_mac", "");
        ImageView back_button = (ImageView) findViewById(R.id.back_button);
        Calendar clndr = Calendar.getInstance();
        new SimpleDateFormat("yyMMddHHmmss").format(clndr.getTime());
        this.deviceList.setAdapter(this.deviceAdapter);
        this.deviceList.setOnItemClickListener(new SppDeviceClickListener(this));
        Log.e("INTENT", i.getStringExtra("amount"));
        // Displays the raw amount extra with a " TJS" suffix and keeps the unsuffixed value in
        // amount.
        this.sumAmountView.setText(i.getStringExtra("amount") + " TJS");
        this.amount = i.getStringExtra("amount");
        this.payButton.setOnClickListener(new SppLoadClickListener(this));
        this.cancelButton = (Button) findViewById(R.id.cancel);
        this.cancelButton.setOnClickListener(new SppDisconnectClickListener(this));
        back_button.setOnClickListener(new SppBackClickListener(this));
        // The stored-reader connect below is gated on isFinishing(); when it runs, it connects
        // directly to the saved MAC without waiting for discovery.
        if (this.activity.isFinishing()) {
            try {
                // Both tests together simply require a non-empty MAC.
                if (!this.deviceMac.equals("") && this.deviceMac.length() > 0) {
                    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.deviceMac);
                    if (this.sppHandler.connect(device)) {
                        try {
                            // Waits 500 ms after a successful connect. An interrupt reports
                            // failure to the user and posts the failure UI.
                            Thread.sleep(500);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                            this.messageHandler.sendMessage("Не удалось подключиться к устройству.");
                            runOnUiThread(new SppConnectFailedRunnable(this));
                        }
                    }
                }
            } finally {
                // The finally block runs even if getRemoteDevice or connect throws, so an
                // unconnected handler always falls back to resetConnection.
                if (!this.sppHandler.isConnected()) {
                    resetConnection();
                }
            }
        }
    }

    /**
     * Card events come from non-UI threads (the IC read runs on its own thread), so the view
     * update is posted. Callers pass null at the start of each card event and click.
     */
    private void showCardInfo(String cardNumber) {
        runOnUiThread(new SppCardNumberRunnable(this, cardNumber));
    }

    /**
     * Closes the SPP link before restarting discovery, so a fresh search does not run alongside a
     * live link, then posts the UI reset.
     */
    private void resetConnection() {
        this.sppHandler.close();
        this.btReceiver.start();
        runOnUiThread(new SppSearchResetRunnable(this));
    }

    /**
     * Every click first wipes the card data and greys out the pay button. For the reconnect
     * button, the label "Отключить" selects disconnect-and-forget; any other label restarts the
     * search.
     */
    public void click(View view) {
        showCardInfo(null);
        this.track2Data = "";
        this.pan = "";
        this.payButton.setEnabled(false);
        this.payButton.setBackgroundColor(getResources().getColor(R.color.greyfon));
        if (view.getId() == R.id.btn_reconnect) {
            if (this.reconnectButton.getText().equals("Отключить")) {
                this.sppHandler.close();
                // Only the in-memory MAC is cleared; "device_mac" in preferences keeps its value,
                // so the next launch reads it again.
                this.deviceMac = "";
                this.reconnectButton.setText("Начать поиск");
                return;
            }
            resetConnection();
        }
    }

    /**
     * Static accessor that lets the separate listener and runnable classes post status text
     * through the private messageHandler.
     */
    static void showMessage(SppBluetoothActivity sppBluetoothActivity, String str) {
        sppBluetoothActivity.messageHandler.sendMessage(str);
    }

    @Override
    public void onDestroy() {
        // The handler is shut down before the receiver is unregistered. Any exception from
        // unregistering is ignored so super.onDestroy always runs.
        this.sppHandler.onDestroy();
        try {
            this.btReceiver.unregisterReceiver();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPinPad(PinPadEvent event) {
        Log.e("symeVan", event.toString());
        if (event == PinPadEvent.ENTER) {
            Log.e("symeVan", "PIN block received");
        }
    }

    @Override
    public void onParseData(String data) {
    }

    @Override
    public boolean onFindReader(BluetoothDevice device) {
        runOnUiThread(new SppDeviceAddRunnable(this, device));
        if (device.getAddress().equals(this.deviceMac)) {
            runOnUiThread(new SppClearStatusRunnable(this));
            this.reconnectButton.setText(GeneratedOutlineSupport.newBuilder("Подключение к ").append(device.getName()).toString());
            connectDevice(device);
        }
        return false;
    }

    /**
     * Stops discovery first so the scan does not compete with the connect. It makes at most two
     * attempts and returns after the first success and a 500 ms pause. For example, fail then
     * succeed means one pause and no error message; two failures report the error and post the
     * failure UI.
     */
    final void connectDevice(BluetoothDevice device) {
        this.btReceiver.stop();
        // up to two connection attempts
        for (int i = 0; i < 2; i++) {
            if (this.sppHandler.connect(device)) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                    this.messageHandler.sendMessage("Не удалось подключиться к устройству. Запустите поиск заново.");
                    runOnUiThread(new SppConnectFailedAltRunnable(this));
                }
                return;
            }
        }
        this.messageHandler.sendMessage("Не удалось подключиться к устройству. Запустите поиск заново.");
        runOnUiThread(new SppConnectFailedAltRunnable(this));
    }

    /**
     * Keeps only the last four characters behind a "****" prefix, for example "1234567890" becomes
     * "****7890". Null or anything of four characters or fewer becomes "****", so short values are
     * never shown.
     */
    private static String maskCardData(String value) {
        if (value == null || value.length() <= 4) {
            return "****";
        }
        return "****" + value.substring(value.length() - 4);
    }

    @Override
    public void onCardDetected(CardDetected state) {
        showCardInfo(null);
        this.track2Data = "";
        this.pan = "";
        this.payButton.setEnabled(false);
        this.payButton.setBackgroundColor(getResources().getColor(R.color.greyfon));
        if (state == CardDetected.INSERTED) {
            this.messageHandler.sendMessage("Detected IC card inserted...");
            this.messageHandler.sendMessage("Start IC card read, do not pull out the card...");
            new Thread(new SppResetRunnable(this)).start();
        } else if (state == CardDetected.REMOVED) {
            this.messageHandler.sendMessage("IC card is removed...");
        } else if (state == CardDetected.SWIPED) {
            this.messageHandler.sendMessage("Brush a magnetic stripe card detected...");
            this.messageHandler.sendMessage("----------------Mag card-----------------");
            String data = this.sppHandler.getMagAllData();
            // The full magnetic data is never printed; only a fixed mask is shown.
            this.messageHandler.sendMessage(GeneratedOutlineSupport.concat("MagAllData:", "****"));
            if (data != null && data.contains("^")) {
                data.substring(data.indexOf("^") + 1, data.lastIndexOf("^"));
            }
            String pan2 = this.sppHandler.getMagPan();
            String expDate = this.sppHandler.getMagExpDate();
            // The PAN is shown masked through maskCardData, while the unmasked value is stored in
            // pan below for later use.
            this.messageHandler.sendMessage(GeneratedOutlineSupport.concat("Mag PAN:", maskCardData(pan2)));
            this.messageHandler.sendMessage("ExpDate:****");
            this.messageHandler.sendMessage("Track1:****");
            this.messageHandler.sendMessage("Track2:****");
            this.messageHandler.sendMessage("Track3:****");
            // Track 2 and the PAN are kept in fields, and showCardInfo then updates the card view
            // on the UI thread.
            this.track2Data = "" + this.sppHandler.getTrack2Data();
            this.pan = pan2;
            showCardInfo(pan2);
        }
    }

    /**
     * Builds a complete EMVParam (terminal settings, supported applications, CA public keys,
     * revocation entries), then in order initialises the kernel, resets the card, runs the
     * transaction, powers the card off and reads the results. The reader calls block, so this must
     * not run on the UI thread.
     */
    static void readIcCard(SppBluetoothActivity activity2) {
        activity2.messageHandler.sendMessage("Reading...");
        EMVParam emvParam = new EMVParam();
        // Slot 0 is the chip contact slot used for this read; the rfSlot constant is not used
        // here.
        emvParam.setSlot((byte) 0);
        emvParam.setMerchName("4368696E61");
        emvParam.setMerchCateCode("0001");
        emvParam.setMerchId("313233343536373839303132333435");
        emvParam.setTermId("3132333435363738");
        emvParam.setTerminalType((byte) 34);
        emvParam.setCapability("E0F8C8");
        emvParam.setExCapability("F00000A001");
        // With a currency exponent of 2, the authorised amount of 8000000 set below reads as
        // 80000.00 in the transaction currency.
        emvParam.setTransCurrExp((byte) 2);
        emvParam.setCountryCode("0840");
        emvParam.setTransCurrCode("0840");
        emvParam.setTransType((byte) 0);
        emvParam.setTermIFDSn("3838383838383838");
        emvParam.setAuthAmnt(8000000);
        emvParam.setOtherAmnt(0);
        Date date = new Date();
        // Date and time are formatted from the same Date object, so the two values always describe
        // the same instant.
        emvParam.setTransDate(new SimpleDateFormat("yyMMdd").format(date));
        emvParam.setTransTime(new SimpleDateFormat("HHmmss").format(date));
        // Each EMVApp block follows the same pattern: AID, partial-match flag, limits, risk
        // parameters, TDOL and version, then addApp. To add an application, copy one block whole.
        EMVApp emvApp = new EMVApp();
        emvApp.setAppName("");
        emvApp.setAID("A0000000041010");
        GeneratedOutlineSupport.setMatchFlags(emvApp, EMVConstants.PART_MATCH, (byte) 0, (byte) 0, (byte) 0);
        GeneratedOutlineSupport.setLimits(emvApp, (byte) 1, 2000, 0, "0000000000");
        GeneratedOutlineSupport.setRiskParams(emvApp, "0000001000", "0000000000", "000000123456", "039F3704");
        emvApp.setTDOL("0F9F02065F2A029A039C0195059F3704");
        emvApp.setVersion("008C");
        emvParam.addApp(emvApp);
        EMVApp emvApp2 = new EMVApp();
        emvApp2.setAppName("");
        emvApp2.setAID("A0000000043060");
        GeneratedOutlineSupport.setMatchFlags(emvApp2, EMVConstants.PART_MATCH, (byte) 0, (byte) 0, (byte) 0);
        GeneratedOutlineSupport.setLimits(emvApp2, (byte) 1, 2000, 0, "0000000000");
        GeneratedOutlineSupport.setRiskParams(emvApp2, "0000001000", "0000000000", "000000123456", "039F3704");
        emvApp2.setTDOL("0F9F02065F2A029A039C0195059F3704");
        emvApp2.setVersion("008C");
        emvParam.addApp(emvApp2);
        EMVApp emvApp3 = new EMVApp();
        emvApp3.setAppName("");
        emvApp3.setAID("A0000000046000");
        GeneratedOutlineSupport.setMatchFlags(emvApp3, EMVConstants.PART_MATCH, (byte) 0, (byte) 0, (byte) 0);
        GeneratedOutlineSupport.setLimits(emvApp3, (byte) 1, 2000, 0, "0000000000");
        GeneratedOutlineSupport.setRiskParams(emvApp3, "0000001000", "0000000000", "000000123456", "039F3704");
        emvApp3.setTDOL("0F9F02065F2A029A039C0195059F3704");
        emvApp3.setVersion("008C");
        emvParam.addApp(emvApp3);
        // Key chain: setCapkKey fills a key (RID, index, modulus, exponent "03"), and chainCapk
        // then takes that key with an expiry, a checksum and emvParam and returns the object for
        // the next key. The last key in each chain is finished by hand with setExpDate,
        // setCheckSum and addCapk.
        EMVCapk emvCapk = new EMVCapk();
        GeneratedOutlineSupport.setCapkKey(emvCapk, "A000000004", (byte) -2, "A653EAC1C0F786C8724F737F172997D63D1C3251C44402049B865BAE877D0F398CBFBE8A6035E24AFA086BEFDE9351E54B95708EE672F0968BCD50DCE40F783322B2ABA04EF137EF18ABF03C7DBC5813AEAEF3AA7797BA15DF7D5BA1CBAF7FD520B5A482D8D3FEE105077871113E23A49AF3926554A70FE10ED728CF793B62A1", "03");
        EMVCapk chainCapk = GeneratedOutlineSupport.chainCapk(emvCapk, "491231", "9ACC741A03A99DDBF0A13F4380A6594317D617EB", emvParam, emvCapk);
        GeneratedOutlineSupport.setCapkKey(chainCapk, "A000000004", (byte) -13, "98F0C770F23864C2E766DF02D1E833DFF4FFE92D696E1642F0A88C5694C6479D16DB1537BFE29E4FDC6E6E8AFD1B0EB7EA0124723C333179BF19E93F10658B2F776E829E87DAEDA9C94A8B3382199A350C077977C97AFF08FD11310AC950A72C3CA5002EF513FCCC286E646E3C5387535D509514B3B326E1234F9CB48C36DDD44B416D23654034A66F403BA511C5EFA3", "03");
        EMVCapk chainCapk2 = GeneratedOutlineSupport.chainCapk(chainCapk, "491231", "A6C8F66255818D469B2D724B7E1B1803737E87A6", emvParam, chainCapk);
        GeneratedOutlineSupport.setCapkKey(chainCapk2, "A000000004", (byte) -8, "A1F5E1C9BD8650BD43AB6EE56B891EF7459C0A24FA84F9127D1A6C79D4930F6DB1852E2510F18B61CD354DB83A356BD190B88AB8DF04284D02A4204A7B6CB7C5551977A9B36379CA3DE1A08E69F301C95CC1C20506959275F41723DD5D2925290579E5A95B0DF6323FC8E9273D6F849198C4996209166D9BFC973C361CC826E1", "03");
        EMVCapk chainCapk3 = GeneratedOutlineSupport.chainCapk(chainCapk2, "491231", "F05B83C86B6A3269F2831057C619B990FFA9E1FD", emvParam, chainCapk2);
        GeneratedOutlineSupport.setCapkKey(chainCapk3, "A000000004", (byte) -6, "A90FCD55AA2D5D9963E35ED0F440177699832F49C6BAB15CDAE5794BE93F934D4462D5D12762E48C38BA83D8445DEAA74195A301A102B2F114EADA0D180EE5E7A5C73E0C4E11F67A43DDAB5D55683B1474CC0627F44B8D3088A492FFAADAD4F42422D0E7013536C3C49AD3D0FAE96459B0F6B1B6056538A3D6D44640F94467B108867DEC40FAAECD740C00E2B7A8852D", "03");
        EMVCapk chainCapk4 = GeneratedOutlineSupport.chainCapk(chainCapk3, "491231", "5BB42E50C323244F02AE2667A9529B7FFE9143AD", emvParam, chainCapk3);
        GeneratedOutlineSupport.setCapkKey(chainCapk4, "A000000004", (byte) -17, "A191CB87473F29349B5D60A88B3EAEE0973AA6F1A082F358D849FDDFF9C091F899EDA9792CAF09EF28F5D22404B88A2293EEBBC1949C43BEA4D60CFD879A1539544E09E0F09F60F065B2BF2A13ECC705F3D468B9D33AE77AD9D3F19CA40F23DCF5EB7C04DC8F69EBA565B1EBCB4686CD274785530FF6F6E9EE43AA43FDB02CE00DAEC15C7B8FD6A9B394BABA419D3F6DC85E16569BE8E76989688EFEA2DF22FF7D35C043338DEAA982A02B866DE5328519EBBCD6F03CDD686673847F84DB651AB86C28CF1462562C577B853564A290C8556D818531268D25CC98A4CC6A0BDFFFDA2DCCA3A94C998559E307FDDF915006D9A987B07DDAEB3B7DEC40FAAECD740C00E2B7A8852D", "03");
        EMVCapk chainCapk5 = GeneratedOutlineSupport.chainCapk(chainCapk4, "491231", "21A0515934423E77A8EC7DC3BCD8992D0EEB88E1", emvParam, chainCapk4);
        GeneratedOutlineSupport.setCapkKey(chainCapk5, "A000000004", (byte) -15, "A0DCF4BDE19C3546B4B6F0414D174DDE294AABBB828C5A834D73AAE27C99B0B053A90278007239B6459FF0BBCD7B4B9C6C50AC02CE91368DA1BD21AAEADBC65347337D89B68F5C99A09D05BE02DD1F8C5BA20E2F13FB2A27C41D3F85CAD5CF6668E75851EC66EDBF98851FD4E42C44C1D59F5984703B27D5B9F21B8FA0D93279FBBF69E090642909C9EA27F898959541AA6757F5F624104F6E1D3A9532F2A6E51515AEAD1B43B3D7835088A2FAFA7BE7", "03");
        // The final key of this chain is not passed through chainCapk, so its expiry, checksum and
        // registration are set explicitly here.
        chainCapk5.setExpDate("491231");
        chainCapk5.setCheckSum("D8E68DA167AB5A85D8C3D55ECB9B0517A1A5B4BB");
        emvParam.addCapk(chainCapk5);
        // Registers one revoked-certificate entry, identified by RID, key index and certificate
        // serial number.
        EMVRevoc emvRevoc = new EMVRevoc();
        emvRevoc.setUCRID("A000000004");
        emvRevoc.setUCIndex((byte) -2);
        emvRevoc.setUCCertSn("082355");
        emvParam.addRecov(emvRevoc);
        EMVApp emvApp4 = new EMVApp();
        emvApp4.setAppName("");
        emvApp4.setAID("A0000000031010");
        GeneratedOutlineSupport.setMatchFlags(emvApp4, EMVConstants.PART_MATCH, (byte) 0, (byte) 0, (byte) 0);
        GeneratedOutlineSupport.setLimits(emvApp4, (byte) 1, 2000, 0, "0000000000");
        GeneratedOutlineSupport.setRiskParams(emvApp4, "0000001000", "0000000000", "000000123456", "039F3704");
        emvApp4.setTDOL("0F9F02065F2A029A039C0195059F3704");
        emvApp4.setVersion("008C");
        emvParam.addApp(emvApp4);
        EMVApp emvApp5 = new EMVApp();
        emvApp5.setAppName("");
        emvApp5.setAID("A0000000032010");
        GeneratedOutlineSupport.setMatchFlags(emvApp5, EMVConstants.PART_MATCH, (byte) 0, (byte) 0, (byte) 0);
        GeneratedOutlineSupport.setLimits(emvApp5, (byte) 1, 2000, 0, "0000000000");
        GeneratedOutlineSupport.setRiskParams(emvApp5, "0000001000", "0000000000", "000000123456", "039F3704");
        emvApp5.setTDOL("0F9F02065F2A029A039C0195059F3704");
        emvApp5.setVersion("008C");
        emvParam.addApp(emvApp5);
        EMVApp emvApp6 = new EMVApp();
        emvApp6.setAppName("");
        emvApp6.setAID("A0000000038010");
        GeneratedOutlineSupport.setMatchFlags(emvApp6, EMVConstants.PART_MATCH, (byte) 0, (byte) 0, (byte) 0);
        GeneratedOutlineSupport.setLimits(emvApp6, (byte) 1, 2000, 0, "0000000000");
        GeneratedOutlineSupport.setRiskParams(emvApp6, "0000001000", "0000000000", "000000123456", "039F3704");
        emvApp6.setTDOL("0F9F02065F2A029A039C0195059F3704");
        emvApp6.setVersion("008C");
        emvParam.addApp(emvApp6);
        // Second key chain, built the same way as the first but under a different RID.
        EMVCapk emvCapk2 = new EMVCapk();
        GeneratedOutlineSupport.setCapkKey(emvCapk2, "A000000003", (byte) 1, "C696034213D7D8546984579D1D0F0EA519CFF8DEFFC429354CF3A871A6F7183F1228DA5C7470C055387100CB935A712C4E2864DF5D64BA93FE7E63E71F25B1E5F5298575EBE1C63AA617706917911DC2A75AC28B251C7EF40F2365912490B939BCA2124A30A28F54402C34AECA331AB67E1E79B285DD5771B5D9FF79EA630B75", "03");
        EMVCapk chainCapk6 = GeneratedOutlineSupport.chainCapk(emvCapk2, "491231", "D387C9571724EE8EEC33A273768D794C6FEA23DB", emvParam, emvCapk2);
        GeneratedOutlineSupport.setCapkKey(chainCapk6, "A000000003", (byte) 7, "A89F25A56FA6DA258C8CA8B40427D927B4A1EB4D7EA326BBB12F97DED70AE5E4480FC9C5E8A972177110A1CC318D06D2F8F5C4844aC5FA79A4DC470BB11ED635699C17081B90F1B984F12E92C1C529276D8AF8EC7F28492097D8CD5BECEA16FE4088F6CFAB4A1B42328A1B996F9278B0B7E3311CA5EF856C2F888474B83612A82E4E00D0CD4069A6783140433D50725F", "03");
        EMVCapk chainCapk7 = GeneratedOutlineSupport.chainCapk(chainCapk6, "491231", "B4E6C3246556B0EEFE00F1C1CB954AA457A21779", emvParam, chainCapk6);
        GeneratedOutlineSupport.setCapkKey(chainCapk7, "A000000003", (byte) 8, "D9FD6ED75D51D0E30664BD157023EAA1FFA871E4DA65672B863D255E81E137A51DE4F72BCC9E44ACE12127F87E263D3aF9DD9CF35CA4A7B01E907000BA85D24954C2FCA3074825DDD4C0C8F186CB020F683E02F2DEAD3969133F06F7845166ACEB57CA0FC2603445469811D293BFEFBAFAB57631B3DD91E796BF850A25012F1AE38F05AA5C4D6D03B1DC2E568612785938BBC9B3CD3A910C1DA55A5A9218ACE0F7A21287752682F15832A678D6E1ED0B", "03");
        EMVCapk chainCapk8 = GeneratedOutlineSupport.chainCapk(chainCapk7, "491231", "2054FFA547B4F5ECE408C83DDBF9EA215DEA200E", emvParam, chainCapk7);
        GeneratedOutlineSupport.setCapkKey(chainCapk8, "A000000003", (byte) 9, "9D912248DE0A4E39C1A7DDE3F6D2588992C1A4095AFBD1824D1BA74847F2BC4926D2EFD904B4B54954CD189A54C5D1179654F8F9B0D2AB5F0357EB642FEDA95D3912C6576945FAB897E7062CAA44A4AA06B8FE6E3DBA18AF6aE3738E30429EE9BE03427C9D64F695FA8CAB4BFE376853EA34AD1D76BFCAD15908C077FFE6DC5521ECEF5D278A96E26F57359FFAEDA19434B937F1AD999DC5C41EB11935B44C18100E857F431A4A5A6BB65114F174C2D7B59FDF237D6BB1DD0916E644D709DED56481477C75D95CDD68254615F7740EC07F330AC5D67BCD75BF23D28a140826C026DBDE971A37CD3EF9B8DF644AC385010501EFC6509D7A41", "03");
        EMVCapk chainCapk9 = GeneratedOutlineSupport.chainCapk(chainCapk8, "491231", "1FADDF0A2270001EBB4ABF543CDDE44BFC3A0138", emvParam, chainCapk8);
        GeneratedOutlineSupport.setCapkKey(chainCapk9, "A000000003", (byte) -110, "996AF56F569187D09293C14810450ED8EE3357397B18A2458EFAA92DA3B6DF6514EC060195318FD43BE9B8F0CC669E3F844057CBDDF8BDA191BB64473BC8DC9A730DB8F6B4EDE3924186FFD9B8C7735789C23A36BA0B8AF65372EB57EA5D89E7D14E9C7B6B557460F10885DA16AC923F15AF3758F0F03EBD3C5C2C949CBA306DB44E6A2C076C5F67E281D7EF56785DC4D75945E491F01918800A9E2DC66F60080566CE0DAF8D17EAD46AD8E30A247C9F", "03");
        EMVCapk chainCapk10 = GeneratedOutlineSupport.chainCapk(chainCapk9, "491231", "424DA7EDC7B2686CD95223CB979986645362459A", emvParam, chainCapk9);
        GeneratedOutlineSupport.setCapkKey(chainCapk10, "A000000003", (byte) -108, "ACD2B12302EE644F3F835ABD1FC7A6F62CCE48FFEC622AA8EF062BEF6FB8BA8BC68BBF6AB5870EED579BC3973E121303D34841A796D6DCBC41DBF9E52C4609795C0CCF7EE86FA1D5CB041071ED2C51D2202F63F1156C58A92D38BC60BDF424E1776E2BC9648078A03B36FB554375FC53D57C73F5160EA59F3AFC5398EC7B67758D65C9BFF7828B6B82D4BE124A416AB7301914311EA462C19F771F31B3B57336000DFF732D3B83DE07052D730354D297BEC72871DCCF0E193F171ABA27EE464C6A97690943D59BDABB2A27EB71CEEBDAFA1176046478FD62FEC452D5CA393296530AA3F41927ADFE434A2DF2AE3054F8840657A26E0FC617", "03");
        EMVCapk chainCapk11 = GeneratedOutlineSupport.chainCapk(chainCapk10, "491231", "C47E7A00052F10BD13E7D06349ED79493BE3C420", emvParam, chainCapk10);
        GeneratedOutlineSupport.setCapkKey(chainCapk11, "A000000003", (byte) -107, "BE9E1FA5E9A803852999C4AB432DB28600DCD9DAB76DFAAA47355A0FE37B1508AC6BF38860D3C6C2E5B12A3CAAF2A7005A7241EBAA7771112C74CF9A0634652FBCA0E5980C54A64761EA101A114E0F0B5572ADD57D010B7C9C887E104CA4EE1272DA66D997B9A90B5A6D624AB6C57E73C8F919000EB5F684898EF8C3DBEFB330C62660BED88EA78E909AFF05F6DA627B", "03");
        chainCapk11.setExpDate("491231");
        chainCapk11.setCheckSum("EE1511CEC71020A9B90443B37B1D5F6E703030F6");
        emvParam.addCapk(chainCapk11);
        EMVRevoc emvRevoc2 = new EMVRevoc();
        emvRevoc2.setUCRID("A000000003");
        emvRevoc2.setUCIndex((byte) 80);
        emvRevoc2.setUCCertSn("024455");
        emvParam.addRecov(emvRevoc2);
        EMVApp emvApp7 = new EMVApp();
        emvApp7.setAppName("");
        emvApp7.setAID("A0000003330101");
        GeneratedOutlineSupport.setMatchFlags(emvApp7, EMVConstants.PART_MATCH, (byte) 0, (byte) 0, (byte) 0);
        GeneratedOutlineSupport.setLimits(emvApp7, (byte) 1, 2000, 0, "0000000000");
        GeneratedOutlineSupport.setRiskParams(emvApp7, "0000001000", "0000000000", "000000123456", "039F3704");
        emvApp7.setTDOL("0F9F02065F2A029A039C0195059F3704");
        emvApp7.setVersion("0096");
        emvParam.addApp(emvApp7);
        // The kernel must be initialised with the full parameter set before the card is reset or
        // processed.
        activity2.sppHandler.kernelInit(emvParam);
        String atr = activity2.sppHandler.icReset();
        // A null ATR or exactly "ff 3f" counts as a failed reset, and the method stops before any
        // transaction processing.
        if (atr == null || atr.equals("ff 3f")) {
            activity2.messageHandler.sendMessage("IC reset error..");
            return;
        }
        // The card is powered off only after process returns; the results are read afterwards from
        // the handler.
        activity2.sppHandler.process();
        activity2.sppHandler.icOff();
        // Logs three TLV values by numeric tag for debugging.
        Log.e("symeVan", activity2.sppHandler.getTLVData(149) + "   " + activity2.sppHandler.getTLVData(143) + "  " + activity2.sppHandler.getTLVData(155));
        activity2.messageHandler.sendMessage("----------------IC卡-----------------");
        activity2.messageHandler.sendMessage("IC卡序列号:" + activity2.sppHandler.getIcSeq());
        activity2.messageHandler.sendMessage("PAN:" + activity2.sppHandler.getIcPan());
        activity2.messageHandler.sendMessage("2磁道:" + activity2.sppHandler.getICTrack2Data());
        activity2.messageHandler.sendMessage("IC卡第55域:" + activity2.sppHandler.getField55());
        // The card view shows the value of TLV tag 90, not getIcPan; the two further TLV reads
        // below discard their results.
        String panStr = activity2.sppHandler.getTLVData(90);
        activity2.sppHandler.getTLVData(24356);
        activity2.sppHandler.getTLVData(24352);
        activity2.showCardInfo(panStr);
    }

    @Override
    public void onConnected() {
        this.messageHandler.sendMessage("Успешное подключение.");
        this.connected = true;
        runOnUiThread(new SppConnectedRunnable(this));
    }

    @Override
    public void onDisconnect() {
        // Called directly rather than posted, so this runs on whatever thread delivers the
        // disconnect.
        this.reconnectButton.setText("Поиск...");
        ((TextView) findViewById(R.id.status)).setText("");
        if (this.connected) {
            this.messageHandler.sendMessage("Отключено.");
            this.connected = false;
            resetConnection();
        }
    }

    @Override
    public void onStartedDiscovery() {
        // The UI change is posted; messageHandler.sendMessage is called directly from the
        // callback.
        runOnUiThread(new SppSearchStartRunnable(this));
        this.messageHandler.sendMessage("Поиск...");
    }

    @Override
    public void onFinishedDiscovery() {
        runOnUiThread(new SppClearStatusAltRunnable(this));
        this.messageHandler.sendMessage("Поиск завершен...");
        if (this.reconnectButton.getText().equals("Поиск...") || this.reconnectButton.getText().equals("Поиск устройств")) {
            this.reconnectButton.setText("Поиск завершен...");
        }
        // At least one listed device means the user is asked to pick one, and the button keeps
        // "Поиск завершен...".
        if (this.deviceAdapter.getCount() >= 1) {
            this.messageHandler.sendMessage("Выберите устройство из списка.");
            runOnUiThread(new SppSearchDoneRunnable(this));
        } else if (this.reconnectButton.getText().equals("Поиск завершен...")) {
            this.reconnectButton.setText("Начать поиск");
        }
    }
}
