/*
 * Spinner selection listener for WalletPayment2 whose callbacks do nothing, either on a selection
 * or when nothing is selected.
 */
package obsania.wallet;

import android.view.View;
import android.widget.AdapterView;

 class EmptySelectionListener implements AdapterView.OnItemSelectedListener {
   EmptySelectionListener(WalletPayment2 payment) {
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }
}
