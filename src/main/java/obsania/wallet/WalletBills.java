/*
 * Bills screen: a grid of bill rows sized by cn, shown with a message through f.ShowAlert when
 * created. SendRequest runs a TCPClient in the background, using the session's "ipaddress" and
 * "port" and the request field as the command. The listener forwards the reply with
 * publishProgress, so onProgressUpdate parses it on the UI thread. It fills title and ndate or
 * shows a toast, then stops the refresh spinner and installs a fresh IconAdapter.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

 public class WalletBills extends Fragment implements AdapterView.OnItemClickListener {
     View view; ProgressDialog progressDialog; GridView gridview; private SharedPreferences mysession; private TCPClient mTcpClient;
     SwipeRefreshLayout mySwipeRefreshLayout; String request = ""; Functions f = new Functions(); List title = new ArrayList(); List ndate = new ArrayList(); int cn=0;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wallet_bills, container, false); mysession = this.getActivity().getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        GridView gridview = (GridView) view.findViewById(R.id.gridbill); gridview.setAdapter(new IconAdapter(getActivity())); gridview.setOnItemClickListener(this); f.ShowAlert("У Вас еще нет счета к оплате", "", getActivity()); return view;
    }
    @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) { }

    public class SendRequest extends AsyncTask<String, String, TCPClient> {
        @Override protected TCPClient doInBackground(String... message) {
            // Any previous client is told to stop before being replaced. "port" must hold a
            // decimal integer, because parseInt runs before the try. run() blocks this background
            // thread until the reply arrives.
            if (mTcpClient != null) { mTcpClient.stopClient(); } mTcpClient = null; mTcpClient = new TCPClient(mysession.getString("ipaddress", ""), Integer.parseInt(mysession.getString("port", "")), request, new TCPClient.OnMessageReceived() { @Override public void messageReceived(String message) { publishProgress(message); } });
            try { mTcpClient.run(); } catch (Exception e) { Log.e("TCP", "C: Error", e); progressDialog.dismiss(); } return null;
        }
        @Override protected void onProgressUpdate(String... values) {
            // substring(6) drops the six-digit length prefix that every TCPClient reply carries,
            // its own error text included.
            super.onProgressUpdate(values); String response = values[0]; response = response.substring(6); ReadXML readxml = new ReadXML();
            if(response.startsWith("<result>10</result>")){
                title.clear(); ndate.clear();
                // 19 is the length of "<result>10</result>". E.g. the body
                // "<ar>X</ar><a>Y</a>@!@<ar>Z</ar>" splits into two records, giving title [X, Z]
                // and ndate [Y, ""], because ReadXML returns the "" default for a missing tag.
                String articul = response.substring(response.indexOf("<result>10</result>")+19, response.length()); String[] Articul = articul.split("@!@"); ReadXML xml = new ReadXML();
                for(int i=0;i<Articul.length;i++){
                    String art_detail = Articul[i].toString();
                    title.add(xml.ReadXML("ar", art_detail, ""));
                    ndate.add(xml.ReadXML("a", art_detail, ""));
                }
                progressDialog.dismiss();
            }else{
                // When the coment tag is missing or empty, the whole reply after its prefix is
                // shown.
                String txt = readxml.ReadXML("coment", response, ""); if(txt.length()<1){ txt=response; }
                Toast.makeText(getActivity(), txt, Toast.LENGTH_LONG).show(); mTcpClient.stopClient(); progressDialog.dismiss();
            }
            mySwipeRefreshLayout.setRefreshing(false); gridview.setAdapter(new IconAdapter(getActivity()));
        }
    }

    private class IconAdapter extends BaseAdapter {
        private Context mContext; private int mIconSize;
        public IconAdapter(Context c) { mContext = c; }
        /**
         * Row count comes from cn, not from the size of title or ndate.
         */
        @Override public int getCount() { return cn; }
        @Override public Object getItem(int position) { return position; }
        @Override public long getItemId(int i) { return i; }

        /**
         * Each call inflates a new bill_row instead of reusing v. Even positions get the grey
         * background and odd ones white, so rows 0 and 2 are grey.
         */
        @Override public View getView(int i, View v, ViewGroup parent) {
            final int position = i; View gridView = new View(mContext);
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridView = mInflater.inflate(R.layout.bill_row, parent, false);
            if(position%2==0){ gridView.setBackgroundResource(R.color.greyfon); }else { gridView.setBackgroundResource(R.color.white); }
            // position is a final copy, so each button's listener shows the index of its own row.
            Button pay = (Button) gridView.findViewById(R.id.call); pay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { Toast.makeText(getActivity(), String.valueOf(position), Toast.LENGTH_LONG).show(); }
            });
            return gridView;
        }
    }
}
