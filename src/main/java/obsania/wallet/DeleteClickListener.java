/*
 * Delete action for one row of a BillsSpamAdapter. It shows a confirmation dialog naming the item
 * at this position in holder.spam.icons. Cancel is handled by NegativeListener and OK by
 * LoadingDialogListener, and both receive this listener so they can reach the adapter and
 * position.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final BillsSpamAdapter holder;
    final int position;

    DeleteClickListener(BillsSpamAdapter billsSpamAdapter, int n) {
        this.holder = billsSpamAdapter;
        this.position = n;
    }

    @Override
    public void onClick(View v) {
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(holder.spam.activity).create();
        dialog.setTitle("Удалить из нежелательных");
        dialog.setMessage("Для удаления " + holder.spam.icons.get(position).toString() + ", нажмите кнопку \"OK\".");
        // Ids -2 and -3 are BUTTON_NEGATIVE and BUTTON_NEUTRAL, so "OK" sits in the neutral slot.
        dialog.setButton(-2, "Отмена", new NegativeListener(this));
        dialog.setButton(-3, "OK", new LoadingDialogListener(this));
        dialog.show();
        // A dialog's buttons exist only after show, so the colours are applied afterwards.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
    }
}
