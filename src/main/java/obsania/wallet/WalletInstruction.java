/*
 * Shows one of two instruction screens, chosen by the "action" string extra. The value
 * from_sber_to_tajikistan loads activity_instruct_sber with only a back button. Any other value
 * loads activity_instruct, shows the "text" extra and connects the attach button and the no_attach
 * text to their listeners. Both branches close through FinishClickListener3.
 */
package obsania.wallet;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

public class WalletInstruction extends AppCompatActivity {

    SharedPreferences prefs;
    String textValue = "";
    ApiService dataHelper;
    WalletHelper resultHelper = new WalletHelper();
    ProgressDialog progressDialog;
    Activity activity = this;
    /**
     * Taken once when the activity object is built, in whole seconds with integer division; for
     * example, 12345678 ms gives 12345. It reflects construction time, not the time of any later
     * call.
     */
    Long timestampSeconds = System.currentTimeMillis() / 1000;
    String timestampText = timestampSeconds.toString();
    JSONObject jsonBody = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        Intent intentFromBanks = getIntent();
        String intdata = intentFromBanks.getStringExtra("action");
        // A missing action extra makes equals throw a NullPointerException, so callers must always
        // supply it.
        if (intdata.equals("from_sber_to_tajikistan")) {
            setContentView(R.layout.activity_instruct_sber);
            ImageView closeIcon = findViewById(R.id.back_button);
            closeIcon.setOnClickListener(new FinishClickListener3(this));
        } else {
            setContentView(R.layout.activity_instruct);
            ImageView closeIcon = findViewById(R.id.back_button);
            closeIcon.setOnClickListener(new FinishClickListener3(this));
            // String.valueOf makes a missing text extra log as "null" instead of throwing.
            Log.e("TEXT", String.valueOf(intentFromBanks.getStringExtra("text")));
            TextView textVal = findViewById(R.id.textView);
            if (intentFromBanks.getStringExtra("text") != null) {
                // Prefixed with a space. When the extra is absent, the layout's own text stays.
                textVal.setText(" " + intentFromBanks.getStringExtra("text"));
            }
            Button attach = findViewById(R.id.attach);
            TextView noAttach = findViewById(R.id.no_attach);
            noAttach.setOnClickListener(new PayStartListener(this));
            attach.setOnClickListener(new InstructionLoadListener(this));
        }
    }
}
