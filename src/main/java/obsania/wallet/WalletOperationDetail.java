/*
 * Shows the details of one wallet operation, reading every value from the "mses" shared
 * preferences, so an earlier screen must store those keys before this activity starts. onCreate
 * fills the text views and colours the amounts green or red by the typoper flag. It loads the
 * operator icon for articul through Glide and turns the status code into a label, an icon and a
 * background colour. Last it wires the back, receipt, repeat and cancel controls, choosing between
 * repeat and cancel from typoper, articul and the tp key.
 */
package obsania.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WalletOperationDetail extends AppCompatActivity {
    Activity activityRef = this;
    SharedPreferences prefs;
    String statusText = "";
    ProgressDialog progressDialog;
    WalletHelper walletHelper = new WalletHelper();
    ApiService operationHelper;

    /**
     * Maps the one-letter status codes p, e and s to display labels; any other value, including an
     * empty string, is returned unchanged, and status must not be null.
     */
    public String translateStatus(String status)
    {
        if(status.equals("p"))
            status = "В процессе";
        else if(status.equals("e"))
            status = "Ошибка";
        else if(status.equals("s"))
            status = "Проведен";
        return status;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_operation_detail);
        ImageView booksClose =findViewById(R.id.back_button);
        booksClose.setOnClickListener(new WalletDetailCloseListener(this));
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        ImageView imageView = findViewById(R.id.catImage);
        LinearLayout  delrep = findViewById(R.id.delrep);
        LinearLayout  repeatText = findViewById(R.id.repeattext);
        TextView payname = findViewById(R.id.payname);
        TextView paybill =  findViewById(R.id.paybill);
        Button quickCategoryButton = findViewById(R.id.receipt);
        Button cancelCategoryButton = findViewById(R.id.cancel);
        // The cancel button starts hidden and is shown only in the tp "d" branch near the end of
        // onCreate.
        cancelCategoryButton.setVisibility(View.GONE);
        paybill.setText(prefs.getString("note",""));
        String typeOper =   prefs.getString("typoper","");
        String articul = prefs.getString("articul","");
        TextView paySum =findViewById(R.id.paysum);
        // paySum shows summa, the total including the fee; sumwithkomis below shows the same
        // value.
        paySum.setText(prefs.getString("summa","")+" TJS");
        int verCode = 0;
        try{verCode = activityRef.getApplicationContext().getPackageManager().getPackageInfo(activityRef.getPackageName(), 0).versionCode;}
        catch (PackageManager.NameNotFoundException e){e.printStackTrace();}
        TextView payKomis =findViewById(R.id.paykomis);
        // The fee is summa minus summapost, with commas turned into dots so Double.valueOf can
        // parse them, formatted to two decimals with a leading minus; for example summa "10,50"
        // and summapost "10.00" give 0.5 and so "-0.50 TJS".
        String komis = "-"+String.format("%.2f", Double.valueOf(prefs.getString("summa","").toString().replace(",","."))-Double.valueOf(prefs.getString("summapost","").toString().replace(",",".")))+" TJS";
        // Both separators are checked because String.format uses the default locale, which may
        // print a comma; a zero fee leaves the fee line empty.
        if(komis.equals("-0,00 TJS") || komis.equals("-0.00 TJS") )
            komis="";
        payKomis.setText(komis);
        payKomis.setTextColor(getResources().getColor(R.color.greycolor));

        // typoper "0" colours the amount green, every other value red; the same test colours sum
        // and sumwithkomis further down.
        if(typeOper.equals("0"))
        {
            paySum.setTextColor(Color.parseColor("#0db208"));
        }
        else{
            paySum.setTextColor(Color.parseColor("#ff0000"));
        }

        // The icon URL is built from the web_host string resource, port 7777 and articul; Glide
        // caches it on disk and shows the ep drawable if loading fails.
        String url = "http://" + getString(R.string.web_host) + ":7777/icons/lg/" + articul + ".png";
        com.bumptech.glide.Glide.with(this).load(url).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(R.drawable.ep).dontAnimate().into(imageView);
        payname.setText(prefs.getString("articulname",""));
        TextView status =findViewById(R.id.status);
        TextView bill = findViewById(R.id.bill);
        TextView sum = findViewById(R.id.sum);
        TextView sumwithkomis =findViewById(R.id.sumwithkomis);
        if(typeOper.equals("0")){
            sum.setTextColor(Color.parseColor("#0db208"));
            sumwithkomis.setTextColor(Color.parseColor("#0db208"));
        }
        else
        {
            sum.setTextColor(Color.parseColor("#ff0000"));
            sumwithkomis.setTextColor(Color.parseColor("#ff0000"));
        }
        TextView paymethod =findViewById(R.id.paymethod);TextView operationnum =findViewById(R.id.operationnum);TextView datetime =findViewById(R.id.datetime);
        TextView coment =findViewById(R.id.coment);
        status.setText(translateStatus(prefs.getString("status","")));
        String accountBill = prefs.getString("accountbill","");
        // Values longer than 15 characters keep only their first and last four characters, so
        // "1234567812345678" becomes "1234 **** **** 5678"; shorter values are shown whole.
        if(prefs.getString("accountbill","").length()>15)
            accountBill = prefs.getString("accountbill","").substring(0,4)+" **** **** "+prefs.getString("accountbill","").substring(prefs.getString("accountbill","").length()-4);
        bill.setText(accountBill);
        // sum shows summapost, the amount without the fee.
        sum.setText(prefs.getString("summapost",""));
        sumwithkomis.setText(prefs.getString("summa",""));
        paymethod.setText(prefs.getString("typehardware",""));
        operationnum.setText(prefs.getString("tranid",""));
        datetime.setText(prefs.getString("inputdate",""));
        coment.setText("Оплата услуг "+prefs.getString("articulname","")+" "+prefs.getString("note","")+" "+ prefs.getString("comment",""));
        String stat  = prefs.getString("status","");
        ImageView imgst = (ImageView)this.findViewById(R.id.st);
        // These are the defaults for any status other than p and e, including s: a light green
        // background and a visible receipt button; the p and e branches replace the icon and
        // background and hide the receipt.
        delrep.setBackgroundColor(Color.parseColor("#edffed"));
        quickCategoryButton.setVisibility(View.VISIBLE);
        if(stat.equals("p"))
        {
            imgst.setImageResource(R.drawable.p);
            delrep.setBackgroundColor(Color.parseColor("#ffffff"));
            quickCategoryButton.setVisibility(View.GONE);
        }
        else if(stat.equals("e"))
        {
            imgst.setImageResource(R.drawable.e);
            delrep.setBackgroundColor(Color.parseColor("#fff2f2"));
            quickCategoryButton.setVisibility(View.GONE);
        }
        // Incoming operations, any articul containing CT0, and articul 134 get no repeat action;
        // of these only CT07 keeps the repeat row, wired to the new-QR listener.
        if(typeOper.equals("0") || articul.indexOf("CT0")>=0 || prefs.getString("articul","").equals("134") ) {
            if (articul.equals("CT07")) {
                repeatText.setOnClickListener(new OperationDetailNewQrListener(this));
            }
            else {
                repeatText.setVisibility(View.GONE);
            }
        }
        else
        {
            // For other operations, tp "p" makes the repeat row repeat the payment, and tp "d"
            // swaps it for the cancel button; any other tp leaves the row as laid out, with no
            // listener set here.
            if(prefs.getString("tp","").equals("p"))
            {
                repeatText.setOnClickListener(new RepeatPaymentClickListener(this));
            }
            else if(prefs.getString("tp","").equals("d"))
            {
                repeatText.setVisibility(View.GONE);
                cancelCategoryButton.setVisibility(View.VISIBLE);
                cancelCategoryButton.setOnClickListener(new LoadDetailClickListener(this));
            }
        }

        // The receipt listener is attached even when the p or e branch has hidden the button.
        quickCategoryButton.setOnClickListener(new ReceiptClickListener(this));
    }
}
