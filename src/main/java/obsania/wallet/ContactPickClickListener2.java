/*
 * Launches the system contact picker, limited to phone entries, for WalletInCards.
 */
package obsania.wallet;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

class ContactPickClickListener2 implements View.OnClickListener{
    final WalletInCards activity;

    ContactPickClickListener2(WalletInCards activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("content://contacts");
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        // setType clears the data URI set in the constructor, so the pick is resolved by MIME type
        // alone.
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // Request code 1 lets the activity's result handler tell this pick apart.
        activity.startActivityForResult(intent, 1);
    }
}
