package obsania.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** The QR jobs (issue 8) against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QrJobsTest {

    private Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        StandIn.logIn(app);
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Job 7: a city card's trips, from the history address of the setting, as the QR list's card row opens it. */
    @Test
    public void cityCardShowsItsTripsWithTheBalances() {
        Intent open = new Intent(app, WalletQRCityCard.class).putExtra("card", "9762000000001234");
        WalletQRCityCard screen = Robolectric.buildActivity(WalletQRCityCard.class, open).setup().get();
        ListView list = screen.findViewById(R.id.gridOperation);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View last = list.getAdapter().getView(1, null, list);
        assertEquals("№ Транспорта: \n1177 АА 01", ((TextView) last.findViewById(R.id.pan)).getText().toString());
        assertEquals("Баланс до поездки: 18.00\nБаланс после поездки: 16.00", ((TextView) last.findViewById(R.id.description)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    /** An unknown card gets the screen's message instead of trips. */
    @Test
    public void unknownCityCardSaysNoTrips() {
        Intent open = new Intent(app, WalletQRCityCard.class).putExtra("card", "0000");
        WalletQRCityCard screen = Robolectric.buildActivity(WalletQRCityCard.class, open).setup().get();
        ListView list = screen.findViewById(R.id.gridOperation);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("По данной карте не найдены истории поездок.",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textpart)).getText().toString());
    }
}
