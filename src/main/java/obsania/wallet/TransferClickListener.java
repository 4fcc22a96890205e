/*
 * Asks for confirmation before moving a bill row to the unwanted list: the message quotes the
 * row's sum and phone, cancelling goes to DialogDismissListener22 and OK to NonPayConfirmListener,
 * each given this listener.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

class TransferClickListener implements View.OnClickListener {
    /**
     * Fixed when the row's listener is built, so allSums and allPhones must still hold this row at
     * the same index when clicked.
     */
    final int position;
    final NonPayBillsAdapter holder;

    TransferClickListener(NonPayBillsAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View v) {
        AlertDialog alert = new AlertDialog.Builder(holder.tab.hostActivity).create();
        alert.setTitle( "Отправить счет в нежелательные");
        alert.setMessage("Для перемещения счета от "+
                holder.tab.allSums.get(position).toString()+ " " +
                holder.tab.allPhones.get(position).toString() + " в нежелательные, нажмите кнопку \"OK\".");
        alert.setButton(-2, "Отмена", new DialogDismissListener22(this));

        // OK sits in the neutral slot (-3) beside the negative slot (-2), and colours are set
        // after show() because the buttons exist only then.
        alert.setButton(-3, "OK", new NonPayConfirmListener(this));

        alert.show();

        Button button = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(Color.parseColor("#03418a"));
        button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(Color.parseColor("#03418a"));
        button = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
        button.setTextColor(Color.parseColor("#03418a"));
    }
}
