/*
 * On click, uses the clicked view's tag as the payment's selected index and redraws the list. The
 * tag must be an Integer: a null tag fails on unboxing and any other type fails the cast.
 */
package obsania.wallet;

import android.view.View;

class TagClickListener implements View.OnClickListener {
   final PaymentCardAdapter2 adapter;

   TagClickListener(PaymentCardAdapter2 adapter) {
      this.adapter = adapter;
   }

   public void onClick(View view) {
      adapter.payment.selectedIndex = (Integer)view.getTag();
      adapter.notifyDataSetChanged();
   }
}
