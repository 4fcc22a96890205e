/*
 * Loads a list of operations from a TCP server and shows them in a grid, both when the view is
 * first created and on each swipe-to-refresh. onCreateView chooses the card identifier from the
 * shared session (one stored card number, or every pan stored for the session phone joined by
 * ";;"), shows a blocking progress dialog, and starts a thread that builds the request string and
 * launches SendRequest. SendRequest opens a TCPClient in the background and publishes each
 * received message to the UI thread, where onProgressUpdate parses it into six parallel lists and
 * installs a new IconAdapter. The lists and the request and pan fields are shared between the
 * starter threads, the task and the adapter, which reads whatever the last parsed message left in
 * them.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class WalletTabExtract extends Fragment implements AdapterView.OnItemClickListener {
    View view; GridView gridview;
    private SharedPreferences mysession;
    /**
     * request is rebuilt before each send and read by SendRequest when it creates the client; pan
     * holds either a single card number or several joined by ";;".
     */
    String request = "", pan = "";
    ProgressDialog progressDialog;
    Functions f = new Functions();
    private TCPClient mTcpClient;
    /**
     * Six parallel lists with one entry per parsed record at the same index: tip chooses the
     * amount colour, note doubles as the error marker, and the rest fill text fields of a row.
     */
    List tip = new ArrayList<>(), acc = new ArrayList<>();
    List saldo = new ArrayList<>(), note = new ArrayList<>(), balance=new ArrayList<>(), shtamp=new ArrayList<>();
    SwipeRefreshLayout mySwipeRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wallet_tab_extract, container, false);
        mysession = getActivity().getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        // A stored card number longer than ten characters is used directly; otherwise every card
        // stored for the session phone is read from the local database into pan.
        if(mysession.getString("cardnumber", "").length() > 10){
            pan = mysession.getString("cardnumber", "");
        } else {
            BList(mysession.getString("phone", ""));
        }
        mySwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        mySwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A refresh repeats the initial load on a new thread without showing the progress dialog
        // again; the refresh spinner is stopped in onProgressUpdate.
        mySwipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Thread myThread = null;
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                request = "";
                                // Request layout: the fixed prefix, then phone, password, PIN code
                                // and pan separated by "$|$", ending with "##".
                                request = "ACVPS" + mysession.getString("phone", "") + "$|$" +
                                        mysession.getString("pass", "") + "$|$" +
                                        mysession.getString("pincode", "") + "$|$" +
                                        pan + "##";
                                SendRequest sendr = new SendRequest();
                                sendr.execute("");
                                try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
                                // After a half-second pause, a client that is still null is
                                // handled as a failed connection: an error toast is shown and the
                                // dialog is dismissed.
                                if (mTcpClient == null) {
                                    Toast.makeText(getActivity(), R.string.errorconnect, Toast.LENGTH_LONG).show();
                                    progressDialog.dismiss();
                                    try{ Thread.sleep(2000); } catch (InterruptedException e) { e.printStackTrace(); }
                                }
                            } catch (Exception ex){
                                Log.e("Error ", ex.toString());}
                        }
                    };
                    myThread = new Thread(myRunnable);
                    myThread.start();
                }
            }
        );
        // The dialog is made non-cancelable, so it stays up until a response or a failure path
        // dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Загрузка..."); progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show(); progressDialog.setCancelable(false);
        Thread myThread = null;
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    request = "";
                    // Same request as the refresh path; pan is already set at this point because
                    // the card number check or BList ran earlier in this method.
                    request = "ACVPS" + mysession.getString("phone", "") + "$|$" +
                            mysession.getString("pass", "") + "$|$" +
                            mysession.getString("pincode", "") + "$|$" +
                            pan + "##";
                    SendRequest sendr = new SendRequest();
                    sendr.execute("");
                    try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
                        if (mTcpClient == null) {
                            Toast.makeText(getContext(), R.string.errorconnect, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                            try{ Thread.sleep(2000); } catch (InterruptedException e) { e.printStackTrace(); }
                    }
                } catch (Exception ex){
                    Log.e("Error ", ex.toString());}
            }
        };
        myThread = new Thread(myRunnable);
        myThread.start();
        // The grid gets its adapter only once a response arrives, in onProgressUpdate.
        gridview = (GridView) view.findViewById(R.id.gridOperation);
        gridview.setOnItemClickListener(this);
        return view;
    }

    /**
     * Rebuilds pan from the rows of the crd table whose phone matches, joining their pan column
     * with ";;" between entries; for example two rows give "A;;B", and no rows leave pan empty.
     * Errors are logged, and the cursor is closed whenever it was opened.
     */
    private void BList(String phone){
        pan = "";
        DatabaseHelper db = new DatabaseHelper(getContext(), "ObsaNiaWallet.db", null, 2);
        SQLiteDatabase DB = db.getWritableDatabase();
        Cursor cur = null;
        try {
            String query2 = "select * from crd where phone = ? ";
            cur = DB.rawQuery(query2, new String[]{phone});
            int kol = 0;
            while (cur.moveToNext()) {
                if (kol > 0) pan = pan + ";;";
                pan = pan + cur.getString(cur.getColumnIndex("pan"));
                ++kol;
            }
        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        } finally {
            if (cur != null) cur.close();
        }
    }

    /**
     * Taps on operation rows are accepted but do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    /**
     * Runs the TCP exchange off the UI thread and forwards each received message to
     * onProgressUpdate through publishProgress; the returned value is always null.
     */
    public class SendRequest extends AsyncTask<String, String, TCPClient> {
        @Override
        protected TCPClient doInBackground(String... message) {
            // Any previous client is stopped and dropped before a new one is built from the
            // session's address and port with the current request.
            if (mTcpClient != null) mTcpClient.stopClient();
            mTcpClient = null;
            mTcpClient = new TCPClient(mysession.getString("ipaddress", ""), Integer.parseInt(mysession.getString("port", "")), request, new TCPClient.OnMessageReceived() {
               @Override
               public void messageReceived(String message) {
                   publishProgress(message);
               }
            });
            try {
                mTcpClient.run(); //In this function connect start and send and receive
            } catch (Exception e) {
                Log.e("TCP", "C: Error", e);
                // A failure inside run is logged and the loading dialog is dismissed.
                progressDialog.dismiss();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // The first six characters of each message are dropped before parsing; a remainder
            // starting with "<result>10</result>" counts as success, and anything else counts as
            // an error.
            String result = values[0].substring(6);
            ReadXML readxml = new ReadXML();
            if(result.startsWith("<result>10</result>")){
                tip.clear(); acc.clear(); saldo.clear(); balance.clear(); shtamp.clear(); note.clear();
                // 19 is the length of "<result>10</result>", so what follows that tag is split
                // into records on "@!@"; for example "<result>10</result>X@!@Y" gives the records
                // "X" and "Y".
                result = result.substring((result.indexOf("<result>10</result>")+19), result.length());
                String[] Articul = result.split("@!@");
                ReadXML xml = new ReadXML();
                for (int i = 0; i < Articul.length; i++) {
                    String art_detail = Articul[i].toString();
                    // Each record adds exactly one entry to every list, read from its p, a, s, o,
                    // i and n elements, which keeps the six lists the same length.
                    tip.add(xml.ReadXML("p", art_detail, ""));
                    acc.add(xml.ReadXML("a", art_detail, ""));
                    saldo.add(xml.ReadXML("s", art_detail, ""));
                    balance.add(xml.ReadXML("o", art_detail, ""));
                    shtamp.add(xml.ReadXML("i", art_detail, ""));
                    note.add(xml.ReadXML("n", art_detail, ""));
                }
                progressDialog.dismiss();
            } else {
                tip.clear(); acc.clear(); saldo.clear(); balance.clear(); shtamp.clear(); note.clear();
                // On error a single row is built: its text is the coment element or, when that is
                // empty, the whole remainder, and note is set to "error" so the adapter picks the
                // error layout.
                String txt = readxml.ReadXML("coment", result, "");
                if(txt.length() < 1) txt = result;
                tip.add(""); acc.add(txt); saldo.add(""); balance.add(""); shtamp.add(""); note.add("error");
                mTcpClient.stopClient(); progressDialog.dismiss();
            }
            mySwipeRefreshLayout.setRefreshing(false);
            // A new adapter is set after every message, so the grid redraws from the lists just
            // filled.
            gridview.setAdapter(new IconAdapter(getActivity()));
        }
    }

    private class IconAdapter extends BaseAdapter {
        private Context mContext;
        public IconAdapter(Context c) {
            mContext = c;
        }
        public int getCount() {
            // One row per entry in tip; the other five lists are filled in step with it, so the
            // same index is valid in each.
            return tip.size();
        }
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }
        /**
         * Rows whose note is not "error" use extract_row: acc, saldo, balance, note and shtamp
         * fill the pan, summa, opercode, description and inputdate views, and the amount is green
         * when tip is "0" and red otherwise. An error row uses operation_row_no and shows only
         * acc, which holds the message.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View grid; new View(mContext);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(!note.get(position).toString().equals("error")) {
                grid = inflater.inflate(R.layout.extract_row, parent, false);
                grid.setBackgroundResource(R.color.white);
                TextView textView = (TextView) grid.findViewById(R.id.pan);
                TextView opercode = (TextView) grid.findViewById(R.id.opercode);
                TextView sumap = (TextView) grid.findViewById(R.id.summa);
                TextView desc = (TextView) grid.findViewById(R.id.description);
                TextView date_ = (TextView) grid.findViewById(R.id.inputdate);
                textView.setText(acc.get(position).toString());
                sumap.setText(saldo.get(position).toString());
                opercode.setText(balance.get(position).toString());
                desc.setText(note.get(position).toString());
                textView.setText(acc.get(position).toString());
                if (tip.get(position).toString().equals("0")) {
                    sumap.setTextColor(Color.parseColor("#0db208"));
                } else {
                    sumap.setTextColor(Color.parseColor("#ff0000"));
                }
                date_.setText(shtamp.get(position).toString());
            } else {
                grid = inflater.inflate(R.layout.operation_row_no, parent, false);
                TextView textView = (TextView) grid.findViewById(R.id.textpart);
                textView.setText(acc.get(position).toString());
            }
            return grid;
        }
    }
}
