/*
 * Adapts ProgressListener to PaymentSendTask: each progress string it receives goes straight to
 * the task's publishProgress.
 */
package obsania.wallet;

class ProgressForwarder8 implements ProgressListener {
    final PaymentSendTask task;

    ProgressForwarder8(PaymentSendTask paymentSendTask) {
        this.task = paymentSendTask;
    }

    @Override // obsania.wallet.ProgressListener
    public void onProgress(String str) {
        this.task.publishProgress(str);
    }
}
