/*
 * Only inflates the activity_wallet_kurs_valut layout and has no fields, data loading or listeners
 * of its own.
 */
package obsania.wallet;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class WalletKursValut extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_kurs_valut);
    }
}
