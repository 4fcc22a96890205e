/*
 * Validates the number typed on WalletPayment. With at least three characters it shows a blocking
 * spinner, starts PaymentRunnable22 on a new thread and schedules PaymentProgressCanceler2 for 15
 * seconds later. Shorter input shows an error naming the field picked by inputType.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

class PaymentAmountClickListener implements View.OnClickListener {
    final WalletPayment payment;

     PaymentAmountClickListener(WalletPayment activity) {
         this.payment = activity;
    }

    @Override
    public void onClick(View v) {
        String number = payment.phoneEdit.getText().toString();
        if (number.length() < 3) {

            // inputType is parsed as an index into fieldLabels.
            WalletPayment.messageHelper.showError("Укажите " + payment.fieldLabels[Integer.parseInt(WalletPayment.inputType)], "", payment);


        } else {

            WalletPayment.progressDialog = new ProgressDialog(payment);

            WalletPayment.progressDialog.setMessage("Загрузка...");
            WalletPayment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            WalletPayment.progressDialog.show();
            // Not cancelable, so the back key cannot dismiss the spinner.
            WalletPayment.progressDialog.setCancelable(false);
            Thread tt = new Thread(new PaymentRunnable22(this, number));
            tt.start();
            Runnable calc = new PaymentProgressCanceler2(this);
            // The Handler binds to the click thread's looper, so the canceler later runs on the UI
            // thread.
            Handler h = new Handler();
            h.postDelayed(calc, 15000); // ms

        }
    }
}
