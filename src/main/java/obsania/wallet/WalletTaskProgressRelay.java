/*
 * Hands every progress string it receives, unchanged, to the ShablonTask's publishProgress.
 */
package obsania.wallet;

class WalletTaskProgressRelay implements ProgressListener {
    final ShablonTask task;

    WalletTaskProgressRelay(ShablonTask shablonTask) {
        task = shablonTask;
    }

    @Override
    public void onProgress(String str) {
        task.publishProgress(str);
    }
}
