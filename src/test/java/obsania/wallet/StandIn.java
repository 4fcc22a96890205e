package obsania.wallet;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;

import stubs.bank.Bank;
import stubs.bank.BankServer;

/** Test harness: the bank stand-in (stubs/bank), started once per JVM, and a logged-in user for screen tests. */
public final class StandIn {

    /** A seeded user of the stand-in (Bank): phone, password and PIN. */
    public static final String PHONE = "992900000001";
    public static final String PASS = "Sp9x2kQe";
    public static final String PIN = "1234";

    private StandIn() {
    }

    public static BankServer server() {
        return BankServer.start();
    }

    /** Starts Firebase as the device's FirebaseInitProvider does at the app's start (Robolectric starts no providers). */
    public static void startFirebase(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context);
    }

    /** Writes the prefs "mses" as the start screens and the SMS code step leave them for the PIN screen
     *  (after a log-out, which empties them, when another user was logged in). */
    public static void smsConfirmed(Context context, String phone, String pass, String pin) {
        BankServer server = server();
        startFirebase(context);
        context.getSharedPreferences("mses", Context.MODE_PRIVATE).edit().clear()
                .putString("ipaddress", "127.0.0.1")
                .putString("port", String.valueOf(server.port))
                .putString("imei", "stand-in-device")
                .putString("phone", phone)
                .putString("pass", pass)
                .putString("pincode", Bank.md5(pin))
                .putString("statuspin", "1")
                .commit();
    }

    public static void smsConfirmed(Context context) {
        smsConfirmed(context, PHONE, PASS, PIN);
    }

    /** Logs the seeded user in on the PIN screen, which stores what the bank sends: profile, cards, providers, settings. */
    public static void logIn(Context context) {
        logIn(context, PHONE, PASS, PIN);
    }

    public static void logIn(Context context, String phone, String pass, String pin) {
        smsConfirmed(context, phone, pass, pin);
        PinCode screen = Robolectric.buildActivity(PinCode.class).setup().get();
        StartJobsTest.typePin(screen, pin);
        StartJobsTest.started(screen, MenuHome.class);
    }
}
