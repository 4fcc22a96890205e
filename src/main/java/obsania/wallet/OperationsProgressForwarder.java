package obsania.wallet;

class OperationsProgressForwarder implements ProgressListener {
    final WalletTabLoadTask task;

    OperationsProgressForwarder(WalletTabLoadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(String progress) {
        task.publishProgress(progress);
    }
}
