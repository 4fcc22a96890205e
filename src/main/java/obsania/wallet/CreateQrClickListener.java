package obsania.wallet;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for the amount of the invoice; OK (PhoneRefreshClickListener) draws the QR with it.
 */
class CreateQrClickListener implements View.OnClickListener {
    final WalletQR activity;
    final WalletQR qrScreen;
    final SharedPreferences prefs;

    CreateQrClickListener(WalletQR walletQR, SharedPreferences preferences) {
        activity = walletQR;
        qrScreen = walletQR;
        prefs = preferences;
    }

    @Override
    public void onClick(View v) {
        qrScreen.inputField = new EditText(qrScreen);
        qrScreen.inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        qrScreen.inputField.setHint("Сумма");
        AlertDialog dialog = new AlertDialog.Builder(qrScreen).create();
        dialog.setTitle("Сумма счета");
        dialog.setView(qrScreen.inputField);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Отмена", (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new PhoneRefreshClickListener(this));
        dialog.show();
    }
}
