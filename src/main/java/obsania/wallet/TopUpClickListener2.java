/*
 * Shows a dialog that asks for a payment amount in an EditText from dialog_group_name. OK gives
 * the EditText to PinDialogClickListener, and Отмена gives the dialog to AlertDismissListener;
 * both also receive this listener.
 */
package obsania.wallet;

import android.text.InputType;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import com.android.tools.r8.GeneratedOutlineSupport;


class TopUpClickListener2 implements View.OnClickListener, DialogHost {
    final WalletTopUp activity;

    TopUpClickListener2(final WalletTopUp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
        dialog.setMessage("Введите сумму оплаты");
        final View inflate = this.activity.getLayoutInflater().inflate(R.layout.dialog_group_name, null);
        final EditText editText = (EditText) inflate.findViewById(R.id.edt_groupName);
        editText.setHint("Введите сумму оплаты");
        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dialog.setView(inflate);
        // -1 is BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE.
        dialog.setButton(-1, "OK", new PinDialogClickListener(this, editText));
        dialog.setButton(-2, "Отмена", new AlertDismissListener(this, dialog));
        // show() comes before the button colouring because the dialog's buttons exist only once it
        // is shown.
        dialog.show();
        GeneratedOutlineSupport.tintButtonAndGet("#03418a", GeneratedOutlineSupport.tintButtonAndGet("#03418a", dialog.getButton(DialogInterface.BUTTON_NEGATIVE), dialog, DialogInterface.BUTTON_POSITIVE), dialog, DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
    }
}
