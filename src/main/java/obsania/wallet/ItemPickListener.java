/*
 * Writes the picked dialog entry into an EditText and puts the cursor after it; the two
 * constructors differ only in the payment screen type, which neither stores.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Listener which puts the selected item into the text field.
 */
class ItemPickListener implements DialogInterface.OnClickListener {
    final EditText input;
    final String [] items;

    ItemPickListener(WalletPayment payment, EditText text, String[] items) {
        this.input = text;
        this.items = items;
    }

    ItemPickListener(WalletPayment2 payment, EditText text, String[] items) {
        this.input = text;
        this.items = items;
    }

    public void onClick(DialogInterface dialog, int item) {
        // item must index the same array that was given to the dialog's setItems.
        input.setText(items[item]);
        input.setSelection(items[item].toString().length());
    }
}
