/*
 * Opens the system contact picker for a phone number on the payment screen, first asking for the
 * contacts permission on Android 6.0 and later.
 */
package obsania.wallet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.View;

class ContactPickClickListener3 implements View.OnClickListener {

    final WalletPayment payment;

    ContactPickClickListener3(WalletPayment payment){
        super();

      this.payment = payment;

    }

    public void onClick(View view)
    {




        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (payment.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                // When the permission is missing, this click only requests it, with code 100; no
                // picker opens on this click.
                payment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},100);
            } else {


                Uri uri = Uri.parse("content://contacts");

                Intent intent = new Intent(Intent.ACTION_PICK, uri);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);// запрашиваем телефон
                // Request code 1 identifies this pick when the payment screen receives the
                // activity result.
                payment.startActivityForResult(intent, 1);
            }
        }
        else
        {

            // Before Android 6.0 the permission is granted at install time, so the picker opens
            // directly.
            Uri uri = Uri.parse("content://contacts");

            Intent intent = new Intent(Intent.ACTION_PICK, uri);
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);// запрашиваем телефон
            payment.startActivityForResult(intent, 1);

        }



    }
}
