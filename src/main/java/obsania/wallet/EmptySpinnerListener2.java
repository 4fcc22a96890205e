/*
 * Gives a spinner a selection listener that does nothing on any selection or on losing one; the
 * adapter passed in is discarded.
 */
package obsania.wallet;

import android.view.View;
import android.widget.AdapterView;

/**
 * Empty listener for a spinner.
 */
class EmptySpinnerListener2 implements AdapterView.OnItemSelectedListener {
    EmptySpinnerListener2(QRListAdapter adapter) {
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
