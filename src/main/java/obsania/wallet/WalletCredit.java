/*
 * Hosts a WebView page whose URL and toolbar title come from the "url" and "title" preferences,
 * with JavaScript, DOM storage and a JavaScript bridge registered as "android". onActivityResult
 * completes the page's file-chooser request by passing the picked Uri, or the cameraImagePath when
 * no intent data came back, to filePathCallback. createImageFile makes a timestamped temporary
 * JPEG in the external storage root. Back navigation depends on the toolbar title, then on the
 * WebView history.
 */
package obsania.wallet;

import android.content.Context;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class WalletCredit extends AppCompatActivity{

    ImageView infoButton;
    WebView webView;
    Activity activity = this;
    TextView titleView;
    List cardItems = new ArrayList();
    List walletItems = new ArrayList();
    List bankItems = new ArrayList();
    List historyItems = new ArrayList();
    List rateItems = new ArrayList();
    List noticeItems = new ArrayList();
    List linkItems = new ArrayList();
    List tokenItems = new ArrayList ();
    List recentItems = new ArrayList ();
    List archiveItems = new ArrayList ();
    List detailItems = new ArrayList ();

    public WalletCredit() {
        new JSONObject();
    }

    ProgressBar progressBar;
    WalletHelper helper = new WalletHelper();
    SharedPreferences prefs;
    String currentUrl;
    SwipeRefreshLayout refreshLayout;
    ImageView backButton;
    ProgressDialog progressDialog;
    public static int resultValue;
    String lastTitle = "";
    /**
     * Pending file-chooser callback; onActivityResult hands it the result and then clears it so
     * the next request starts fresh.
     */
    ValueCallback filePathCallback;
    /**
     * Fallback result used when the chooser returns RESULT_OK with no intent.
     */
    String cameraImagePath;
    static TcpClient pendingCallback;

    /**
     * The prefix is "JPEG_" plus a yyyyMMdd_HHmmss stamp and "_"; createTempFile adds random
     * characters and ".jpg", so repeated calls within one second still get distinct files.
     */
    static File createImageFile(WalletCredit credit) throws IOException {
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File storageDir = new File(Environment.getExternalStorageDirectory().toString());
        storageDir.mkdir();
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_wallet_credit);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        backButton = (ImageView) findViewById(R.id.back_button);
        infoButton = (ImageView) findViewById(R.id.infobutton);
        try {
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            int appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String title=prefs.getString("title","");
        // The info button is shown only when the title is exactly "DC BONUS".
        if (title.equals("DC BONUS")) {
            infoButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new CreditButtonListener(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        NestedScrollView nested = (NestedScrollView) findViewById(R.id.nested);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.internet);
        titleView = (TextView) findViewById(R.id.toolbar_title);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Page scripts reach WalletCreditWrapper under the name "android".
        webView.addJavascriptInterface(new WalletCreditWrapper(this), "android");
        webSettings.setBuiltInZoomControls(false);
        int currentapiVersion = Build.VERSION.SDK_INT;
        webSettings.setDisplayZoomControls (false);
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // This plain client is replaced by SslAcceptingWebViewClient, which is set right after
        // loadUrl.
        webView.setWebViewClient(new WebViewClient());

        titleView.setText(prefs.getString("title",""));

        // A missing "url" key loads an empty string.
        currentUrl = prefs.getString("url", "");
        webView.loadUrl(currentUrl);
        infoButton.setOnClickListener(new LoadUrlClickListener(this));


        webView.setWebViewClient(new SslAcceptingWebViewClient(this, null));
        webView.setWebChromeClient(new CreditWebChromeClient(this));
        refreshLayout.setOnRefreshListener(new RefreshListener3(this));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode,resultCode,intent);
        // Request code 1 is the file chooser; -1 is RESULT_OK. Any other outcome passes null,
        // which the WebView treats as a cancelled choice.
        if (requestCode ==1) {
            Uri[] results = null;
            if(resultCode == -1) {
                if(intent == null) {
                    if(cameraImagePath != null) {
                        results = new Uri[]{Uri.parse(cameraImagePath)};
                    }
                }
                else {
                    String dataString = intent.getDataString();
                    if(dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else if (requestCode == 2) {
            if (intent != null)
            {
                Uri selectedImage = intent.getData();
            }
            throw new NullPointerException();
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // Back depends on the exact toolbar title: one title returns to MenuHome with CLEAR_TOP,
        // removing activities above an existing MenuHome; another acts like tapping the back
        // button; otherwise the page history is used, and then the activity finishes with
        // RESULT_OK.
        if (titleView.getText().toString().equals("VISA, Master Card, MIR по МТС")) {
            Log.e("LOG", "equals");
            Intent intent = new Intent(this, MenuHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (titleView.getText().toString().equals("VISA, MASTER CARD, MIR")) {
            backButton.callOnClick();

        } else if (webView.canGoBack()){
            webView.goBack();
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }

    }

}
