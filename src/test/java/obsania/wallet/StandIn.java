package obsania.wallet;

import android.content.Context;

import com.google.firebase.FirebaseApp;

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

    /** Writes the prefs "mses" as the start screens and the PIN log-in do, so that a screen can send requests. */
    public static void logIn(Context context) {
        BankServer server = server();
        startFirebase(context);
        context.getSharedPreferences("mses", Context.MODE_PRIVATE).edit()
                .putString("ipaddress", "127.0.0.1")
                .putString("port", String.valueOf(server.port))
                .putString("imei", "stand-in-device")
                .putString("phone", PHONE)
                .putString("pass", PASS)
                .putString("pincode", Bank.md5(PIN))
                .putString("statuspin", "1")
                .commit();
    }
}
