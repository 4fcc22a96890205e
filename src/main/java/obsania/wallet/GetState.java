/*
 * Receipt screen for one operation, filled from values read out of the "mses" preferences:
 * amounts, account, status, transaction id, date and note. onCreate formats and colours those
 * values, loads the service icon with Glide, and wires the share and close buttons. As its last
 * step it starts GetStateTask on a background thread while the progress bar is showing. noteText,
 * statusView, stateIcon and progressBar stay in fields reachable through the activity handed to
 * the task and to the share listener.
 */
package obsania.wallet;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GetState extends Activity {
    SharedPreferences preferences;
    ProgressBar progressBar;
    TextView statusView;
    ImageView stateIcon;

    TcpClient apiClient;

    WalletHelper sessionStore = new WalletHelper();
    String requestData = "";
    String noteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_state);

        // Кнопка закрытия
        ImageView backBtn = findViewById(R.id.back_button);
        backBtn.setOnClickListener(new FinishOnClickListener2(GetState.this));
        preferences = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);

        // Header for the shared receipt text, built from the same service name and note shown in
        // the comment field below.
        noteText = "Детали операции \n" + "Оплата услуг "+preferences.getString("articulname","")+" "+preferences.getString("note","")+"\n";
        ImageView imageButton = findViewById(R.id.share);

        ImageView catImage = (ImageView) findViewById(R.id.catImage);
        progressBar = findViewById(R.id.progressBar);

        TextView paynameTV  = (TextView) findViewById(R.id.payname);
        TextView paybillTV  = (TextView) findViewById(R.id.paybill);
        paybillTV.setText(""+preferences.getString("note",""));


        String typoper = preferences.getString("typoper", "");


        String articul = preferences.getString("articul", "");
        TextView paysumTV  = (TextView) findViewById(R.id.paysum);
        paysumTV.setText(""+preferences.getString("summa","")+" TJS");

        TextView paykomisTV = (TextView) findViewById(R.id.paykomis);
        String ss;
        try {
            // The fee is summa minus summapost after commas become dots, formatted to two decimals
            // with a leading minus; e.g. summa 10,50 and summapost 10 give -0.50 TJS or -0,50 TJS
            // depending on the device locale. An empty or non-numeric value throws here and leaves
            // ss empty.
            ss = "-"+String.format("%.2f", Double.valueOf(Double.valueOf(preferences.getString("summa","").toString().replace(",","."))-Double.valueOf(preferences.getString("summapost","").toString().replace(",","."))))+" TJS";
        } catch (NumberFormatException e) {
            ss = "";
        }
        // A zero fee is hidden; both spellings are checked because String.format uses the locale's
        // decimal separator.
        if (ss.equals("-0,00 TJS") || ss.equals("-0.00 TJS"))  ss="";
        paykomisTV.setText(ss);
        paykomisTV.setTextColor(getResources().getColor(R.color.greycolor));

        // typoper "0" colours the amount green; any other value, empty included, makes it red.
        paysumTV.setTextColor(typoper.equals("0") ? Color.parseColor("#0db208") : Color.parseColor("#ff0000") );

        // The icon URL combines the web_host string resource with the articul code;
        // DiskCacheStrategy.ALL caches both source and resized images on disk, and dontAnimate
        // skips the fade-in.
        Glide.with(this)
                .load("http://"+ getString(R.string.web_host) +":7777/icons/lg/"+ articul +".png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(catImage);

        paynameTV.setText(""+preferences.getString("articulname",""));

        statusView = (TextView) findViewById(R.id.status);
        TextView billView = (TextView) findViewById(R.id.bill);
        TextView sumView = (TextView) findViewById(R.id.sum);
        TextView sumwithkomisView = (TextView) findViewById(R.id.sumwithkomis);
        if (typoper.equals("0")) {
            sumView.setTextColor(Color.parseColor("#0db208"));
            sumwithkomisView.setTextColor(Color.parseColor("#0db208"));
        } else {
            sumView.setTextColor(Color.parseColor("#ff0000"));
            sumwithkomisView.setTextColor(Color.parseColor("#ff0000"));
        }

        TextView paymethodView = (TextView) findViewById(R.id.paymethod);
        TextView operationnumView = (TextView) findViewById(R.id.operationnum);
        TextView datetimeView = (TextView) findViewById(R.id.datetime);
        TextView comentView = (TextView) findViewById(R.id.coment);

        String _temp = preferences.getString("status", "");
        // Status codes p, e and s become in-progress, error and completed labels; any other value
        // is shown unchanged.
        statusView.setText((_temp.equals("p")) ?"В процессе":((_temp.equals("e")) ?"Ошибка":((_temp.equals("s")) ?"Проведен":_temp)));
        String accountBill = preferences.getString("accountbill","");
        // Keeps the first and last four characters, e.g. 1234567812345678 becomes 1234 **** ****
        // 5678; a value shorter than four characters is shown whole.
        billView.setText(accountBill.length() < 4 ? accountBill : accountBill.substring(0,4)+ " **** **** " + accountBill.substring(accountBill.length() - 4));
        sumView.setText(""+preferences.getString("summapost",""));
        sumwithkomisView.setText(""+preferences.getString("summa",""));
        paymethodView.setText(""+preferences.getString("typehardware",""));
        operationnumView.setText(""+preferences.getString("tranid",""));
        datetimeView.setText(""+preferences.getString("inputdate",""));



        comentView.setText("Оплата услуг "+preferences.getString("articulname","")+" "+preferences.getString("note",""));

        String status = preferences.getString("status", "");
        stateIcon = (ImageView) findViewById(R.id.st);

        // Кнопка отправки детали операции
        imageButton.setOnClickListener(new ShareReceiptListener(GetState.this));

        progressBar.setVisibility(View.VISIBLE);
        // GetStateTask runs on a new plain thread, while Android allows view changes only on the
        // UI thread.
        Thread thread = new Thread(new GetStateTask(this));
        thread.start();

    }




}
