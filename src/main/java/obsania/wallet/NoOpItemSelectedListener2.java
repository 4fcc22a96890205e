/*
 * Accepts selection events from a spinner or list and does nothing with them; neither constructor
 * keeps its WalletPayment2 or NewQRCode argument.
 */
package obsania.wallet;

import android.view.View;
import android.widget.AdapterView;

    class NoOpItemSelectedListener2 implements AdapterView.OnItemSelectedListener {
        NoOpItemSelectedListener2(WalletPayment2 payment) {
            super();

        }

        NoOpItemSelectedListener2(NewQRCode qrCode) {
        }

        public void onItemSelected(AdapterView adapterview, View view, int position, long id) {




        }

        public void onNothingSelected(AdapterView adapterview) {
        }
    }
