package obsania.wallet;

import android.view.View;
import android.widget.AdapterView;

/** The card spinner of ExpressCard: the choice is read from the spinner when the payment is sent. */
class ExpressCardSpinnerListener implements AdapterView.OnItemSelectedListener {
    ExpressCardSpinnerListener(ExpressCard card) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
