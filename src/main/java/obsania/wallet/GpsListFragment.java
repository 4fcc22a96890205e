/*
 * Fragment that loads a list from the term_gps endpoint over HTTP. When its view is created it
 * builds a signed GET URL, shows the activity's progress bar and queues a Volley request. The
 * reply goes to TermListResponseHandler and failures go to ConnectionErrorListener. The request
 * queue lives until the fragment is destroyed.
 */
package obsania.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;


import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import com.android.tools.r8.GeneratedOutlineSupport;

public class GpsListFragment extends androidx.fragment.app.Fragment {
    String[] entries;
    ListView listView;
    ProgressBar progressBar;
    TagExtractor tagParser;
    List items = new ArrayList();
    List selectedItems = new ArrayList();
    com.android.volley.RequestQueue queue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        this.listView = (ListView) rootView.findViewById(R.id.list);
        // The progress bar is looked up in the host activity, not in this fragment's layout, so
        // the activity must provide an R.id.progressBar view.
        this.progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
        this.tagParser = new TagExtractor();
        String sign;
        try {
            // The sign is the MD5 digest of the login joined with a fixed string, written as
            // lowercase hex.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update("992900000000YOUR_SECRET".getBytes());
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            int i = 0;
            while (i < digest.length) {

                // Masking with 255 turns a negative byte into 0..255, and padding gives two digits
                // each. For example, byte 0x0A becomes "0a" and byte -1 becomes "ff", so 16 bytes
                // give 32 characters.
                String hex = Integer.toHexString(255 & digest[i]);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }

                hexString.append(hex);
                i++;
            }
            sign = hexString.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 cannot be obtained, the request still goes out with an empty sign.
            sign = "";
        }
            String url = "http://" + getString(R.string.web_host) + ":84/new/term_gps.php?";
            String str = "login=" + "992900000000" + "&sign=" + sign;

            // The full request URL is the base address followed by the login and sign query.
            String header = GeneratedOutlineSupport.concat(url, str);
            if (!this.progressBar.isShown()) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
            // The queue is created lazily and reused if the view is rebuilt before onDestroy.
            if (this.queue == null) {
                this.queue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
            }
            com.android.volley.Request cp1251Request = new Cp1251Request(this, 0, header , new TermListResponseHandler(this), new ConnectionErrorListener(this));
            // Volley adds the timeout times the multiplier on each retry, so the first try waits
            // up to 20000 ms and the single retry up to 40000 ms.
            cp1251Request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 1, 1.0F));
            queue.add(cp1251Request);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stopping and clearing the queue ends queued work; the next onCreateView builds a new
        // queue.
        if (this.queue != null) {
            this.queue.stop();
            this.queue = null;
        }
        super.onDestroy();
    }


}
