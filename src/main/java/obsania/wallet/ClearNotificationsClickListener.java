/*
 * Shows a yes/cancel confirmation dialog when the bound view is clicked; the cancel choice goes to
 * DialogCloseListener and the yes choice to ClearMessagesClickListener, each receiving this
 * listener.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * Listener that asks for confirmation before clearing notifications.
 */
class ClearNotificationsClickListener implements View.OnClickListener {
    final WalletNotification notification;

    ClearNotificationsClickListener(WalletNotification notification) {
        this.notification = notification;
    }

    public void onClick(View v) {
        AlertDialog alert1 = new AlertDialog.Builder(notification).create();
        alert1.setMessage("Вы действительно хотите очистить уведомления?");
        // Slot -2 is DialogInterface.BUTTON_NEGATIVE and -3 is BUTTON_NEUTRAL, so the confirm
        // action sits in the neutral slot and no positive button is set.
        alert1.setButton(-2, "Отмена", new DialogCloseListener(this));
        alert1.setButton(-3, "Да", new ClearMessagesClickListener(this));

        alert1.show();

        // Buttons are looked up only after show(), since AlertDialog creates its button views when
        // first shown and getButton returns null before that.
        Button button = alert1.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(Color.parseColor("#03418a"));
        button = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(Color.parseColor("#03418a"));
        button = alert1.getButton(DialogInterface.BUTTON_NEUTRAL);
        button.setTextColor(Color.parseColor("#03418a"));
    }
}
