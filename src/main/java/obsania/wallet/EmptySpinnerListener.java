/*
 * Spinner selection listener whose two callbacks are empty, so selecting or clearing an item has
 * no effect; the constructor argument is dropped.
 */
package obsania.wallet;

import android.view.View;
import android.widget.AdapterView;

class EmptySpinnerListener implements AdapterView.OnItemSelectedListener {

    EmptySpinnerListener(CardPickClickListener listener) {
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {

    }
    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
