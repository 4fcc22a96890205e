/*
 * Dialog button handler that reads the text field when the button is clicked, not when the handler
 * is built, and passes that text to the host's promoCode; the button index is ignored.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class PromoCodeDialogListener implements DialogInterface.OnClickListener {
    final MenuHome home;
    final EditText input;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {


        home.promoCode(input.getText().toString());

    }

    PromoCodeDialogListener(MenuHome hostActivity, EditText inputText){
        home = hostActivity;
        input = inputText;
    }
}
