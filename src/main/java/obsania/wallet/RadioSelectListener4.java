/*
 * Radio button click handler that stores the button's tag as the payment's selected index and
 * redraws the list.
 */
package obsania.wallet;

import android.view.View;
import android.widget.RadioButton;

class RadioSelectListener4 implements View.OnClickListener {

   final PaymentCardAdapter2 adapter;
   final RadioButton button;

   RadioSelectListener4(final PaymentCardAdapter2 master, final RadioButton rb) {
      adapter = master;
      button = rb;
   }

   @Override public void onClick(View v) {
      // The tag must be an Integer holding the row position; anything else fails the cast.
      adapter.payment.selectedIndex = (Integer) button.getTag();
      adapter.notifyDataSetChanged();
   }
}
