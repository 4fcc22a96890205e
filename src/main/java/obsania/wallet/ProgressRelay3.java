/*
 * Forwards each progress message from the request to DepositStatusTask, which publishes it as a
 * progress update.
 */
package obsania.wallet;

class ProgressRelay3 implements ProgressListener {
    final DepositStatusTask task;
    ProgressRelay3(DepositStatusTask task) {
        this.task=task;
    }
    @Override
    public void onProgress(String message) {
        task.publishProgress(message);
    }
}
