package obsania.wallet;

class ProgressToEjTask implements ProgressListener {
    final PaymentResponseTask task;

    ProgressToEjTask(PaymentResponseTask paymentresponsetask) {
        task = paymentresponsetask;
    }

    @Override
    public void onProgress(String s) {
        task.publishProgress(s);
    }
}
