/*
 * Handles each incoming Firebase data message in one pass. It reads the payload fields, plays a
 * sound and may speak the amount, and stores the message with a status chosen by its bill type. It
 * then updates shared counters and MenuHome's tab and badge, and posts a notification. The tap
 * target depends on the bill type, then on the title, and on whether MenuHome.isRunning is set;
 * when it is not set, WelcomeActivity opens and the chosen target travels in the PendingActivity
 * extra. Payload values sit in instance fields that the later steps reuse, including the amount as
 * reformatted for speech.
 */
package obsania.wallet;

import android.content.Context;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Holds the value of the "bill" key. It is null when the key is absent, and every check below
     * compares against null first.
     */
    String messageType="";
    /**
     * Starts at 10 and is replaced by the package version code on each message; a failed lookup
     * leaves the previous value. It is used as the database version.
     */
    int appVersionCode=10;
    String articul="";
    String amount="";
    String account="";
    String url="";
    Uri ringtoneUri;
    TextToSpeech tts;
    private SharedPreferences prefs;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        // One TextToSpeech is created with the first message and finishes initializing asynchronously.
        // speak is reached only after 500 + 1500 ms of sleep.
        if (tts == null) tts = new TextToSpeech(getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status != TextToSpeech.ERROR) {
                            tts.setLanguage(Locale.US);
                        }
                    }
                }
        );
        // Only the data map is read, so a message carrying no data payload yields null for every
        // field below.
        Map data = remoteMessage.getData();
        String message = (String) data.get("body");
        // The exact string "true" later bumps MenuHome.unreadCount and refreshes the badge; any
        // other value, or none, skips that step.
        String show = (String) data.get("notification");
        messageType = (String) data.get("bill");
        articul = (String) data.get("articul");
        amount = (String) data.get("amount");
        account = (String) data.get("account");
        url = (String) data.get("url");
        String title = (String) data.get("title");
        try {
            // The exact title picks the raw sound: "success" for this one title and "notification"
            // for all others, including a null title.
            if ("Зачисление средств".equals(title))  {
                this.ringtoneUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/success");
            } else {
                this.ringtoneUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/notification");
            }
            // If no ringtone can be made for the URI, play throws. The catch below swallows it, so
            // the amount is not spoken, but storing and notifying still run.
            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), this.ringtoneUri);
            ringtone.play();
            // Storing and notifying also wait behind these sleeps: 0.5 s after the sound, or 2 s
            // in all when the amount is spoken.
            Thread.sleep(500);
            // Speech needs a non-empty amount and the playAmount preference set to exactly "true";
            // that preference defaults to "false".
            if  (amount!=null && amount.length()>0 && prefs.getString("playAmount", "false").equals("true")) {
                Thread.sleep(1500);
                // A comma becomes a dot, and a value with no dot past index 0 gets ".00". "150"
                // has indexOf -1 and becomes "150.00"; "12,5" becomes "12.5", with the dot at
                // index 2, and stays; ".5" has the dot at 0 and becomes ".5.00". The reformatted
                // value stays in amount for the preferences and extras below.
                amount = amount.replace(",", ".");
                if (amount.indexOf(".") < 1) {
                    amount = amount + ".00";
                }
                tts.speak(amount, TextToSpeech.QUEUE_ADD, null);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            String currentDateandTime = sdf.format(cal.getTime());
        Log.e("DATE",currentDateandTime);
            // The status stored with the message is "3" for income, "2" for pay, "5" for news and
            // "0" for any other or missing type. The three checks compare distinct strings, so at
            // most one applies.
            String status="0";
            if (messageType!=null && messageType.equals("income")) {
                // Income and pay share the unread counter while news uses the alert counter; both
                // are statics on WalletHomeFragment.
                WalletHomeFragment.unreadMessageCount++;
                status="3";
                try {
                    // If MenuHome.instance is null or the call throws, the exception is printed
                    // and the message is still stored and notified.
                    MenuHome.instance.showHomeTab();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (messageType!=null && messageType.equals("pay")) {
                WalletHomeFragment.unreadMessageCount++;
                status="2";
                try {
                    MenuHome.instance.showHomeTab();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (messageType!=null && messageType.equals("news")) {
                WalletHomeFragment.alertMessageCount++;
                status="5";
                try {
                    MenuHome.instance.showHomeTab();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DatabaseHelper dh = new DatabaseHelper(this, "ObsaNiaWallet.db", null, appVersionCode);
            // When no phone is saved, rows are stored with an empty phone.
            String phone = prefs.getString("phone", "");
            // single quotes are doubled so pushed text cannot break out of the SQL literals
            String phoneEscaped = String.valueOf(phone).replace("'", "''");
            // String.valueOf turns a missing title or body into the text "null", and that text is
            // what gets stored.
            String titleEscaped = String.valueOf(title).replace("'", "''");
            String messageReplaced = String.valueOf(message).replace("'", "''");
            String q= "insert into messages(phone,title,message,status) VALUES('"+phoneEscaped+"','"+titleEscaped+"','"+messageReplaced+"','"+status+"')";
            dh.executeSql(q);
            if (show!=null && show.equals("true")) {
                MenuHome.unreadCount++;
                try {
                    MenuHome.instance.updateBadge();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        int icon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_stat_name : R.mipmap.ic_launcher;
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "express_pay_wallet");
            Intent resultIntent = null;
            String pendingActivity = "";
            // Exactly one target is chosen. News opens News even when MenuHome is not running.
            // Pay, income, payment and transfer open their own screens. Otherwise the title may
            // pick the statement screen, and anything left opens WalletNotification. Every branch
            // assigns resultIntent, so it is never null below. For example, type "pay" with
            // MenuHome not running opens WelcomeActivity with PendingActivity "pay".
            if (messageType!=null && messageType.equals("news")) {
                resultIntent = new Intent(getApplicationContext(), News.class);
                pendingActivity=messageType;

            } else {
                if (messageType!=null && messageType.equals("pay")) {
                    if (MenuHome.isRunning==true) {
                       resultIntent = new Intent(getApplicationContext(), WalletTabBills.class);
                    } else {
                        resultIntent = new Intent(getApplicationContext(), WelcomeActivity.class);
                    }
                    pendingActivity=messageType;

                } else {
                    if (messageType!=null && messageType.equals("income")) {
                        if (MenuHome.isRunning==true) {
                            resultIntent = new Intent(getApplicationContext(), WalletTabBillsNonPay.class);
                        } else {
                            resultIntent = new Intent(getApplicationContext(), WelcomeActivity.class);
                        }
                        pendingActivity=messageType;

                    } else {
                        if (messageType!=null && messageType.equals("payment")) {
                            if (MenuHome.isRunning==true) {
                                resultIntent = new Intent(getApplicationContext(), WalletPayment.class);

                                // The payment details are written to art, summ and not only when
                                // MenuHome is running. commit writes them synchronously, before
                                // the notification is posted.
                                SharedPreferences.Editor ed = prefs.edit();
                                ed.putString("art", articul);
                                ed.putString("summ", amount);
                                ed.putString("not", account);
                                ed.commit();
                            } else {
                                resultIntent = new Intent(getApplicationContext(), WelcomeActivity.class);
                            }
                            pendingActivity=messageType;
                        } else {
                            if (messageType!=null && messageType.equals("transfer")) {
                                if (MenuHome.isRunning==true) {
                                    resultIntent = new Intent(getApplicationContext(), WalletPayment2.class);

                                    SharedPreferences.Editor ed = prefs.edit();
                                    ed.putString("art", articul);
                                    ed.putString("summ", amount);
                                    ed.putString("not", account);
                                    ed.commit();
                                } else {
                                    resultIntent = new Intent(getApplicationContext(), WelcomeActivity.class);
                                }
                                pendingActivity=messageType;
                            } else {
                                // The title is checked only when bill matched none of the five
                                // types. These two titles open Extract with mycard "P" and the
                                // pending key "extractP".
                                if ("Списание средств".equals(title) || "УСПЕШНО ЗАЧИСЛЕНО!".equals(title)) {
                                    if (MenuHome.isRunning==true) {
                                        resultIntent = new Intent(getApplicationContext(), Extract.class);
                                        resultIntent.putExtra("mycard", "P");
                                    } else {
                                        resultIntent = new Intent(getApplicationContext(), WelcomeActivity.class);
                                    }
                                    pendingActivity="extractP";
                                } else {
                                    if ("Зачисление средств".equals(title) || "Снятие наличных в АТМ".equals(title)) {
                                        if (MenuHome.isRunning==true) {
                                            resultIntent = new Intent(getApplicationContext(), Extract.class);
                                        } else {
                                            resultIntent = new Intent(getApplicationContext(), WelcomeActivity.class);
                                        }
                                        pendingActivity="extract";
                                    } else {
                                        if (MenuHome.isRunning==true) {
                                            resultIntent = new Intent(getApplicationContext(), WalletNotification.class);
                                        } else {
                                            resultIntent = new Intent(getApplicationContext(), WelcomeActivity.class);
                                        }
                                        // For an unknown or missing type, the pending key is the
                                        // raw bill value, which is null when the key is absent.
                                        pendingActivity=messageType;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Every target gets the same extras. Title is always "DC Wallet", while the
            // notification itself shows the pushed title.
            resultIntent.putExtra("PendingActivity", pendingActivity);

            resultIntent.putExtra("Title", "DC Wallet");
            resultIntent.putExtra("Message", message);
            resultIntent.putExtra("articul", articul);
            resultIntent.putExtra("amount", amount);
            resultIntent.putExtra("account", account);
            // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target forward and
            // hands it the intent instead of stacking a new copy.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setSmallIcon(icon);
            mBuilder.setColor(getResources().getColor(R.color.colorAccent));
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            // In NotificationCompat, 1 is VISIBILITY_PUBLIC and also PRIORITY_HIGH; "msg" is the
            // message category.
            mBuilder.setVisibility(1);
            mBuilder.setPriority(1);
            mBuilder.setCategory("msg");
            mBuilder.setAutoCancel(true);
            // A non-empty url adds a second action that opens it with a VIEW intent. It also uses
            // request code 0, but its different action and data keep it separate from the tap
            // target.
            if (url!=null && url.length()>0) {
                PendingIntent browserIntent = PendingIntent.getActivity(this, 0, new Intent("android.intent.action.VIEW", Uri.parse(url)), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                mBuilder.addAction(new NotificationCompat.Action(R.drawable.common_full_open_on_phone, "Перейти", browserIntent));
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Because the id is fixed at 0, each new message replaces the previous notification
            // instead of adding another.
            int id = 0;
            // On Android 8 and later the channel is created on every message; repeating the call
            // with the same id keeps the existing channel's importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String id2 = getString(R.string.default_notification_channel_id);
                NotificationChannel channel = new NotificationChannel(id2,
                        "express_pay_wallet",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("DC Wallet");
                channel.setShowBadge(true);
                channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setVibrate(new long[0]);
            }
            notificationManager.notify(id, mBuilder.build());

    }
}
