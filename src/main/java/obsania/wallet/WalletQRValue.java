/*
 * Shows one stored QR code with its balance and expiry date, reading id, data, bal and expdate
 * from the "mses" shared preferences. onCreate shows a loading dialog that cannot be cancelled and
 * renders data into the qrcode image. It fills the balance and date views and gives id to the
 * listener on the detail view.
 */
package obsania.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class WalletQRValue  extends Activity{

    SharedPreferences prefs;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_qrvalue);
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        String id = prefs.getString("id","");
        String data = prefs.getString("data","");
        String sum = prefs.getString("bal","");
        String date = prefs.getString("expdate","");
        ImageView imgQR = (ImageView) findViewById(R.id.qrcode);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        // The QR image for data is rendered on the UI thread while the non-cancelable dialog is
        // shown.
        runOnUiThread(new QrCodeRenderRunnable(this,data,imgQR));

        ImageView booksClose =findViewById(R.id.back_button);
        booksClose.setOnClickListener(new WalletQRValueCloseListener(this));

        TextView textViewDetail = (TextView) findViewById(R.id.detail);
        // The view with id balance shows sum, and the view with id date shows expdate.
        TextView balanceView = (TextView) findViewById(R.id.balance);
        TextView dateView =  findViewById(R.id.date);

        // " TJS" is appended to bal as it is, so an empty bal shows only the suffix.
        balanceView.setText(sum+" TJS");
        dateView.setText(date);

        // Of the values read above, only id is passed on to the detail listener.
        textViewDetail.setOnClickListener(new WalletQRDetailClickListener(this,id));

    }
}
