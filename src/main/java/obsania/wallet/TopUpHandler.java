/*
 * Handler that passes each message's payload to WalletTopUp.onCardDataRead; the listener argument
 * is not kept.
 */
package obsania.wallet;

import android.os.Handler;
import android.os.Message;

class TopUpHandler extends Handler {

   final WalletTopUp topUp;

   TopUpHandler(final WalletTopUp wt, final WalletTopUpMessageListener tgt) {
      topUp = wt;
   }

   @Override public void handleMessage(Message msg) {
      // msg.obj must be a String, otherwise the cast fails.
      final String buffer = (String) msg.obj;
      topUp.onCardDataRead(buffer);
   }
}
