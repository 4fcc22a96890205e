package obsania.wallet;

class ProgressToAgTask implements ProgressListener {
    final CardRequestTask task;

    ProgressToAgTask(CardRequestTask cardrequesttask) {
        task = cardrequesttask;
    }

    @Override
    public void onProgress(String s) {
        task.publishProgress(s);
    }
}
