/*
 * Appends a text receipt to activity.details, built from the PayState preferences, and offers it
 * through a share chooser. Status codes p, e and s are mapped to labels; any other code is kept as
 * stored. If no app can take the share, messageDialog.f reports the error.
 */
package obsania.wallet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

class ShareReceiptClickListener implements View.OnClickListener {

    final PayState activity;

    ShareReceiptClickListener(PayState parent) {
        activity = parent;
    }

    @Override
    public void onClick(View button) {
        // set receipt details
        activity.details += "Статус: ";
        // Appends to whatever activity.details already holds rather than replacing it.
        String status = activity.preferences.getString("status", "");
        if (status.equals("p")) {
            status = "В процессе";
        } else if (status.equals("e")) {
            status = "Ошибка";
        } else if (status.equals("s")) {
            status = "Проведен";
        }
        activity.details += status;
        activity.details += "\n";

        activity.details += "Счет списания: ";
        // The account is masked to its first and last four characters, e.g. 1234567890123456
        // becomes 1234 **** **** 3456; a value shorter than four characters makes substring throw.
        activity.details += activity.preferences.getString("accountbill", "").substring(0, 4);
        activity.details += " **** **** ";
        activity.details += activity.preferences.getString("accountbill", "").substring(activity.preferences.getString("accountbill", "").length() - 4);
        activity.details += "\n";
        activity.details += "Сумма: ";
        activity.details += activity.preferences.getString("summa", "");
        activity.details += " TJS";
        activity.details += "\n";
        activity.details += "К зачислению: ";
        activity.details += activity.preferences.getString("summapost", "");
        activity.details += " TJS";
        activity.details += "\n";
        activity.details += "Дата и время: ";
        activity.details += activity.preferences.getString("inputdate", "");
        activity.details += "\n";
        activity.details += "Способ оплаты: ";
        activity.details += activity.preferences.getString("typehardware", "");
        activity.details += "\n" +
                "https://play.google.com/store/apps/details?id=obsania.wallet";

        // share receipt intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.details);
        try {
            activity.startActivity(Intent.createChooser(shareIntent, "Поделиться"));
        } catch (ActivityNotFoundException ex) {
            activity.messageDialog.f("Ошибка поделиться", "", activity);
        }
    }
}
