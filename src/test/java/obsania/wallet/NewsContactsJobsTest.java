package obsania.wallet;

import static obsania.wallet.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** News, notifications, messages, push, bank contacts and promotions, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NewsContactsJobsTest {

    private Application app;
    private DatabaseHelper db;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        StandIn.logIn(app);
        db = new DatabaseHelper(app, "ObsaNiaWallet.db", null, MenuHome.versionCode);
        db.createUserTables();
    }

    private int count(String where) {
        try (Cursor c = db.getReadableDatabase().rawQuery("select * from messages where " + where, null)) {
            return c.getCount();
        }
    }

    @Test
    public void newsLoadsThePageAndOpensAnItem() throws Exception {
        News news = Robolectric.buildActivity(News.class).setup().get();
        RecyclerView list = news.findViewById(R.id.recyclerID);
        waitFor(() -> News.newsItems.size() == 3 && !News.newsItems.contains(null));
        assertEquals(10, news.offset);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals("Новый тариф на переводы", ((TextBean) News.newsItems.get(0)).getText1());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().endsWith("/news/qr"));
        assertTrue(StandIn.page(open.getDataString()).contains("Оплата QR-кодом"));
    }

    @Test
    public void notificationsAreMarkedReadAndDeletedAfterConfirm() {
        db.getWritableDatabase().execSQL("insert into messages(phone,title,message,status) values('" + StandIn.PHONE + "','Зачисление средств','100 TJS','0')");
        db.getWritableDatabase().execSQL("insert into messages(phone,title,message,status) values('" + StandIn.PHONE + "','Новости','Новый тариф','5')");
        WalletNotification screen = Robolectric.buildActivity(WalletNotification.class).setup().get();
        assertEquals(2, ((GridView) screen.findViewById(R.id.gridNotif)).getAdapter().getCount());
        assertEquals(0, count("status='0'"));

        screen.findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count("1=1"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void messageListShowsTheUsersMessages() {
        db.getWritableDatabase().execSQL("insert into messages(phone,title,message,status) values('" + StandIn.PHONE + "','t','мое','1')");
        db.getWritableDatabase().execSQL("insert into messages(phone,title,message,status) values('992900000002','t','чужое','1')");
        WalletMessageList screen = Robolectric.buildActivity(WalletMessageList.class).setup().get();
        assertEquals(1, ((GridView) screen.findViewById(R.id.gridCat)).getAdapter().getCount());
        assertEquals("мое", screen.messages.get(0));
    }

    @Test
    public void pushStoresTheMessageAndNotifiesWithTheScreenToOpen() {
        Bundle data = new Bundle();
        data.putString("title", "Новости");
        data.putString("body", "Новый тариф на переводы");
        data.putString("bill", "news");
        data.putString("notification", "true");
        data.putString("url", "http://127.0.0.1:7777/news/tariff");
        MenuHome.instance = null; // no main screen is open: an earlier test's one is gone
        // the service the system hands a push to
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        java.util.List<android.content.pm.ResolveInfo> takers = app.getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, takers.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), takers.get(0).serviceInfo.name);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, event).create().get();
        int unread = MenuHome.unreadCount;
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, count("status='5' and message='Новый тариф на переводы'"));
        assertEquals(unread + 1, MenuHome.unreadCount);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertNotNull(shown);
        assertEquals(app.getString(R.string.default_notification_channel_id), shown.getChannelId());
        assertEquals(News.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, shown.actions.length);
    }

    @Test
    public void pushWithoutATitleIsStoredAndNotified() {
        Bundle data = new Bundle();
        data.putString("body", "Плановые работы ночью");
        data.putString("notification", "true");
        MenuHome.instance = null;
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, count("message='Плановые работы ночью'"));
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
    }

    private FragmentActivity host(androidx.fragment.app.Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.root_frame);
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_frame, fragment).commitNow();
        return activity;
    }

    @Test
    public void bankContactsCallAndShare() {
        ContactFragment contacts = new ContactFragment();
        FragmentActivity activity = host(contacts);
        GridView grid = contacts.getView().findViewById(R.id.gridView);
        grid.performItemClick(grid, 0, 0);
        assertEquals("tel:+992000000001", shadowOf(activity).getNextStartedActivity().getDataString());
        contacts.getView().findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Присоединяйся"));
    }

    @Test
    public void promotionsSayThereAreNoneAndOpenTheDetail() {
        AksiiFragment aksii = new AksiiFragment();
        FragmentActivity activity = host(aksii);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        GridView grid = aksii.getView().findViewById(R.id.gridAksii);
        assertEquals(0, grid.getAdapter().getCount());
        grid.performItemClick(grid, 0, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_frame) instanceof AksiiDetailFragment);
    }
}
