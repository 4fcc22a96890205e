/*
 * Asks the user to confirm removing one unpaid bill. A click opens an alert whose message names
 * this position's entries in allSums and allPhones. Cancel is handled by DismissClickListener3 and
 * OK by NonPayBillClickListener. Once the alert is shown, its buttons are recoloured.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import com.android.tools.r8.GeneratedOutlineSupport;


class DeleteAccountClickListener2 implements View.OnClickListener {
    final NonPayBillsAdapter holder;
    final int position;
    @Override
    public void onClick(View v) {
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(holder.tab.hostActivity).create();
        alertDialog.setTitle("Удалить счет");
        // position must still be a valid index into both lists when the click happens.
        alertDialog.setMessage("Для удаления счета от "+holder.tab.allSums.get(position).toString()+" - "+holder.tab.allPhones.get(position).toString()+", нажмите кнопку \"OK\".");
        alertDialog.setButton(-2, "Отмена", new DismissClickListener3(this));
        alertDialog.setButton(-3, "OK", new NonPayBillClickListener(this));
        alertDialog.show();
        // The buttons are fetched only after show(), because AlertDialog creates them at that
        // point and getButton returns null before it.
        GeneratedOutlineSupport.tintButtonAndGet("#03418a", GeneratedOutlineSupport.tintButtonAndGet("#03418a", alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE), alertDialog, DialogInterface.BUTTON_POSITIVE), alertDialog, DialogInterface.BUTTON_NEUTRAL)
                .setTextColor(Color.parseColor("#03418a"));
    }

    DeleteAccountClickListener2(NonPayBillsAdapter nonPayBillsAdapter, int i) {
        this.holder = nonPayBillsAdapter;
        this.position = i;
    }
}
