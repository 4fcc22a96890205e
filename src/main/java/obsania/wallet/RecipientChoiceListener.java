package obsania.wallet;

import android.content.DialogInterface;

/** The picked recipient's number becomes the payment's suffix, and the payment is sent. */
class RecipientChoiceListener implements DialogInterface.OnClickListener {
    final DepositStatusTask task;
    final String[] numbers;

    RecipientChoiceListener(DepositStatusTask task, String[] numbers) {
        this.task = task;
        this.numbers = numbers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.activity.suffix = numbers[which];
        task.activity.submitPayment();
    }
}
