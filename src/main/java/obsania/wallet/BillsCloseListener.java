/*
 * Closes the bills screen when its view is clicked, by finishing the activity given at
 * construction.
 */
package obsania.wallet;

import android.view.View;

class BillsCloseListener implements View.OnClickListener
      {
      final WalletTabBillsNonPay activity;
      BillsCloseListener(final WalletTabBillsNonPay activityRef)
      {
      activity=activityRef;
      }
  @Override
    public void onClick(final View v)
    {
    activity.finish();
      }
}
