/*
 * On click, opens the system picker for phone contacts so WalletPayment2 gets the choice back with
 * request code 1. On Android 6.0 (API 23) and later, it first asks for READ_CONTACTS if that is
 * not yet granted.
 */
package obsania.wallet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

class ContactPickClickListener implements View.OnClickListener
{
    final WalletPayment2 walletPayment2;

    ContactPickClickListener(WalletPayment2 walletPayment)
    {
        walletPayment2 = walletPayment;
    }
    public void onClick(View view)
    {
        // Below API 23, permissions are granted at install, so the check is skipped. When
        // permission is requested, the picker is not opened on this click, and code 100 identifies
        // the answer in the activity's permission callback.
        if ((Build.VERSION.SDK_INT >= 23) && (walletPayment2.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)) {
            walletPayment2.requestPermissions(new String[] { Manifest.permission.READ_CONTACTS },100);
        } else {
            Uri localUri = Uri.parse("content://contacts");
            Intent localIntent = new Intent("android.intent.action.PICK", localUri);
            localIntent.setType("vnd.android.cursor.dir/phone_v2");
            walletPayment2.startActivityForResult(localIntent, 1);
        }
    }
}
