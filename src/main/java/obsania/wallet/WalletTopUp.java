/*
 * Drives a wallet top-up that reads a payment card through an audio-jack reader. onCreate stamps a
 * transaction time and creates the reader only when all five needed permissions are held;
 * otherwise it asks with code 123, and onRequestPermissionsResult creates the reader. It also
 * wires the layout's buttons to listener classes that receive this activity. onResume registers
 * the headset receiver, resets to the start screen and starts the reader, while onPause and
 * onDestroy close it and unregister. onCardDataRead parses a swiped card into pan and expDate,
 * shows a masked number and moves to the card screen, or asks for another swipe.
 */
package obsania.wallet;

import android.content.Context;
import android.view.View;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import reader.jack.AudioJackReader;
import tr.com.cyravex.gifviewplayer.GifMovieView;

public class WalletTopUp extends AppCompatActivity {
    AudioJackReader cardReader;
    EditText amountEdit;
    Button kortiMilliButton;
    Button visaButton;
    Button visa2Button;
    Button amountButton;
    Button amountButton2;
    Button payButton;
    Button cancelButton;
    RelativeLayout plugLayout;
    RelativeLayout startLayout;
    RelativeLayout swipeCardLayout;
    RelativeLayout amountLayout;
    TextView plugText;
    TextView panCardText;
    TextView expDateText;
    TextView amountSumText;
    TextView sumAmountText;
    String pan;
    String expDate;
    ApiService apiService;
    AudioManager audioManager;
    private HeadsetPlugReceiver headsetReceiver;
    ProgressDialog progressDialog;
    GifMovieView gifView;
    String lastText = "";
    String request = "";
    WalletHelper helper = new WalletHelper();
    /**
     * Static, so every instance shares it and each onCreate reassigns it.
     */
    static SharedPreferences prefs;
    String transactionDate;
    Activity activity = this;
    TopUpHandler topUpHandler;
    private TopUpPermissionHandler permissionRequester;
    /**
     * Passed with request code 0 to TopUpPermissionHandler, independent of the code-123 request
     * made in onCreate.
     */
    private static final String[] permissions = new String[]{"android.permission.BLUETOOTH", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_ADMIN"};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wallet_top_up);
        prefs = this.getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        ImageView back = this.findViewById(R.id.back_button);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss");
        // A 12-digit yyMMddHHmmss string taken once when the activity is created, so it does not
        // change if the payment happens later.
        this.transactionDate = df.format(c.getTime());
        boolean permissionsGranted;
        // 0 is PERMISSION_GRANTED. The non-short-circuit & evaluates all five checks, giving the
        // same result as && would.
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0 & ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH") == 0 & ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_ADMIN") == 0 & ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0 & ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            permissionsGranted = true;
        } else {
            permissionsGranted = false;
        }

        // Without permissions cardReader stays null; onResume, onPause and onDestroy test for null
        // before using it.
        if (permissionsGranted) {
            this.cardReader = new AudioJackReader();
            this.cardReader.setListener(new WalletTopUpMessageListener(this));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 123);
        }

        // Runs whichever branch was taken above; its results, like those of request 123, arrive in
        // onRequestPermissionsResult.
        this.permissionRequester = new TopUpPermissionHandler(this, this);
        this.permissionRequester.requestPermissions(0, permissions);
        this.audioManager = (AudioManager)this.getSystemService("audio");
        // Created here but registered only in onResume, and unregistered in onPause.
        this.headsetReceiver = new HeadsetPlugReceiver(this, null);
        this.topUpHandler = new TopUpHandler(this, null);
        this.plugLayout = this.findViewById(R.id.plugin);
        this.startLayout = this.findViewById(R.id.start);
        this.swipeCardLayout = this.findViewById(R.id.swipecard);
        this.amountLayout = this.findViewById(R.id.amount);
        this.plugLayout.setVisibility(View.GONE);
        this.swipeCardLayout.setVisibility(View.GONE);
        this.amountLayout.setVisibility(View.GONE);
        this.plugText = this.findViewById(R.id.plug_text);
        this.panCardText = this.findViewById(R.id.pan_card);
        this.expDateText = this.findViewById(R.id.exp_date);
        this.amountSumText = this.findViewById(R.id.amount_sum);
        this.sumAmountText = this.findViewById(R.id.sum_amount);
        this.amountEdit = this.findViewById(R.id.amount_text);
        this.gifView = this.findViewById(R.id.gifViewPlayer);
        this.gifView.setResourceId(R.drawable.put_jack);
        this.gifView.setMovie(this.gifView.getMovie());
        this.kortiMilliButton = this.findViewById(R.id.korti_milli);
        this.visaButton = this.findViewById(R.id.visa);
        this.visa2Button = this.findViewById(R.id.visa2);
        this.amountButton = this.findViewById(R.id.amount_button);
        this.amountButton2 = this.findViewById(R.id.amount_button2);
        this.payButton = this.findViewById(R.id.pay_button);
        this.cancelButton = this.findViewById(R.id.cancel);
        InputMethodManager imm = (InputMethodManager)this.getSystemService("input_method");
        this.kortiMilliButton.setOnClickListener(new TopUpClickListener(this, imm));
        this.amountButton.setOnClickListener(new AmountInputListener(this, imm));
        this.amountButton2.setOnClickListener(new TopUpNextClickListener(this, imm));
        this.visaButton.setOnClickListener(new TopUpCardClickListener(this));
        this.visa2Button.setOnClickListener(new TopUpClickListener2(this));
        this.payButton.setOnClickListener(new ShowProgressClickListener(this));
        this.cancelButton.setOnClickListener(new TopUpCloseListener(this));
        back.setOnClickListener(new TopUpCloseListener2(this));
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.cardReader != null) {
            this.cardReader.close();
        }

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, as after onPause has already unregistered it; the catch ignores that.
            this.unregisterReceiver(this.headsetReceiver);
        } catch (Exception e) {
        }

    }

    protected void onPause() {
        super.onPause();
        if (this.cardReader != null) {
            this.cardReader.close();
        }

        try {
            this.unregisterReceiver(this.headsetReceiver);
        } catch (Exception e) {
        }

    }

    protected void onResume() {
        super.onResume();
        // Registering here pairs with the unregister in onPause, so the receiver listens only
        // while the activity is in the foreground.
        IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
        this.registerReceiver(this.headsetReceiver, filter);
        this.plugLayout.setVisibility(View.GONE);
        this.swipeCardLayout.setVisibility(View.GONE);
        this.amountLayout.setVisibility(View.GONE);
        // Every resume returns to the start layout, so a screen reached before pausing is not
        // restored.
        this.startLayout.setVisibility(View.VISIBLE);

        if (this.cardReader != null) {
            // After a code-123 grant, the reader created in onRequestPermissionsResult is started
            // here, since the activity resumes once the permission dialog closes.
            this.cardReader.start();
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean permissionDenied = false;
        int resultCount = grantResults.length;

        int i;
        // -1 is PERMISSION_DENIED; one denied entry is enough to report the whole request,
        // whatever its code, to permissionRequester. An empty grantResults, as when the request is
        // cancelled, reports nothing.
        for(i = 0; i < resultCount; ++i) {
            if (grantResults[i] == -1) {
                permissionDenied = true;
                break;
            }
        }

        if (permissionDenied) {
            this.permissionRequester.onPermissionsMissing(requestCode, permissions);
        }

        switch(requestCode) {
            case 123:
                // Only the first result, RECORD_AUDIO in the code-123 array, decides whether the
                // reader is built; the new reader gets TopUpCallback rather than the listener set
                // in onCreate.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    this.headsetReceiver = new HeadsetPlugReceiver(this, null);
                    this.cardReader = new AudioJackReader();
                    this.topUpHandler = new TopUpHandler(this, null);
                    this.cardReader.setListener(new TopUpCallback(this));
                } else {
                    Toast.makeText(this, "Не возможно использовать устройство, так как Вы не предоставили доступ.", Toast.LENGTH_SHORT).show();
                }
            // Case 123 falls through to an empty default, so nothing further runs.
            default:
        }
    }

    public void onCardDataRead(String data) {
        // Starts empty so that if split throws, e.g. on null data, the loop does nothing and the
        // retry branch runs.
        String[] tracks = new String[0];

        try {
            tracks = data.split("=");
        } catch (Exception e) {
            e.printStackTrace();
        }

        for(int i = 0; i < tracks.length; ++i) {
            // Trims each part and strips the '?' and ';' sentinels of magnetic track data, so
            // ';1111222233334444' becomes '1111222233334444'.
            tracks[i] = tracks[i].trim().replace("?", "").replace(";", "");
        }

        // Accepts only when the first two parts are both exactly 16 digits; any other shape,
        // including a single part with no '=', goes to retry.
        if (tracks.length > 1 && TextUtils.isDigitsOnly(tracks[0]) && tracks[0].length() == 16 && TextUtils.isDigitsOnly(tracks[1]) && tracks[1].length() == 16) {
            this.cardReader.stop();
            this.pan = tracks[0];
            // expDate keeps the whole 16-digit second part, not just its first four digits.
            this.expDate = tracks[1];
            String expDateStr = "";
            // Swaps the first two digit pairs: a second part starting 'abcd' is shown as 'cd/ab'.
            expDateStr = expDateStr + tracks[1].substring(2, 4) + "/" + tracks[1].substring(0, 2);
            String panDate = "";
            // Masks the middle eight digits, e.g. 1111222233334444 is shown as '1111 **** ****
            // 4444'.
            panDate = panDate + tracks[0].substring(0, 4) + " **** **** " + tracks[0].substring(12, 16);
            this.panCardText.setText(panDate);
            this.expDateText.setText(expDateStr);
            this.plugLayout.setVisibility(View.GONE);
            this.swipeCardLayout.setVisibility(View.VISIBLE);
        } else {
            // On failure the prompt asks for another swipe, and the reader is stopped then started
            // again to wait for it.
            this.plugText.setText("Карта не распознана, проведите карту");
            this.cardReader.stop();
            this.cardReader.start();
        }

    }
}
