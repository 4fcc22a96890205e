/*
 * Fetches the user's list of operations over a TCP connection and shows it in a grid. onCreateView
 * first works out the card number or numbers, either from preferences or from the local crd table.
 * It then builds a request string from stored session values and starts SendRequest from a worker
 * thread; swipe-to-refresh repeats the same steps. SendRequest runs a TCPClient whose messages
 * reach onProgressUpdate on the UI thread, where each reply is parsed into thirteen parallel lists
 * indexed by row position and a new IconAdapter is attached to draw them. Tapping a row copies
 * that position's values into shared preferences and opens WalletOperationDetail.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class WalletTabOperation extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Created and shown once in onCreateView. It is dismissed when a reply is parsed, when no
     * client appears after the wait, or when the TCP run throws.
     */
    ProgressDialog progressDialog;
    View view;
    GridView gridview;
    /**
     * Rebuilt before every SendRequest because doInBackground reads it when it constructs the
     * TCPClient, so it must be set before execute is called.
     */
    String request = "";
    /**
     * Holds either the single stored card number or, from BList, every card for the phone joined
     * with ";;".
     */
    String pan = "";
    Functions f = new Functions();
    /**
     * Parallel lists: index i of every list describes the same operation. onProgressUpdate clears
     * and refills all of them together so their sizes match, and IconAdapter and onItemClick read
     * them by position. After an error reply they hold one placeholder row whose articul is
     * "error" and whose message is in inputdate.
     */
    List articul = new ArrayList();
    List code = new ArrayList();
    List tranid = new ArrayList();
    List inputdate = new ArrayList();
    List summa = new ArrayList();
    List type = new ArrayList();
    List summapost = new ArrayList();
    List typehardware = new ArrayList();
    List status = new ArrayList();
    List note = new ArrayList();
    List articulname = new ArrayList();
    List accountbill = new ArrayList();
    List typoper = new ArrayList();
    SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Replaced by each SendRequest. The starting threads check it for null 500 ms after execute to
     * decide whether to show the connection error toast.
     */
    private TCPClient mTcpClient;
    private SharedPreferences mysession;
    public WalletTabOperation() {
        // Required empty public constructor
    }
    /**
     * Overwritten by getView for each normal row before the row title is set.
     */
    String dateTitle ="123456";
    String dateTitle1 ="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_wallet_tab_operation, container, false);
        // The private "mses" preferences hold the session values read here and in SendRequest:
        // phone, pass, pincode, cardnumber, ipaddress and port.
        mysession = getActivity().getApplicationContext().getSharedPreferences(
                "mses", Context.MODE_PRIVATE);

        // A stored cardnumber longer than 10 characters is used as is. Otherwise, including when
        // it is empty, the cards linked to the phone are loaded from the database; for example, a
        // 5-character value goes to BList.
        if(mysession.getString("cardnumber","").length()>10) {
            pan = mysession.getString("cardnumber", "");
        } else  {
            BList(mysession.getString("phone","")); // если карты не получели их базы даннных
        }

        mySwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        mySwipeRefreshLayout.setColorSchemeResources(
                R.color.colorAccent);

        // Refresh repeats the initial load on a new thread, rebuilding request with the current
        // pan. The spinner is stopped by onProgressUpdate once a reply arrives.
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override public void onRefresh() {

                        new Thread(new Runnable() {
                            public void run() {
                                try
                                {
                                    request="";
                                    request = "ACOPR" + mysession.getString("phone", "") + "$|$" +
                                            mysession.getString("pass", "") + "$|$" +
                                            mysession.getString("pincode", "") + "$|$" + pan + "##";
                                    // execute returns at once and doInBackground assigns
                                    // mTcpClient shortly after, so the 500 ms sleep gives it time
                                    // to appear before the null check below.
                                    new SendRequest().execute("");
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // A still-null client is treated as a failed connection. The
                                    // toast and dialog dismissal go through runOnUiThread because
                                    // this code runs on a worker thread.
                                    if(mTcpClient==null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(getActivity(), R.string.errorconnect, Toast.LENGTH_LONG).show();
                                                progressDialog.dismiss();
                                            }
                                        });
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                                catch (Exception e)
                                {
                                    Log.e("Error ", e.toString());
                                }
                            }
                        }).start();
                    }
                }
        );


        // The dialog is shown and made non-cancelable before the load thread starts, so the screen
        // stays blocked until a reply or an error dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Загрузка..."); // Setting Message
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
        progressDialog.show();
        progressDialog.setCancelable(false);

        new Thread(new Runnable() {
            public void run() {
                try
                {
                    request="";
                    // The request is a fixed prefix, then phone, pass, pincode and pan separated
                    // by "$|$", ended by "##". Missing preferences contribute empty strings.
                    request = "ACOPR" + mysession.getString("phone", "") + "$|$" +
                            mysession.getString("pass", "") + "$|$" +
                            mysession.getString("pincode", "") + "$|$" + pan + "##";

                    new WalletTabOperation.SendRequest().execute("");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if(mTcpClient==null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity(), R.string.errorconnect, Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        });
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.e("Error ", e.toString());
                }
            }
        }).start();


        // The grid gets an adapter only in onProgressUpdate, so it stays empty until the first
        // reply is handled.
        gridview = (GridView) view.findViewById(R.id.gridOperation);
        gridview.setOnItemClickListener(this);

        return view;
    }
    /**
     * Joins the pan of every crd row for the phone, inserting ";;" before each value after the
     * first. For example, rows A and B give "A;;B", and no rows leave pan as "".
     */
    private void BList(String phone) { // заполняет данные о картах (pan) из локальной базы данных
        pan="";
        // The same database name and version are used in GetImg.
        DatabaseHelper db = new DatabaseHelper(getContext(), "ObsaNiaWallet.db", null, 2);
        SQLiteDatabase DB = db.getWritableDatabase();
        Cursor cur = null;
        try {
            String query2 = "select * from crd where phone = ?";
            cur = DB.rawQuery(query2, new String[]{phone});
            int kol=0;
            while (cur.moveToNext()) {
                if(kol>0) {
                    pan=pan+";;";
                }
                pan=pan + cur.getString(cur.getColumnIndex("pan"));
                kol=kol+1;
            }
        } catch (Exception ex) {
            // A failure is only logged, so pan keeps whatever was joined before the error. The
            // cursor and helper are closed in finally either way.
            Log.e("Error ", ex.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
            db.close();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The "error" placeholder row does nothing when tapped. For any other row, every list
        // value at that position is stored under its own key ("tp" holds type) for
        // WalletOperationDetail to read.
        if(!articul.get(position).toString().equals("error")) {
            SharedPreferences.Editor editor = mysession.edit();
            editor.putString("articul", articul.get(position).toString());
            editor.putString("tranid", code.get(position).toString()); //CODE
            editor.putString("code", code.get(position).toString());
            editor.putString("articulname", articulname.get(position).toString());
            editor.putString("summa", summa.get(position).toString());
            editor.putString("summapost", summapost.get(position).toString());
            editor.putString("status", status.get(position).toString());
            editor.putString("typehardware", typehardware.get(position).toString());
            editor.putString("inputdate", inputdate.get(position).toString());
            editor.putString("note", note.get(position).toString());
            editor.putString("accountbill", accountbill.get(position).toString());
            editor.putString("tp", type.get(position).toString());
            editor.putString("typoper", typoper.get(position).toString());

            // commit writes synchronously, so the values are stored before the detail activity
            // starts.
            editor.commit();

            startActivity(new Intent(getActivity(), obsania.wallet.WalletOperationDetail.class));
        }

    }

    /**
     * doInBackground blocks in TCPClient.run on the AsyncTask thread. Each received message is
     * passed through publishProgress, so parsing and view updates happen in onProgressUpdate on
     * the UI thread. The returned client is always null and is not used.
     */
    public class SendRequest extends AsyncTask<String, String, TCPClient> {

        @Override
        protected TCPClient doInBackground(String... message) {
            // Any client from an earlier request is stopped before the field is replaced by the
            // new one.
            if (mTcpClient != null) {
                mTcpClient.stopClient();
            }
            mTcpClient = null;
            // Host and port come from the session preferences, with the port parsed by
            // Integer.parseInt. The callback forwards every message the client reports.
            mTcpClient = new TCPClient(mysession.getString("ipaddress",""),
                    Integer.parseInt(mysession.getString("port","")),request,
                    new TCPClient.OnMessageReceived() {
                        @Override
                        //here the messageReceived method is implemented
                        public void messageReceived(String message) {
                            //this method calls the onProgressUpdate
                            SendRequest.this.publishProgress(message);
                        }
                    }
            );
            try {
                mTcpClient.run();
            }
            catch (Exception e){
                // When run throws, the error is logged and the progress dialog is dismissed. The
                // task still returns null.
                Log.e("TCP", "C: Error", e);
                progressDialog.dismiss();
            }
            return null;
        }
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            String s2 = values[0];
            // The first six characters of each message are dropped before parsing, and a message
            // shorter than six is kept whole. For example, a 10-character message keeps characters
            // 6 to 9.
            String s = s2.length() >= 6 ? s2.substring(6) : s2;
            ReadXML readxml = new ReadXML();
            // A reply counts as a success only when, after that cut, it begins with
            // "<result>10</result>". Anything else, including other result codes, goes to the
            // error branch.
            if (s.startsWith("<result>10</result>")) {
                articul.clear();
                articulname.clear();
                code.clear();
                tranid.clear();
                type.clear();
                summa.clear();
                summapost.clear();
                note.clear();
                status.clear();
                inputdate.clear();
                typehardware.clear();
                typoper.clear();
                accountbill.clear();
                // 19 is the length of "<result>10</result>" (8 + 2 + 9), so content is everything
                // after that tag.
                String content = s.substring((s.indexOf("<result>10</result>") + 19), s.length());  //отрезаем ненужную часть ответа
                // Records are separated by "@!@". If there is no separator, the whole content is
                // one record. Empty content still splits into one empty string and yields one row.
                String[] Articul = content.split(("@!@"));//разделяем на записи
                int n = Articul.length;
                ReadXML xml = new ReadXML();
                // Each record adds exactly one entry to each of the thirteen lists, keeping them
                // aligned by index. Each field is read from its own short tag.
                for (int i = 0; i < n; i++) {
                    String art_detail = Articul[i].toString();
                    articul.add(xml.ReadXML("ar", art_detail, ""));
                    typoper.add(xml.ReadXML("p", art_detail, ""));
                    accountbill.add(xml.ReadXML("a", art_detail, ""));
                    code.add(xml.ReadXML("c",art_detail,""));
                    tranid.add(xml.ReadXML("t",art_detail,""));
                    articulname.add(xml.ReadXML("n",art_detail,""));
                    summa.add(xml.ReadXML("s",art_detail,""));
                    type.add(xml.ReadXML("tp",art_detail,""));
                    summapost.add(xml.ReadXML("sp",art_detail,""));
                    note.add(xml.ReadXML("nt",art_detail,""));
                    status.add(xml.ReadXML("st",art_detail,""));
                    inputdate.add(xml.ReadXML("i",art_detail,""));
                    typehardware.add(xml.ReadXML("h", art_detail, ""));
                }
                // The dialog is dismissed only after all records are parsed, so it also hides the
                // list's first build.
                progressDialog.dismiss();
            } else
            {
                articul.clear();
                articulname.clear();
                code.clear();
                tranid.clear();
                type.clear();
                summa.clear();
                summapost.clear();
                note.clear();
                status.clear();
                inputdate.clear();
                typehardware.clear();
                typoper.clear();
                accountbill.clear();

                // The error text comes from the "coment" tag, falling back to the whole cut reply
                // when that tag yields an empty string.
                String txt = readxml.ReadXML("coment",s,"");
                if(txt.length()<1){
                    txt = s;
                }
                // The placeholder row carries the message in inputdate with every other field
                // empty. getView draws it with the operation_row_no layout, and onItemClick
                // ignores it.
                articul.add("error");
                typoper.add("");
                accountbill.add("");
                code.add("");
                tranid.add("");
                articulname.add("");
                summa.add("");
                type.add("");
                summapost.add("");
                note.add("");
                status.add("");
                inputdate.add(txt);
                typehardware.add("");
                // After an error reply the connection is stopped. On a successful reply the client
                // is left as it is.
                mTcpClient.stopClient();
                progressDialog.dismiss();
            }
            // Both branches end the swipe spinner and attach a fresh adapter, so the grid redraws
            // from the refilled lists.
            mySwipeRefreshLayout.setRefreshing(false);
            gridview.setAdapter(new IconAdapter(getActivity()));

        }

    }

    /**
     * Returns the trimmed image column of the first operator row whose articul matches. It returns
     * "" when no row matches or the query fails.
     */
    private String GetImg(String articul){
        DatabaseHelper db = new DatabaseHelper(getContext(), "ObsaNiaWallet.db", null, 2);
        SQLiteDatabase DB = db.getWritableDatabase();
        Cursor cur = null;
        try {
            String query2 = "select * from operator where articul = ?";
            cur = DB.rawQuery(query2, new String[]{articul});
            while (cur.moveToNext()) {
                return cur.getString(cur.getColumnIndex("image")).trim();
            }
        } catch (Exception ex) {
            Log.e("Error ", ex.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return "";
    }
    /**
     * Reads the fragment's lists directly rather than copies, so it reflects their contents at
     * draw time. The count is the size of articul, and getItem and getItemId both return the
     * position itself.
     */
    private class IconAdapter extends BaseAdapter {
        private Context mContext;

        public IconAdapter(Context c)
        {
            mContext = c;
        }


        @Override
        public int getCount() {
            return articul.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public  View getView(int position, View convertView, ViewGroup parent) {
            View grid;
            View v = new View(mContext);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Normal rows use the operation_row layout, and the "error" placeholder uses
            // operation_row_no, which shows only the message text.
            if(!articul.get(position).toString().equals("error")) {
                grid = inflater.inflate(R.layout.operation_row, parent, false);
                grid.setBackgroundResource(R.color.white);
                LinearLayout row = (LinearLayout) grid.findViewById(R.id.row);

                ImageView imageView = (ImageView) grid.findViewById(R.id.catImage);
                TextView textView = (TextView) grid.findViewById(R.id.payname);
                TextView paynumber = (TextView) grid.findViewById(R.id.paybill);
                paynumber.setText(note.get(position).toString());

                TextView sumap = (TextView) grid.findViewById(R.id.paysum);
                sumap.setText(summa.get(position).toString() + " TJS");
                // A typoper of "0" shows the sum in green, and any other value shows it in red.
                // The sum text always has " TJS" appended.
                if(typoper.get(position).toString().equals("0")){
                    sumap.setTextColor(Color.parseColor("#0db208"));
                } else{
                    sumap.setTextColor(Color.parseColor("#ff0000"));
                }

                ImageView ft = (ImageView) grid.findViewById(R.id.st);
                String s = status.get(position).toString();

                // The row background starts light green. Status "p" switches it to white with the
                // p icon, "e" switches it to light pink with the e icon, and any other status
                // keeps the default with no status icon set.
                row.setBackgroundColor(Color.parseColor("#edffed"));
                if(s.equals("p")){
                    ft.setImageResource(R.drawable.p);
                    row.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {
                    if(s.equals("e")) {
                        ft.setImageResource(R.drawable.e);
                        row.setBackgroundColor(Color.parseColor("#fff2f2"));
                    }
                }

                TextView myTitle = (TextView) grid.findViewById(R.id.title);
               // The row title shows the inputdate value unchanged.
               dateTitle1 = inputdate.get(position).toString();

                dateTitle=dateTitle1;

                myTitle.setText(dateTitle);


                // The icon is loaded by Glide from the host in R.string.web_host, using a file
                // named after the row's articul. The memory cache is skipped while the disk cache
                // keeps the source image, and epround is shown if loading fails.
                Glide.with(getActivity())
                        .load("http://" + getString(R.string.web_host) + ":7777/icons/" + articul.get(position).toString() + ".png")
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.epround)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .into(imageView);
                textView.setText(articulname.get(position).toString());
            } else {
                grid = inflater.inflate(R.layout.operation_row_no, parent, false);
                TextView textView = (TextView) grid.findViewById(R.id.textpart);
                textView.setText(inputdate.get(position).toString());
            }
            return grid;

        }
    }
}
