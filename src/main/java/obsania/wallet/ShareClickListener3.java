/*
 * Opens the system share sheet with a plain-text invitation message. If no app can take it, the
 * ActivityNotFoundException is caught and an error message is shown through the fragment's helper.
 */
package obsania.wallet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

class ShareClickListener3 implements View.OnClickListener {

    final ContactFragment contacts;

    ShareClickListener3(ContactFragment contacts) {
        this.contacts = contacts;
    }

    @Override
    public void onClick(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Привет Я использую Express Wallet\n"+
                "Присоединяйся!\n" +
                "Ты можешь его скачать сдесь:\n"
                + "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        try {
            // createChooser makes the user pick the target app each time, even when a default is
            // set.
            this.contacts.startActivity(Intent.createChooser(sharingIntent, "Поделиться"));
        } catch (ActivityNotFoundException e) {
            this.contacts.helper.showMessage("Ошибка поделиться","",contacts.getActivity());
        }
    }
}
