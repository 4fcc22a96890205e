/*
 * Asks for the contacts-reading permission on click; LoginActivity receives the answer in its
 * permission callback under request code 0.
 */
package obsania.wallet;

import android.annotation.TargetApi;
import android.view.View;

class ContactsPermissionListener implements View.OnClickListener {
   final LoginActivity activity;

   ContactsPermissionListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   @TargetApi(23)
   public void onClick(View view) {
      this.activity.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 0);
   }
}
