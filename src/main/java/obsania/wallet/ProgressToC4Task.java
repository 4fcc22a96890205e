package obsania.wallet;

class ProgressToC4Task implements ProgressListener {
    final TransferAsyncTask task;

    ProgressToC4Task(TransferAsyncTask transferasynctask) {
        task = transferasynctask;
    }

    @Override
    public void onProgress(String val) {
        task.publishProgress(val);
    }
}
