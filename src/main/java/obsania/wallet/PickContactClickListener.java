/*
 * Opens the system picker for contact phone entries with request code 1. It does so only while the
 * deposit screen's userPhone holds fewer than 3 characters; otherwise a click does nothing.
 */
package obsania.wallet;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PickContactClickListener implements android.view.View.OnClickListener
{
    final WalletDepositPayment activity;

    PickContactClickListener(WalletDepositPayment walletDepositPayment)
    {
        activity = walletDepositPayment;
    }

    public void onClick(View v)
    {
        if(activity.userPhone.length() < 3)
        {
            Uri uri = Uri.parse("content://contacts");
            Intent intent = new Intent("android.intent.action.PICK", uri);
            intent.setType("vnd.android.cursor.dir/phone_v2");
            activity.startActivityForResult(intent, 1);
        }
    }
}
