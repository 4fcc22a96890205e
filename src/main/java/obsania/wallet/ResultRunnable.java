package obsania.wallet;

import android.view.View;

class ResultRunnable implements Runnable {
    final PaymentResponseTask task;
    final String reply;
    final TagExtractor extractor;

    ResultRunnable(PaymentResponseTask responseTask, String result, TagExtractor tagExtractor) {
        task = responseTask;
        reply = result;
        extractor = tagExtractor;
    }

    public void run() {
        WalletPayment payment = task.payment;
        String text = reply.substring(19);
        if (reply.indexOf("<g>") > 0) {
            payment.amountEdit.setText(extractor.extractTag("g", reply, ""));
            text = reply.substring(19, reply.indexOf("<g>"));
        }
        payment.rateView.setText(text);
        payment.rateView.setVisibility(View.VISIBLE);
        WalletPayment.balanceStatus = "";
    }
}
