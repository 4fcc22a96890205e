/*
 * Bridges ProgressListener to TransferTask by forwarding each progress string to
 * task.publishProgress.
 */
package obsania.wallet;

class ProgressListenerAdapter implements ProgressListener {

    final TransferTask task;

    ProgressListenerAdapter(TransferTask transferTask) {
        this.task = transferTask;
    }

    @Override
    public void onProgress(String progress) {
        task.publishProgress(progress);
    }
}
