package obsania.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

class WalletPaymentContactsClickListener implements View.OnClickListener {
   final WalletPayment payment;

   WalletPaymentContactsClickListener(WalletPayment payment) {
      this.payment = payment;
   }

   public void onClick(View view) {
      if (Build.VERSION.SDK_INT >= 23
              && this.payment.checkSelfPermission("android.permission.READ_CONTACTS") != 0) {
         this.payment.requestPermissions(new String[]{"android.permission.READ_CONTACTS"},
                 100);
      } else {
         Uri contactData = Uri.parse("content://contacts");
         Intent pickContactIntent = new Intent("android.intent.action.PICK", contactData);
         pickContactIntent.setType("vnd.android.cursor.dir/phone_v2");
         this.payment.startActivityForResult(pickContactIntent, 1);
      }

   }
}
