/*
 * Asks the user to confirm deleting the account at a given position in the holder's tab, and names
 * its sum and phone in the message. The dialog's Cancel and OK buttons get listeners that receive
 * this object, so they can reach the holder and the position.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.android.tools.r8.GeneratedOutlineSupport;


class DeleteAccountListener implements View.OnClickListener {
    final BillsAdapterHolder owner;
    final int position;

    DeleteAccountListener(BillsAdapterHolder holder, int pos) {
        owner = holder;
        position = pos;
    }

    @Override
    public void onClick(View view) {

        // Create AlertDialog
        AlertDialog dialog = new AlertDialog.Builder(owner.tab.hostActivity).create();
        dialog.setTitle("Удалить счет");
        // Both lists are read with get(position), so position must be in range for each of them.
        dialog.setMessage("Для удаления счета "+owner.tab.allSums.get(position).toString()+" - "+owner.tab.allPhones.get(position).toString()+", нажмите кнопку \"OK\".");

        // Setup Listeners
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Отмена", new VoDismissClickListener(this));
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL,"OK",new IncomeDialogClickListener(this));

        // Show the dialog, then tint the negative, positive and neutral buttons
        dialog.show();
        // The dialog's buttons exist only once it is shown, so tinting has to follow show().
        GeneratedOutlineSupport.tintButtonAndGet("#03418a",
                GeneratedOutlineSupport.tintButtonAndGet("#03418a", dialog.getButton(DialogInterface.BUTTON_NEGATIVE), dialog, DialogInterface.BUTTON_POSITIVE),
                dialog, DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
    }
}
