/*
 * Shows the details of one bill passed in the intent extras "bill", "amount" and "comment", and
 * starts a background request (BillExtractRequestRunnable) behind a non-cancelable progress
 * dialog. captureAndSave draws the current billLayout into a bitmap and passes it to saveBitmap,
 * which writes a JPEG into an "Express Wallet" folder on external storage. After a successful
 * write, it offers to share the file. The back and share icons in the toolbar are wired to
 * listeners that receive this activity.
 */
package obsania.wallet;

import android.content.Context;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class WalletBillExtract extends AppCompatActivity {
    public Intent intent;
    public final static int stateFlag = 0;
    SwipeRefreshLayout refreshLayout;
    TcpClient billAdapter;
    SharedPreferences prefs;
    ProgressDialog progressDialog;
    private LinearLayout billLayout;
    ListView operationList;
    String currentName = "";
    String currentComment = "";
    WalletHelper helper = new WalletHelper();
    List pendingItems = new ArrayList();
    List historyItems = new ArrayList();
    List filteredItems = new ArrayList();

    public WalletBillExtract() {
        List<List> pendingItems = new ArrayList<List>();
        List<List> historyItems = new ArrayList<List>();
    }

    List cachedItems = new ArrayList();
    List rowItems = new ArrayList();
    List sectionItems = new ArrayList();


    /**
     * The bitmap takes the layout's current size, so the layout must already be measured;
     * Bitmap.createBitmap throws on zero width or height, and that is caught and printed without
     * saving anything.
     */
    static void captureAndSave(WalletBillExtract act, String fileName) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(act.billLayout.getWidth(), act.billLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            act.billLayout.draw(canvas);
            act.saveBitmap(bitmap, fileName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Saving under an existing name replaces the old file, because it is deleted before the new
     * one is written.
     */
    public void saveBitmap(Bitmap bitmap, String fileName) {
        String extr = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(extr + "/Express Wallet");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        File file = new File(myDir, fileName);
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90; flush and close run before the dialog so the shared file is
            // complete.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            // The dialog appears only if writing succeeded; an exception is printed and no dialog
            // is shown. It cannot be cancelled, so the user must pick yes, which shares the file,
            // or no.
            AlertDialog.Builder builder = new AlertDialog.Builder(WalletBillExtract.this);
            builder.setTitle("Чек сохранен!");
            builder.setMessage(fileName + " сохранен в папку Express Wallet\nХотите поделиться?");
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.yes, new ShareConfirmListener(this, file));
            builder.setNegativeButton(android.R.string.no, new CancelDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_depositvalue);
        intent = getIntent();
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
        String date  = format.format(c.getTime());

        ProgressTextView progressTextView = (ProgressTextView) findViewById(R.id.progressTextView);
        progressTextView.setVisibility(View.GONE);
        TextView name = (TextView) findViewById(R.id.dep_name);
        TextView amount = (TextView) findViewById(R.id.dep_amount);
        TextView comment = (TextView) findViewById(R.id.dep_comment);
        name.setText(intent.getStringExtra("bill"));
        // The amount is shown with a " TJS" suffix; a missing extra appends as "null TJS".
        amount.setText(new StringBuilder().append(intent.getStringExtra("amount")).append(" TJS").toString());
        comment.setText(intent.getStringExtra("comment"));
        // billLayout is the area captured into the saved image.
        billLayout = (LinearLayout) findViewById(R.id.deplayout);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new RefreshListener4(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner is shown before the request thread starts and is made non-cancelable, so
        // back cannot dismiss it while loading.
        progressDialog.show();
        progressDialog.setCancelable(false);
        // The request runs on its own thread so the main thread stays free for drawing.
        new Thread(new BillExtractRequestRunnable(this)).start();

        operationList = (ListView) findViewById(R.id.gridOperation);

        ImageView backView = (ImageView) findViewById(R.id.back_button);
        // The view with id delete_button is reused as the share button by swapping its icon and
        // listener.
        ImageView shareView = (ImageView) findViewById(R.id.delete_button);
        backView.setOnClickListener(new FinishClickListener12(this));
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText("Детали счета");
        shareView.setImageResource(R.drawable.ic_menu_share);

        shareView.setOnClickListener(new WalletBillExtractSaveClickListener(this));



    }

}
