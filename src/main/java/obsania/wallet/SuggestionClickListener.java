/*
 * Fills an EditText with the option picked in a dialog and puts the cursor after it.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.widget.EditText;

class SuggestionClickListener implements DialogInterface.OnClickListener {
    final EditText editText;
    final String[] options;

    SuggestionClickListener(WalletDepositPayment paymentActivity, EditText editText, String[] options) {
        this.editText = editText;
        this.options = options;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped item in options.
        editText.setText(options[which]);
        // The selection at the text's length places the cursor after the last character.
        editText.setSelection(options[which].toString().length());
    }
}
