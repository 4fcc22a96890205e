/*
 * Runs a four-digit PIN screen that sets up a new PIN or unlocks the wallet, with optional
 * fingerprint unlock. onCreate hands this activity to one listener per key, reads the PIN state
 * from the "mses" preferences and picks the prompt. addDigit fills digit1 to digit4 in order and
 * starts a PinCodeDelayRunnable thread on the fourth. submitPin and onFingerprintSuccess end the
 * same ways: open MenuHome with pending payment extras, or put a "$$"-separated request in
 * requestData, run PinCodeTask3 and show a connection error if response is still null half a
 * second later. A wrong or unconfirmed PIN clears the stored one and relaunches this screen with
 * auth "true".
 */
package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import com.android.tools.r8.GeneratedOutlineSupport;

/**
 * Implements WalletCallback so the fingerprint helper can be given this activity and report a
 * match through onFingerprintSuccess.
 */
public class PinCode extends AppCompatActivity implements WalletCallback  {
    /**
     * Read from the "auth" extra, with null turned into "false"; "true" marks a relaunch by this
     * screen itself, which skips fingerprint setup and the stored-hash check and forces the server
     * request.
     */
    String authExtra;
    BiometricAuthenticator fingerprintHelper;
    ImageView fingerIcon;
    Button digitButton1, digitButton2, digitButton3, digitButton4,digitButton5,digitButton6,
            digitButton7,digitButton8,digitButton9,digitButton0;
    ImageView dot1, dot2, dot3,dot4,deleteIcon;
    /**
     * Stored "pincode" value; when longer than 2 characters it is compared, ignoring case, with
     * the MD5 hex of the entered PIN.
     */
    String savedPinCode="";
    /**
     * Entered digits, each empty until its key is pressed; they are filled strictly in order and
     * joined into the PIN by submitPin.
     */
    String digit1 = "", digit2 = "", digit3 = "", digit4="";
    /**
     * Stored "pin" from a first entry, waiting to be confirmed; a length of 4 switches the prompt
     * to the repeat text.
     */
    String savedPin="";
    /**
     * Holds the request string built just before each task is executed with this activity.
     */
    String requestData="";
    String savedVersion="";
    String firebaseToken= FirebaseInstanceId.getInstance().getToken();
    /**
     * Checked half a second after a task starts; if it is still null, the connection-error message
     * is shown.
     */
    TcpClient response;
    SharedPreferences prefs;
    String statusPin;
    int attempts=1;
    WalletHelper appHelper=new WalletHelper();
    boolean busy=true;
    int versionCode=0;
    Runnable resendRunnable=new ResendRunnable(this);
    Runnable clearPinRunnable=new PinCodeBlinkRunnable(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_code);
        try {
            // Stays 0 if the package lookup fails; it is passed as the database version and sent
            // in the PIN request.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        }catch(PackageManager.NameNotFoundException ex){
            ex.printStackTrace();
        }
        Calendar calendar=Calendar.getInstance();
        SimpleDateFormat sdf=new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        calendar.add(Calendar.DATE, -30);//30 days back
        sdf.format(calendar.getTime());
        DatabaseHelper db = new DatabaseHelper(this, "ObsaNiaWallet.db", null, versionCode);
        db.createUserTables();
        dot1 = (ImageView) findViewById(R.id.imageview_circle1);
        dot2 = (ImageView) findViewById(R.id.imageview_circle2);
        dot3 = (ImageView) findViewById(R.id.imageview_circle3);
        dot4 = (ImageView) findViewById(R.id.imageview_circle4);
        fingerIcon= (ImageView) findViewById(R.id.fingericon);
        digitButton1 = (Button) findViewById(R.id.b1);
        digitButton2 = (Button) findViewById(R.id.b2);
        digitButton3 = (Button) findViewById(R.id.b3);
        digitButton4 = (Button) findViewById(R.id.b4);
        digitButton5= (Button) findViewById(R.id.b5);
        digitButton6 = (Button) findViewById(R.id.b6);
        digitButton7 = (Button) findViewById(R.id.b7);
        digitButton8 = (Button) findViewById(R.id.b8);
        digitButton9 = (Button) findViewById(R.id.b9);
        digitButton0 = (Button) findViewById(R.id.b0);
        fingerIcon.setImageBitmap(null);



        digitButton1.setOnClickListener(new Pin1ClickListener(this));
        digitButton2.setOnClickListener(new PinCodeDigit2Listener(this));
        digitButton3.setOnClickListener(new PinCodeDigit3Listener(this));
        digitButton4.setOnClickListener(new PinDigit4Listener(this));

        digitButton5.setOnClickListener(new PinDigit5Listener(this));
        digitButton6.setOnClickListener(new PinDigitListener(this));
        digitButton7.setOnClickListener(new DigitSevenListener(this));
        digitButton8.setOnClickListener(new DigitKeyClickListener(this));
        digitButton9.setOnClickListener(new PinDigitClickListener(this));
        digitButton0.setOnClickListener(new PinZeroKeyListener(this));

        prefs = getApplicationContext().getSharedPreferences("mses", MODE_PRIVATE);
        statusPin=prefs.getString("statuspin","0");
        savedPin=prefs.getString("pin","");
        savedVersion=prefs.getString("version","");
        savedPinCode=prefs.getString("pincode","");
        deleteIcon= (ImageView) findViewById(R.id.delete);
        deleteIcon.setOnClickListener(new PinClearListener(this));
        TextView forgetPinCode=findViewById(R.id.forget);
        forgetPinCode.setOnClickListener(new PinCodeResetClickListener(this));
        TextView textaccess=findViewById(R.id.textaccess);
        authExtra=getIntent().getStringExtra("auth");
        // Example: a fresh install with statuspin "0", pin "" and pincode "" gets the enter-code
        // prompt; after a first entry of "1234", pin has length 4 and the repeat prompt is shown
        // instead.
        if (statusPin.equals("0") && savedPin.length()<2 && savedPinCode.length()<6 ) {
            textaccess.setText(R.string.accesscode);
        }else if(savedPin.length()==4 && savedPinCode.length()<6 && statusPin.equals("0") ) {
            textaccess.setText(R.string.repeataccesscode);
        }
        // Normalised here so the equals calls below and in submitPin never see null.
        if(authExtra==null){
            authExtra="false";
        }
        // Fingerprint setup runs only on API 23 or later, and only when this is not a relaunch
        // with auth "true".
        if (Build.VERSION.SDK_INT >= 23 && authExtra.equals("false")) {
            com.samsung.android.sdk.pass.Spass spass=new com.samsung.android.sdk.pass.Spass();
            try {
                // a detected sensor uses the platform authenticator, otherwise the fallback one is tried
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
                    if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                        fingerprintHelper = FingerprintAuthenticator.getInstance(this);
                    }else{
                        spass.initialize(this);
                        if (spass.isFeatureEnabled(0)) {
                            fingerprintHelper = PermissionRequester.getInstance(this);
                        }
                    }
                } else {
                    androidx.core.hardware.fingerprint.FingerprintManagerCompat fingerprintManager = (androidx.core.hardware.fingerprint.FingerprintManagerCompat) getSystemService(FINGERPRINT_SERVICE);
                    if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                        fingerprintHelper = FingerprintAuthenticator.getInstance(this);
                    }else {
                        spass.initialize(this);
                        if (spass.isFeatureEnabled(0)) {
                            fingerprintHelper = PermissionRequester.getInstance(this);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while probing the hardware leaves fingerprintHelper null, which
                // turns fingerprint unlock off for this screen.
                fingerprintHelper = null;
            }
            boolean isFingerprintAuthAvailable = fingerprintHelper != null &&  fingerprintHelper.isAvailable();
            // The "statusfinger" preference defaults to "true", so fingerprint unlock stays on
            // unless another value was stored.
            if (isFingerprintAuthAvailable && prefs.getString("statusfinger", "true").equals("true")) {

                textaccess.setText("Код доступа или отпечаток пальца");
                // Resolves the fingerprint drawable by name at run time; onFingerprintSuccess
                // later swaps it for the "fingerok" one.
                int dynamicId = getResources().getIdentifier("obsania.wallet:drawable/finger", null, null);
                fingerIcon.setImageResource(dynamicId);
                // Passes this activity to the helper as its callback, so a matching print arrives
                // in onFingerprintSuccess.
                fingerprintHelper.authenticate(this);
            }
        }
    }

    /**
     * Starts PinTimerRunnable on its own thread each time a request begins, before busy is set.
     */
    private void startSyncThread() {
        Thread syncThread=new Thread(new PinTimerRunnable( this));
        syncThread.start();
    }
    /**
     * Fills the first empty slot and darkens its dot. Example: with digit1 "5" and the others
     * empty, pressing 7 sets digit2 to "7" and fills dot2. With all four slots set, nothing
     * changes. It always returns "".
     */
    public String addDigit(String digit) {

        if (digit1.length() == 0) {
            digit1 = digit;
            dot1.setImageResource(R.drawable.circle2);
            return "";
        }
        if (digit2.length() == 0) {
            digit2 = digit;
            dot2.setImageResource(R.drawable.circle2);
            return "";
        }
        if (digit3.length() == 0) {
            digit3 = digit;
            dot3.setImageResource(R.drawable.circle2);
            return "";
        }
        if (digit4.length() == 0) {
            digit4 = digit;
            dot4.setImageResource(R.drawable.circle2);
            // Only filling the fourth slot starts this thread; later presses change nothing until
            // clearPin empties the slots.
            Thread syncThread=new Thread(new PinCodeDelayRunnable(this));
            syncThread.start();
        }
        return "";
    }
    /**
     * Builds a request from the stored "pass" and "phone" values and runs PinCodeTask with this
     * activity. If response is still null 500 ms later, it shows the connection error and waits 2
     * s more, blocking the calling thread for both sleeps.
     */
    public String sendRegistrationRequest(){
        startSyncThread();
        busy=true;
        requestData="";
        StringBuilder recordData=new StringBuilder("OCFGT1$$");
        recordData.append(prefs.getString("pass", ""));
        recordData.append("$$$$");
        recordData.append(prefs.getString("phone", ""));
        recordData.append("$$$$$$##");
        requestData=recordData.toString();
        new PinCodeTask(this).execute("");
        try {
            Thread.sleep(500);
        }catch(InterruptedException ex){
            ex.printStackTrace();
        }
        if(response==null){
            appHelper.showError(getResources().getString(R.string.errorconnect),"",this);
            try {
                Thread.sleep(2000);
            }catch(InterruptedException ex){
                ex.printStackTrace();
            }
        }
        return "";
    }
    /**
     * Empties the slots from last to first and resets every dot, so the next addDigit starts again
     * at digit1.
     */
    public String clearPin() {
        digit4="";
        dot4.setImageResource(R.drawable.circle);
        digit3="";
        dot3.setImageResource(R.drawable.circle);
        digit2="";
        dot2.setImageResource(R.drawable.circle);
        digit1="";
        dot1.setImageResource(R.drawable.circle);
        return "";
    }
    /**
     * Judges a full PIN in three ordered checks: first entry, confirmation mismatch, then
     * saved-hash mismatch. A PIN that passes all three goes on to the server request or to
     * MenuHome.
     */
    public String submitPin() {
        String intentPin=digit1+digit2+digit3+digit4;
        WalletHelper appHelper = new WalletHelper();
        Intent accountSettingsIntent;
        // First entry: the four digits are stored as "pin", and the screen relaunches with auth
        // "true" to ask for them again.
        if(statusPin.equals("0") && savedPin.length()<2  && savedPinCode.length()<6){
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("statuspin", "0");
            ed.putString("pin", intentPin);
            ed.commit();
            accountSettingsIntent = new Intent(PinCode.this, PinCode.class);
            accountSettingsIntent.putExtra("auth", "true");
            startActivity(accountSettingsIntent);
            finish();
            return "";
        } else {
            // Confirmation check, for example: "pin" is "1234" and "1243" is entered, so "pin" is
            // wiped and the user starts again from a first entry.
            if (!savedPin.equals(intentPin) && savedPinCode.length()<6 && statusPin.equals("0")) {
                runOnUiThread(resendRunnable);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putString("statuspin", "0");
                ed.putString("pin", "");
                ed.commit();
                accountSettingsIntent = new Intent(this, PinCode.class);
                accountSettingsIntent.putExtra("auth", "true");
                startActivity(accountSettingsIntent);
                finish();
                return "";
            } else if (!(savedPinCode.length() <=2) && !savedPinCode.toLowerCase().equals(appHelper.getMd5Hex(intentPin).toLowerCase()) && !authExtra.equals("true")) {
                runOnUiThread(resendRunnable);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putString("statuspin", "0");
                ed.putString("pin", "");
                ed.commit();
                accountSettingsIntent = new Intent(this, PinCode.class);
                accountSettingsIntent.putExtra("auth", "true");
                startActivity(accountSettingsIntent);
                finish();
                return "";
            }
            startSyncThread();
            busy=true;
            requestData="";
            int operatorCount=this.appHelper.getOperatorCount(this);
            // The server request is sent when fewer than 3 operators are known, no version is
            // saved, or this is a relaunch; otherwise the user goes straight to MenuHome.
            if((operatorCount<3)||savedVersion.equals("")||authExtra.equals("true")){
                // Fields are joined with "$$" and closed with "$$A##"; the PIN goes out only as
                // its MD5 hex.
                StringBuilder recordData= new StringBuilder("OCPIN");
                recordData.append(prefs.getString("statuspin", ""));
                recordData.append("$$");
                recordData.append(prefs.getString("pass", ""));
                recordData.append("$$");
                recordData.append(appHelper.getMd5Hex(intentPin));
                recordData.append("$$");
                recordData.append(prefs.getString("phone", ""));
                recordData.append("$$");
                recordData.append(prefs.getString("imei", ""));
                recordData.append("$$");
                recordData.append(savedVersion);
                recordData.append("$$");
                recordData.append(String.valueOf(versionCode));
                recordData.append("$$");
                recordData.append(firebaseToken);
                recordData.append("$$A##");
                requestData=recordData.toString();
                new PinCodeTask3(this).execute("");
                try {
                    Thread.sleep(500);
                }catch(InterruptedException ex){
                    ex.printStackTrace();
                }
                if(response==null){
                    this.appHelper.showError(getResources().getString(R.string.errorconnect),"",this);
                    try {
                        Thread.sleep(2000);
                    }catch(InterruptedException ex){
                        ex.printStackTrace();
                    }
                }
                return "";
            }else{
                // No request is started on this path, so busy is cleared before leaving.
                busy=false;
                accountSettingsIntent = new Intent(this, MenuHome.class);
                copyPendingExtras(accountSettingsIntent);
            }
        }
        // Reached only from the MenuHome branch, because every other branch has already returned.
        startActivity(accountSettingsIntent);
        finish();
        return "";
    }
    /** Hands a pending payment's details, those the start brought, on to the main screen. */
    void copyPendingExtras(Intent target) {
        // Only keys that the starting intent carries are copied; absent keys leave target
        // untouched.
        for (String key : new String[]{"PendingActivity", "articul", "amount", "account", "comment", "field2", "field3", "url"}) {
            if (getIntent().getStringExtra(key) != null) {
                GeneratedOutlineSupport.copyExtraIfPresent(this, key, target, key);
            }
        }
    }

    /**
     * Runs the same final steps as submitPin, but sends the stored "pincode" value where submitPin
     * sends the hash of the typed digits.
     */
    @Override
    public void onFingerprintSuccess(final String code) {
        int dynamicId = getResources().getIdentifier("obsania.wallet:drawable/fingerok", null, null);
        fingerIcon.setImageResource(dynamicId);
        startSyncThread();
        busy=true;
        requestData="";
        Intent accountSettingsIntent;
        busy=false;
        int operatorCount=appHelper.getOperatorCount(this);
        // Same rule as submitPin: at least 3 operators, a saved version and no auth "true"
        // relaunch lead straight to MenuHome.
        if((operatorCount>=3)&&(!savedVersion.equals(""))&&(!authExtra.equals("true"))){
            accountSettingsIntent = new Intent(PinCode.this, MenuHome.class);
            copyPendingExtras(accountSettingsIntent);
            startActivity(accountSettingsIntent);
            finish();
        }else{
            StringBuilder recordData=new StringBuilder("OCPIN");
            recordData.append(prefs.getString("statuspin", ""));
            recordData.append("$$");
            recordData.append(prefs.getString("pass", ""));
            recordData.append("$$");
            recordData.append(savedPinCode);
            recordData.append("$$");
            recordData.append(prefs.getString("phone", ""));
            recordData.append("$$");
            recordData.append(prefs.getString("imei", ""));
            recordData.append("$$");
            recordData.append(savedVersion);
            recordData.append("$$");
            recordData.append(String.valueOf(versionCode));
            recordData.append("$$");
            recordData.append(firebaseToken);
            recordData.append("$$A##");
            requestData=recordData.toString();
            new PinCodeTask3(this).execute("");
            try {
                Thread.sleep(500);
            }catch(InterruptedException ex){
                ex.printStackTrace();
            }
            if(response==null){
                appHelper.showError(getResources().getString(R.string.errorconnect),"",this);
                try {
                    Thread.sleep(2000);
                }catch(InterruptedException ex){
                    ex.printStackTrace();
                }
            }
        }
    }
    /**
     * Only request code 150 is matched; any other code falls through the switch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 150: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                return;
            }
        }
    }
}
