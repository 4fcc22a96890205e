package obsania.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.bank.Bank;
import stubs.bank.BankServer;

/** Test harness: the bank stand-in (stubs/bank), started once per JVM, a logged-in user for screen tests,
 *  and the waits for what the screens show and start. */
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
        typePin(screen, pin);
        started(screen, MenuHome.class);
    }

    public static void typePin(Activity pinScreen, String pin) {
        int[] ids = {R.id.b0, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9};
        for (char c : pin.toCharArray()) pinScreen.findViewById(ids[c - '0']).performClick();
    }

    /** Runs the main looper until {@code done} holds, for 10 seconds at the most. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The next screen that {@code activity} starts, passing over other intents (permission requests). */
    public static Intent started(Activity activity, Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; )
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /** The next message dialog (either AlertDialog kind, not a progress spinner) shown after {@code previous}. */
    public static Dialog dialogAfter(Dialog previous) {
        waitFor(() -> ShadowDialog.getLatestDialog() != previous && isAlert(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    /** A message dialog on screen: either AlertDialog kind, not a progress spinner (which is an android.app.AlertDialog). */
    private static boolean isAlert(Dialog d) {
        return d != null && d.isShowing() && !(d instanceof ProgressDialog) && (d instanceof AlertDialog || d instanceof android.app.AlertDialog);
    }

    /** The message of the next alert that is shown. */
    public static String alertShown() {
        return message(dialogAfter(null));
    }

    /** The message of the alert on screen, or null. */
    public static String alertText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return isAlert(d) ? message(d) : null;
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static void press(Dialog dialog, int which) {
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(which).performClick();
        else ((android.app.AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the alert on screen. */
    public static void clickAlert(int which) {
        press(ShadowDialog.getLatestDialog(), which);
    }

    /** The page at {@code url}, which must answer 200. */
    public static String page(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static Bank.Card card(String pan) {
        for (Bank.Card c : server().bank.cards) if (c.pan.equals(pan)) return c;
        throw new AssertionError(pan);
    }
}
