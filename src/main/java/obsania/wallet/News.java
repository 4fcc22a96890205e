/*
 * Shows a paged news feed in a RecyclerView, fetching JSON pages of ten items from newsapi.php on
 * the configured web host through a Volley queue. onCreate builds the adapter around a fresh
 * static newsItems list, shows a loading placeholder and sends the first request. loadNews does
 * the same for later pages starting at offset. Responses go to NewsResponseHandler, which receives
 * this activity. Opening the screen also sets stored messages with status 5 to status 10 and asks
 * the home screen to show its home tab.
 */
package obsania.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class News extends AppCompatActivity implements WalletEventMarker {


    static SharedPreferences preferences;
    /**
     * Created in onCreate; loadNews needs it, pageLoader and recyclerView to be set first.
     */
    private com.android.volley.RequestQueue requestQueue;

    /**
     * Static, so the response handlers reach it; each new screen starts it empty.
     */
    static List newsItems = new ArrayList();

    RecyclerView recyclerView;
    RowAdapter pageLoader;
    EndlessScrollListener newsAdapter;
    public News() {
        super();
        // lists that are created but never kept
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
    }

    /**
     * Sent as start; with count=10 each request asks for the ten items beginning at this index,
     * e.g. offset 20 covers items 20 to 29.
     */
    int offset = 0;
    public void loadNews(){
        // The placeholder goes in before the request, so the list shows progress while the page
        // loads.
        pageLoader.addLoadingItem();
        // post queues NewsDecrementRunnable on the UI thread, to run after the current layout
        // pass.
        recyclerView.post(new NewsDecrementRunnable(this));
        String url = "http://"+getString(R.string.web_host)+":7777/newsapi.php?start="+offset+"&count=10&country=992&hideimage=1";
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest
                (0, url, null,  new NewsResponseHandler(this), new NewsErrorListener(this));
        requestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called again after the default back handling.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news);
        preferences = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new NewsCloseListener(this));
        LinearLayoutManager rLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        newsAdapter = new EndlessScrollListener(rLayoutManager, this);
        // Cleared so no earlier load counts as in progress when the screen opens.
        newsAdapter.loadRequested = false;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerID);
        recyclerView.setLayoutManager(rLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.addOnScrollListener(newsAdapter);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // Reassigned before the adapter is built, so the adapter and the response handlers share
        // this one list.
        newsItems = new ArrayList();
        pageLoader = new NewsListAdapter(this,this,newsItems);
        pageLoader.setHasStableIds(true);
        recyclerView.setAdapter(pageLoader);
        // The queue must exist before the first request is added just below.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        pageLoader.addLoadingItem();
        String url = "http://"+getString(R.string.web_host)+":7777/newsapi.php?start="+offset+"&count=10&country=992&hideimage=1";
        com.android.volley.toolbox.JsonObjectRequest jsonRequest = new com.android.volley.toolbox.JsonObjectRequest(0
                ,url,null, new NewsResponseHandler(this), new ErrorCallback(this));
        requestQueue.add(jsonRequest);
        try {
            // Uses MenuHome's version code instead of looking one up, so MenuHome must have set
            // it.
            DatabaseHelper dbHelper = new DatabaseHelper(this, "ObsaNiaWallet.db", null, MenuHome.versionCode);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("update messages set status='10' where status='5'");
            // If MenuHome.instance is null or the update fails, the exception is printed and the
            // screen stays open.
            MenuHome.instance.showHomeTab();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8, e.g. "aGk=" gives "hi"; malformed
     * input makes Base64.decode throw IllegalArgumentException.
     */
    public static String decodeBase64(String base64) throws UnsupportedEncodingException {
        int flags = Base64.DEFAULT;
        byte[] data = Base64.decode(base64, flags);
        String text = new String(data, "UTF-8");
        return text;
    }
}
