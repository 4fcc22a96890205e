/*
 * Shows the result of a service payment. onCreate builds a details text from the "articulname" and
 * "note" preferences, shows the saved "summa" with the currency word after it, and shows the note
 * as the number. The share, favorite, next and close actions go to listener classes that receive
 * this activity. startTransfer sends a request for the recipient stored under "note" on a
 * background thread behind a spinner dialog.
 */
package obsania.wallet;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class PayState extends Activity {

    SharedPreferences preferences;
    TcpClient paymentService;
    WalletHelper messageDialog = new WalletHelper();
    ProgressDialog progressDialog;
    /**
     * details is built in onCreate and kept on the instance for code holding this activity; note
     * starts empty.
     */
    String details, note = "";

    public void startTransfer() {

        String recipient = preferences.getString("note", "");
        // A recipient of three or fewer characters stops here with an error, e.g. "123" is
        // rejected and "1234" goes on.
        if (recipient.length() <= 3) {
            messageDialog.showError("Укажите получателя","", this);
            return;
        }

        // вызываем диалог ожидания
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Not cancelable, so the user cannot dismiss it while the background request runs.
        progressDialog.setCancelable(false);

        // The request runs off the UI thread; progressDialog stays in a field so code holding this
        // activity can close it.
        new Thread(new PayRequestRunnable2(this, recipient)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_state);

        ImageView close = (ImageView) findViewById(R.id.back_button);
        close.setOnClickListener(new FinishClickListener4(this));
        preferences = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);

        // The text is a header line, then the service name and the note separated by a space,
        // ending with a newline.
        StringBuilder sb = new StringBuilder("Детали операции \n");
        sb.append("Оплата услуг ");
        sb.append(preferences.getString("articulname", ""));
        sb.append(" ");
        sb.append(preferences.getString("note", ""));
        sb.append("\n");
        details = sb.toString();

        ImageView share = (ImageView) findViewById(R.id.share);
        TextView summa = (TextView) findViewById(R.id.summa);
        TextView number = (TextView) findViewById(R.id.number);
        TextView addFavorite = (TextView) findViewById(R.id.favorite);


        StringBuilder tranSum = new StringBuilder();
        tranSum.append(preferences.getString("summa", ""));
        tranSum.append(" сомони");
        summa.setText(tranSum.toString());
        number.setText(preferences.getString("note", ""));
        Button next = (Button) findViewById(R.id.dalee);
        next.setOnClickListener(new MenuHomeClickListener(this));

        share.setOnClickListener(new ShareReceiptClickListener(this));
        addFavorite.setOnClickListener(new PayStateClickListener(this));
    }
}
