package obsania.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Trip history of a city card (extra "card"), loaded by CardHistoryTask from the address in the
 * setting citycard_history_url.
 */
public class WalletQRCityCard extends AppCompatActivity {
    String requestUrl = "";
    ListView listView;
    Context cardData = this;
    WalletQRCityCard progressHelper = this;
    ProgressBar progressBar;
    /**
     * Parallel lists, one entry per trip; a failed load leaves "error" in terminals and the message
     * in amounts.
     */
    List terminals = new ArrayList();
    List plates = new ArrayList();
    List lines = new ArrayList();
    List dates = new ArrayList();
    List amounts = new ArrayList();
    List prices = new ArrayList();
    List amountsBefore = new ArrayList();
    List amountsAfter = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_qrcitycard);
        String card = getIntent().getStringExtra("card");
        ((TextView) findViewById(R.id.toolbar_title)).setText(card);
        ImageView back = findViewById(R.id.back_button);
        back.setOnClickListener(new CloseClickListener3(this));
        progressBar = findViewById(R.id.progressBar);
        listView = findViewById(R.id.gridOperation);
        requestUrl = getString(R.string.citycard_history_url) + card;
        new CardHistoryTask(this).execute(new String[]{""});
    }

    void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
