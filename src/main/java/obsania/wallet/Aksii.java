/*
 * Shows the promotions screen as a grid fragment whose taps open the AksiiDetail fragment in
 * root_frame, with Back returning to the grid. SendRequest runs a TCPClient on a background thread
 * using the ipaddress and port stored in the "mses" preferences. Each received message goes
 * through publishProgress to onProgressUpdate on the UI thread. There, a "<result>10</result>"
 * reply refills the title and ndate lists, and any other reply is shown as a toast. Both paths
 * rebuild the grid adapter, and each new IconAdapter resets mThumbs.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Aksii  extends Fragment implements AdapterView.OnItemClickListener {
    View view;
    GridView gridview;
    /**
     * Drawable resource ids behind the grid, shared by the fragment and IconAdapter; loadIcon
     * replaces it with a new list whenever an adapter is built.
     */
    private ArrayList<Integer> mThumbs;
    SwipeRefreshLayout mySwipeRefreshLayout;
    private TCPClient mTcpClient;
    /**
     * Message handed to each new TCPClient in SendRequest; it stays the empty string unless it is
     * assigned elsewhere.
     */
    String request = "";
    private SharedPreferences mysession;
    Functions f = new Functions();
    /**
     * Parallel lists, one entry per "@!@" record of a result-10 reply, cleared before each refill
     * so old records never mix with new ones.
     */
    List title = new ArrayList();
    List ndate = new ArrayList();

    ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
         view= inflater.inflate(R.layout.fragment_aksii, container, false);

        gridview = (GridView) view.findViewById(R.id.gridAksii);
        gridview.setAdapter(new   IconAdapter(getActivity()));
        gridview.setOnItemClickListener(this);
        // Must be set before SendRequest runs, because doInBackground reads ipaddress and port
        // from these preferences.
        mysession = getActivity().getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);

        // Shown each time the view is created, not only when a reply arrives.
        f.ShowAlert("Еще нет новых акций","",getActivity());


        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            // The tapped position is not passed on, so every item opens the same detail screen;
            // addToBackStack(null) lets Back restore this grid.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment viewsa = new AksiiDetail();
            ft.replace(R.id.root_frame, viewsa);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack(null);
            ft.commit();

    }


    private void finish() {

    }

    public class SendRequest extends AsyncTask<String, String, TCPClient> {

        @Override
        protected TCPClient doInBackground(String... message) {

            // The old client is stopped before the field is replaced, so the field holds only one
            // live connection.
            if (mTcpClient != null) {
                mTcpClient.stopClient();
            }

            mTcpClient = null;

            // The port is read with Integer.parseInt outside the try, so a missing port (default
            // "") throws NumberFormatException out of doInBackground before any connection is
            // made.
            mTcpClient = new TCPClient(mysession.getString("ipaddress", ""), Integer.parseInt(mysession.getString("port", "")),request, new TCPClient.OnMessageReceived() {
                //here the messageReceived method is implemented

                @Override
                public void messageReceived(String message) {
                    //this method calls the onProgressUpdate
                    publishProgress(message);
                }
            });

            try {
                // Blocks this background thread while connected; every message the client receives
                // is forwarded through publishProgress.
                mTcpClient.run();
            } catch (Exception e) {
                Log.e("TCP", "C: Error", e);
              progressDialog.dismiss();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            // Drops a 6-character prefix from the message, so a message shorter than 6 characters
            // throws StringIndexOutOfBoundsException here.
            String response = values[0].substring(6);
            ReadXML readxml = new ReadXML();

            if(response.startsWith("<result>10</result>")) { // список акций

                title.clear();
                ndate.clear();

                // starts is always 0 because of the startsWith check, and 19 is the length of
                // "<result>10</result>". The records therefore begin right after the tag:
                // "<result>10</result>X@!@Y" yields the records "X" and "Y".
                int starts = response.indexOf("<result>10</result>");
                int ends = response.length();
                String[] lines =response.substring(starts+19,ends).split("@!@");

                ReadXML xml = new ReadXML();
                for (int i=0;i<lines.length;i++){
                    String art_detail = lines[i].toString();

                    // Each record adds one title and one date, read by ReadXML from the "ar" and
                    // "a" elements with "" as the default.
                    title.add(xml.ReadXML("ar",art_detail,""));
                    ndate.add(xml.ReadXML("a",art_detail,""));
                }
                progressDialog.dismiss();
            }
            else {
                // Uses the "coment" element as the toast text, or the whole reply when that
                // element is empty; the client is then stopped.
                String  txt = readxml.ReadXML("coment", response,"");
                if(txt.length()<1) txt = response;
                Toast.makeText(getActivity(),txt, Toast.LENGTH_LONG).show();

                mTcpClient.stopClient();
                progressDialog.dismiss();
            }
            // Runs on both branches, so the refresh spinner stops and the grid is rebuilt from a
            // freshly emptied mThumbs.
            mySwipeRefreshLayout.setRefreshing(false);
            gridview.setAdapter(new   IconAdapter(getActivity()));

        }

    }

    /**
     * Adapter for the grid; its item count and images come from the outer mThumbs list.
     */
    private class IconAdapter extends BaseAdapter {
        public IconAdapter(Context c) {
            mContext = c;
            loadIcon();
        }


        public int getCount() {
            return mThumbs.size();
        }

        public Object getItem(int position) {
            return mThumbs.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * A new view is inflated on every call and convertView is never reused.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View col = new View(mContext);
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Position 0 uses the aksii_no layout with no image; each other position shows the
            // drawable whose id is stored at that index of mThumbs.
            if(position == 0){
                col = mInflater.inflate(R.layout.aksii_no, parent, false);
            }else {
                col = mInflater.inflate(R.layout.aksii_row, parent, false);
                ImageView icon = (ImageView) col.findViewById(R.id.aksiiicon);
                TextView dat = (TextView) col.findViewById(R.id.aksiivalue);
                icon.setImageResource((Integer) mThumbs.get(position));

            }

            return col;
        }

        private void loadIcon() {
            mThumbs = new ArrayList<Integer>();

        }

        private int mIconSize;

        private Context mContext;
    }
}
