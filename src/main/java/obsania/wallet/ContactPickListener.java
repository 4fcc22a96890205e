/*
 * Click handler on a WalletPayment screen that opens the system phone-contact picker, first
 * requesting the contacts permission when the platform needs it.
 */
package obsania.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

class ContactPickListener implements View.OnClickListener {
    ContactPickListener(WalletPayment walletPayment) {
        this.payment = walletPayment;
    }

    public void onClick(View v) {
        // The click only acts while notePrefill is shorter than three characters.
        if (payment.notePrefill.length() < 3) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || payment.checkSelfPermission("android.permission.READ_CONTACTS") == 0) {
                Uri contactsUri = Uri.parse("content://contacts");
                Intent pickIntent = new Intent("android.intent.action.PICK", contactsUri);
                pickIntent.setType("vnd.android.cursor.dir/phone_v2");
                payment.startActivityForResult(pickIntent, 1);
                return;
            }
            // On Android 6.0 or later without the grant, this click only requests READ_CONTACTS
            // with code 100; the picker stays closed.
            payment.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 100);
        }
    }

    // field
    final WalletPayment payment;
}
