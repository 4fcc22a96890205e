package obsania.wallet;

import static obsania.wallet.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The terminal map and list (Map) and the phone-contacts picker (AllContacts), against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MapContactsJobsTest {

    private Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        StandIn.logIn(app);
    }

    /** A stand-in for the map renderer's binder interfaces: records the calls, answers null / 0 / false. */
    @SuppressWarnings("unchecked")
    static <T> T renderer(Class<T> type, List<Object[]> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
            Class<?> r = method.getReturnType();
            if (r.isInterface()) return renderer(r, calls);
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            return r == float.class ? (Object) 0f : null;
        });
    }

    @Test
    public void mapListsTerminalsAndMarksThemOnTheMap() {
        ActivityController<Map> controller = Robolectric.buildActivity(Map.class).setup();
        Map map = controller.get();
        ListView list = map.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Банкомат: A-0007", ((TextView) row.findViewById(R.id.term)).getText().toString());
        assertEquals("Адрес: Душанбе, ул. Айни 12", ((TextView) row.findViewById(R.id.address)).getText().toString());

        // the map tab: once the map is ready, one marker for each terminal of the same list
        List<Object[]> calls = new ArrayList<>();
        CameraUpdateFactory.zza(renderer(ICameraUpdateFactoryDelegate.class, calls));
        BitmapDescriptorFactory.zza(renderer(com.google.android.gms.internal.maps.zze.class, calls));
        MapsFragment maps = (MapsFragment) ((FragmentTabAdapter) ((ViewPager) map.findViewById(R.id.homeviewpager)).getAdapter()).getItem(0);
        maps.onMapReady(new GoogleMap(renderer(IGoogleMapDelegate.class, calls)));
        List<MarkerOptions> markers = new ArrayList<>();
        waitFor(() -> {
            markers.clear();
            for (Object[] c : calls) if (c[0].equals("addMarker")) markers.add((MarkerOptions) c[1]);
            return markers.size() == 3;
        });
        assertEquals("Терминал: T-0101", markers.get(0).getTitle());
        assertEquals(38.5737, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(69.6222, markers.get(2).getPosition().longitude, 1e-9);

        // the location permission, granted when the tab asks for it, brings the camera to the user
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        maps.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.5601);
        here.setLongitude(68.7739);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(38.5601, MapsFragment.latitude, 1e-9);
    }

    /** The phone's contacts: two people, one of them a wallet user of the stand-in. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.getPath().contains("phones")) {
                MatrixCursor c = new MatrixCursor(new String[]{"data1", "is_primary"});
                c.addRow(new Object[]{args[0].equals("1") ? "992900000002" : "992955555555", 1});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "photo_uri"});
            c.addRow(new Object[]{"1", "Мадина", null});
            c.addRow(new Object[]{"2", "Рустам", null});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void allContactsMarksWalletUsersAndReturnsThePick() {
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        AllContacts contacts = Robolectric.buildActivity(AllContacts.class).setup().get();
        waitFor(() -> contacts.contactsAdapter != null && contacts.contactsAdapter.getItemCount() == 2);
        Contacts first = (Contacts) contacts.contacts.get(0);
        Contacts second = (Contacts) contacts.contacts.get(1);
        assertEquals("992900000002", first.phone);
        assertTrue("a wallet user is marked", first.hasLogo);
        assertFalse(second.hasLogo);

        RecyclerView list = contacts.findViewById(R.id.rvContacts);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(1);
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(contacts.isFinishing());
        Intent pick = shadowOf(contacts).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        assertEquals("Рустам", pick.getStringExtra("name"));
        assertEquals("992955555555", pick.getStringExtra("note"));
    }
}
