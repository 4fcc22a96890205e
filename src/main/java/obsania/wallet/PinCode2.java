/*
 * Collects a four-digit PIN on a keypad and handles it in one of three ways: it stores the first
 * entry, rejects a repeat that does not match, or builds a "$$"-separated request carrying the
 * PIN's MD5 and starts PinCodeTask2. onCreate first deletes read messages older than 30 days from
 * the local database and loads the PIN state from the "mses" preferences. When fingerprint login
 * is enabled and not suppressed by the "auth" extra, onCreate also creates an AES/GCM key in the
 * Android keystore and starts FingerprintAuthCallback. The digits live in pinDigit1..pinDigit4.
 * addPinDigit fills them in order, clearPinDigits empties them, and the fourth digit starts
 * PinCodeRunnable on a new thread.
 */
package obsania.wallet;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import com.android.tools.r8.GeneratedOutlineSupport;


public class PinCode2 extends AppCompatActivity  {

    // create object of client
    ApiService apiService;


    ImageView deleteButton;
    ImageView fingerIcon;
    ImageView firstCircle;
    ImageView secondCircle;
    ImageView thirdCircle;
    ImageView fourthCircle;

    Button digit1Button;
    Button digit2Button;
    Button digit3Button;
    Button digit4Button;
    Button digit5Button;
    Button digit6Button;
    Button digit7Button;
    Button digit8Button;
    Button digit9Button;
    Button digit0Button;

    SharedPreferences preferences;

    /**
     * Holds the "pincode" preference. While its length is below 6, onCreate and submitPin treat
     * the flow as setting up a PIN.
     */
    String storedPinCode = "";
    /**
     * The four digit slots. An empty string marks a slot that is not yet entered, and addPinDigit
     * fills the first empty one.
     */
    String pinDigit1 = "";
    String pinDigit2 = "";
    String pinDigit3 = "";
    String pinDigit4 = "";
    /**
     * Holds the "statuspin" preference, which defaults to "0". Every setup branch in onCreate and
     * submitPin requires "0".
     */
    String statusPin;
    /**
     * Holds the first PIN entry, stored under "pin". A length of 4 means the screen is waiting for
     * the repeat entry. A length below 2 means no entry yet.
     */
    String savedPin = "";
    /**
     * The last request string built by submitPin or requestCode. Both methods clear it before
     * building a new one.
     */
    String requestData = "";
    String storedVersion = "";
    int step = 1;

    // show message to user
    DialogHelper dialogs = new DialogHelper();

    /**
     * Both request methods set this to true before they start a task.
     */
    boolean isIdle = true;
    /**
     * Stays 0 if the package lookup fails. It is then used as the database version and inside the
     * submitPin request.
     */
    int appVersionCode = 0;

    // client identifier from Firebase
    String instanceId = FirebaseInstanceId.getInstance().getToken();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_code);

        // initiate widgets
        firstCircle = findViewById(R.id.imageview_circle1);
        secondCircle = findViewById(R.id.imageview_circle2);
        thirdCircle = findViewById(R.id.imageview_circle3);
        fourthCircle = findViewById(R.id.imageview_circle4);
        fingerIcon = findViewById(R.id.fingericon);

        digit1Button = findViewById(R.id.b1);
        digit2Button = findViewById(R.id.b2);
        digit3Button = findViewById(R.id.b3);
        digit4Button = findViewById(R.id.b4);
        digit5Button = findViewById(R.id.b5);
        digit6Button = findViewById(R.id.b6);
        digit7Button = findViewById(R.id.b7);
        digit8Button = findViewById(R.id.b8);
        digit9Button = findViewById(R.id.b9);
        digit0Button = findViewById(R.id.b0);


       // Clears the fingerprint icon, so it appears only when the fingerprint branch sets the
       // drawable later.
       fingerIcon.setImageBitmap(null);

        try {
            // retrieve app version
            appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Computes the cutoff as the current time minus 30 days, written in UTC. The format is
        // fixed-width and year-first, so comparing strings with <= orders them the same way as
        // comparing times.
        Calendar calendar1 = Calendar.getInstance();
        // The date column holds SQLite's current_timestamp: UTC, year first.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        calendar1.add(Calendar.DATE, -30);

        // Removes rows whose status is '1' and whose date is on or before the cutoff.
        final String exec = "delete from messages where status='1' and date<='"
                + format.format(calendar1.getTime()) + "'";
        // Passes the app version code as the database version.
        CardDatabaseHelper databaseHelper = new CardDatabaseHelper(PinCode2.this,
                "ObsaNiaWallet.db", null,appVersionCode);
        try {
            // execute Sql statement
            databaseHelper.open();
            databaseHelper.execSql(exec);
        }  catch (SQLiteException ex) {
            // Rethrowing makes a database failure abort onCreate. The finally block still closes
            // the helper.
            throw ex;
        } finally {
            databaseHelper.close();
        }

        // Each digit button passes its own digit, so all ten listeners feed the same addPinDigit
        // slot logic.
        digit1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPinDigit("1");
            }
        });
        digit2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPinDigit("2");
            }
        });
        digit3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPinDigit("3");
            }
        });
        digit4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPinDigit("4");
            }
        });
        digit5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPinDigit("5");
            }
        });
        digit6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPinDigit("6");
            }
        });
        digit7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPinDigit("7");
            }
        });
        digit8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPinDigit("8");
            }
        });
        digit9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPinDigit("9");
            }
        });
        digit0Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPinDigit("0");
            }
        });

        // retrieve some data saved in storage
        preferences = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        // Without a stored "statuspin" the value is "0", and the other three keys default to "".
        // On a fresh install this selects the first-entry prompt.
        statusPin = preferences.getString("statuspin","0");
        savedPin = preferences.getString("pin","");
        storedVersion = preferences.getString("version","");
        storedPinCode = preferences.getString("pincode","");

        // locate button for clear of pin
        deleteButton = findViewById(R.id.delete);
        // Clears all four digits, not only the last one.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clear input of digits
                clearPinDigits();
            }
        });

        TextView forgetTextView = findViewById(R.id.forget);
        // Sends the forgotten-code request through requestCode. It does not touch the entered
        // digits.
        forgetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // request code
                requestCode();
            }
        });

        // Shows the first-entry prompt when no PIN is saved. Shows the repeat prompt when a
        // 4-digit first entry is waiting for confirmation. In all other cases the layout's own
        // text stays.
        TextView info = findViewById(R.id.textaccess);
        // flag that disables fingerprint login
        final String authExtra = getIntent().getStringExtra("auth");
        // if no pin code set it
        if (statusPin.equals("0") && savedPin.length()<2 && storedPinCode.length() < 6)
        info.setText(R.string.accesscode);

        // check else if entering of pin again saved earlier
        else if (savedPin.length() == 4 && storedPinCode.length() < 6 && statusPin.equals("0"))
        info.setText(R.string.repeataccesscode);


        // version 6.0+ check fingerprint authentication
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

        // cancel fingerprint login manual
        String opFinger = authExtra;
        // A missing extra, or a device without a FingerprintManager, counts as "false". Only the
        // value "true", which submitPin sends when it reopens PinCode, skips fingerprint setup.
        if (opFinger == null ) opFinger = "false";
        if (fingerprintManager==null) opFinger = "false";

        // Fingerprint setup needs API 23 or higher and must not be suppressed by the extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !opFinger.equals("true"))
        {
            keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            String needPass = "false";
            // check permissions for fingerprint authentication
            if (fingerprintManager!=null && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                // Shown when a fingerprint manager exists but the USE_FINGERPRINT permission is
                // denied. Fingerprint setup then stops.
                info.setText("Пожалуйста, включите разрешение отпечатков пальцев");
            }
            else
            // version 6.0+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // check for hardware/settings requirements for fingerprint authentication
                if (fingerprintManager!=null && fingerprintManager.isHardwareDetected() &&
                        fingerprintManager.hasEnrolledFingerprints())
                { // fingerprint authentication enabled
                    // Fingerprint login continues only if the "statusfinger" preference is exactly
                    // "true".
                    needPass = preferences.getString("statusfinger", "");
                    if (needPass.equals("true"))
                    // KeyguardManager - for getting access to device credentials
                    if (keyguardManager.isKeyguardSecure() || preferences.getString("finger","").equals("no"))
                    { // get permission
                        // Reached when the device keyguard is secure or the "finger" preference is
                        // "no".
                        info.setText("Код доступа или отпечаток пальца");
                        // set icon of fingerprint
                        fingerIcon.setImageResource(getResources().getIdentifier("obsania.wallet:drawable/finger", null, null));

                        try {
                            // get access to Android keystore
                            keyStore = KeyStore.getInstance("AndroidKeyStore");
                            // Loading with a null stream initializes the AndroidKeyStore. This
                            // must happen before keys can be read or generated.
                            keyStore.load(null);
                            keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM_AES, "AndroidKeyStore");
                            // The key is a 256-bit AES key under KEY_NAME, for encrypt and
                            // decrypt, using GCM with no padding. initCipher's "AES/GCM/NoPadding"
                            // transformation has to match these settings.
                            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME,
                                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                    .setKeySize(256)
                                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
                            keyGenerator.init(builder.build());
                            // Failures here are swallowed, and initCipher still runs. It may then
                            // find no key, or keyStore may be null.
                            keyGenerator.generateKey();


                        } catch (KeyStoreException
                                | NoSuchAlgorithmException
                                | NoSuchProviderException
                                | InvalidAlgorithmParameterException
                                | CertificateException
                                | IOException exc) {
                            // key generation failures are ignored
                        }

                        // Any exception from initCipher is caught at the end of this block,
                        // including a null keyStore or an invalidated key. In that case
                        // fingerprint listening never starts and only the PIN remains usable.
                        try {
                            initCipher();
                            // version 6.0+
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                cryptoObject = new FingerprintManager.CryptoObject(cipher);
                            // check for finger print
                            FingerprintAuthCallback helper = new FingerprintAuthCallback(this, this);
                            // Starts listening for a fingerprint, with the encrypt-mode cipher
                            // wrapped in the crypto object.
                            helper.startAuthentication(fingerprintManager, cryptoObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * Joins the four slots into the PIN, so digits 1, 2, 3, 4 give "1234". The branches run in
     * order: store the first entry, reject a mismatched repeat, otherwise send. The method always
     * returns "".
     */
    public  String submitPin()
    {
        // check created pin
        String pin = pinDigit1+pinDigit2+pinDigit3+pinDigit4;
        // first entry of pin
        if (statusPin.equals("0") && savedPin.length()<2 && storedPinCode.length() < 6)
        {
            // commit writes the preference synchronously, so the new PinCode activity reads the
            // saved first entry.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("statuspin", "0");
            editor.putString("pin", pin);
            editor.commit();

            Intent intent = new Intent(PinCode2.this, PinCode.class);
            // cancel fingerprint login
            intent.putExtra("auth", "true");
            // open new activity
            startActivity(intent);
            // close old
            PinCode2.this.finish();
        }
        else
        // pin codes not matching, start again, repeated
        if (!savedPin.equals(pin) && storedPinCode.length() < 6 && statusPin.equals("0"))
        {
            // Runs wrongPinAction on the UI thread. The saved entry is then cleared, so the
            // reopened screen starts over with a first entry.
            runOnUiThread(wrongPinAction);

            // clear data of pin stored
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("statuspin", "0");
            editor.putString("pin", "");
            editor.commit();

            // The "auth" extra set to "true" keeps fingerprint login off on the reopened setup
            // screen.
            Intent intent = new Intent(PinCode2.this, PinCode.class);
            intent.putExtra("auth", "true");
            startActivity(intent);
            PinCode2.this.finish();
        }
        else
        {
            // start request code session
            runInBackground();
            isIdle = true;
            requestData = "";
            // The order is the "OCPIN" prefix, then statuspin, pass, the PIN's MD5, phone, imei,
            // the stored version, the version code and instanceId. Each part is followed by "$$",
            // and the string ends with "$$A##".
            StringBuilder requestCode = GeneratedOutlineSupport.newBuilder("OCPIN");
            // collect user data such as pin and phone
            GeneratedOutlineSupport.appendPrefAndBuild(preferences, "statuspin", "", requestCode, "$$");
            GeneratedOutlineSupport.appendPrefAndBuild(preferences, "pass", "", requestCode, "$$");

            String passMD5 = "";
            // Masking each byte with 0xff gives 0 to 255. Values below 16 get a leading zero, so
            // byte 0x0A becomes "a" and then "0a". The result is 32 uppercase hex characters. If
            // MD5 is unavailable, passMD5 stays "".
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // getBytes uses the default charset. ASCII digits encode to the same bytes in the
                // usual charsets.
                md.update(pin.getBytes());
                byte byteData[] = md.digest();
                StringBuffer hexString = new StringBuffer();
                for (int i=0;i<byteData.length;i++) {
                    String hex=Integer.toHexString(0xff & byteData[i]);
                    while (hex.length()<2) hex = "0" + hex;
                    hexString.append(hex);
                }
                // store in string
                passMD5 = hexString.toString().toUpperCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            requestCode.append(passMD5);
            requestCode.append("$$");
            GeneratedOutlineSupport.appendPrefAndBuild(preferences, "phone", "", requestCode, "$$");
            GeneratedOutlineSupport.appendPrefAndBuild(preferences, "imei", "", requestCode, "$$");
            // prepare final string to send
            requestData = GeneratedOutlineSupport.appendAndBuild(requestCode.append(storedVersion).append("$$")
                    .append(String.valueOf(appVersionCode)).append("$$"), instanceId, "$$A##");
            // execute client
            new PinCodeTask2(PinCode2.this).execute("");

            try {
                // Pauses the calling thread for 500 ms before it checks apiService.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // when client unavailable
            if (apiService == null)
            {
                // show error
                dialogs.showMessage(getResources().getString(R.string.errorconnect), "", PinCode2.this);

                // Pauses the calling thread for a further 2000 ms after the error message is
                // shown.
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Fills the first empty slot and marks its circle. Once all four slots hold digits, further
     * presses change nothing. Only the press that fills the fourth slot starts PinCodeRunnable.
     */
    public  String addPinDigit(String digit)
    {
        if (pinDigit1.length() == 0)
        {
            pinDigit1 = digit;
            firstCircle.setImageResource(R.drawable.circle2);
        }
        else
        if (pinDigit2.length() == 0)
        {
            pinDigit2 = digit;
            secondCircle.setImageResource(R.drawable.circle2);
        }
        else
        if (pinDigit3.length() == 0)
        {
            pinDigit3 = digit;
            thirdCircle.setImageResource(R.drawable.circle2);
        }
        else
        if (pinDigit4.length() == 0)
        {
            pinDigit4 = digit;
            // The fourth digit completes the PIN. Processing then continues on a new thread
            // instead of in the click handler.
            fourthCircle.setImageResource(R.drawable.circle2);

            // all four digits entered, continue in background
            new Thread(new PinCodeRunnable(this)).start();
        }
        return "";
    }

    // execute request method
    public  String requestCode()
    {

        // Works like the send branch of submitPin. It starts the update runnable, resets the
        // state, builds the request and starts a task.
        runInBackground();
        isIdle = true;
        requestData = "";
        // build request
        StringBuilder requestCode = GeneratedOutlineSupport.newBuilder("OCFGT1$$");
        GeneratedOutlineSupport.appendPrefAndBuild(preferences, "pass", "", requestCode, "$$$$");
        requestData = GeneratedOutlineSupport.appendPrefAndBuild(preferences, "phone", "", requestCode, "$$$$$$##");
        // execute client
        new PinRequestTask(PinCode2.this).execute("");

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // client error
        if (apiService == null)
        {
            dialogs.showMessage(getResources().getString(R.string.errorconnect), "", PinCode2.this);

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Empties every slot from the fourth back to the first and resets every circle to the empty
     * drawable. The next digit then goes into the first slot again.
     */
    public String clearPinDigits()
    {
        pinDigit4 = "";
        fourthCircle.setImageResource(R.drawable.circle);
        pinDigit3 = "";
        thirdCircle.setImageResource(R.drawable.circle);
        pinDigit2 = "";
        secondCircle.setImageResource(R.drawable.circle);
        pinDigit1 = "";
        firstCircle.setImageResource(R.drawable.circle);
        return "";
    }

    // variables for fingerprint login
    private KeyguardManager keyguardManager;
    /**
     * Loaded in onCreate and loaded again in initCipher. initCipher needs this field to be
     * non-null, so it can only run after the keystore setup in onCreate.
     */
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;
    private FingerprintManager.CryptoObject cryptoObject;

    // setup variables for fingerprint login
    private static final String KEY_NAME = "Da2F3d30!9sj0#92";
    /**
     * Both the keystore key generator and the key spec use this algorithm name.
     */
    private static final String KEY_ALGORITHM_AES = "AES";
    private FingerprintManager fingerprintManager;

    // initializes the cipher with the key stored in the Android keystore
    public boolean initCipher() {

        try {
            // A provider without AES/GCM ends here with an unchecked exception, which the caller
            // in onCreate catches.
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            // Fetches the key by alias with no password. ENCRYPT_MODE without parameters lets the
            // cipher create its own GCM IV.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME,
                    null);

            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            // Thrown when the keystore reports the key as permanently invalidated. The checked
            // Exception passes through sneakyThrow, so initCipher does not have to declare it.
            throw sneakyThrow(new Exception("KeyInvalidatedByAndroidKeyStore"));
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            // Any other keystore or key failure is wrapped unchecked, and onCreate's catch handles
            // it.
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    // run in background
    final void runInBackground()
    {
        // start new thread
        new Thread(new PinCode2UpdateRunnable(PinCode2.this)).start();
    }

    /**
     * Created at construction, holding this activity. submitPin posts it to the UI thread on a
     * mismatched repeat.
     */
    Runnable wrongPinAction = new AccessCodeErrorRunnable(this);

    /**
     * Created at construction, holding this activity.
     */
    Runnable completePinAction = new PinDotsUpdater(this);

}
