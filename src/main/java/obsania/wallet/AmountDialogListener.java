package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * OK of the top-up dialog: the amount must be at least 1; the chosen card pays it into the QR
 * code (QrRunnable, CT08).
 */
class AmountDialogListener implements DialogInterface.OnClickListener {
    final QRListAdapter owner;
    final EditText amountField;
    final Spinner cardSpinner;
    final String tag;

    AmountDialogListener(QRListAdapter adapter, EditText amount, Spinner spinner, String qrId) {
        owner = adapter;
        amountField = amount;
        cardSpinner = spinner;
        tag = qrId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String amount = amountField.getText().toString().trim().replace(",", ".");
        if (amount.length() == 0 || amount.equals(".") || Double.parseDouble(amount) < 1) {
            owner.list.utilHelper.showMessage("Укажите сумму правильно", "", owner.list);
            return;
        }
        owner.list.selectedValue = "ok";
        owner.list.progressDialog = new ProgressDialog(owner.list);
        owner.list.progressDialog.setMessage("Загрузка...");
        owner.list.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        owner.list.progressDialog.show();
        owner.list.progressDialog.setCancelable(false);
        String card = owner.list.cardNumbers.get(cardSpinner.getSelectedItemPosition()).toString();
        String now = new SimpleDateFormat("yyMMddHHmmss").format(Calendar.getInstance().getTime());
        new Thread(new QrRunnable(this, amount, card, now)).start();
    }
}
