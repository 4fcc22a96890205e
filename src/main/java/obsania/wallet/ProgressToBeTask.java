package obsania.wallet;

class ProgressToBeTask implements ProgressListener {
    final DepositValueTask task;

    ProgressToBeTask(DepositValueTask depositvaluetask) {
        task = depositvaluetask;
    }

    @Override
    public void onProgress(String s) {
        task.publishProgress(s);
    }
}
