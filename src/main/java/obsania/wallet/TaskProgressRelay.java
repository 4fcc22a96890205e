/*
 * Passes each reported reply to PayStateTcpTask's publishProgress.
 */
package obsania.wallet;

class TaskProgressRelay implements ProgressListener {

    final PayStateTcpTask task;

    TaskProgressRelay(PayStateTcpTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(String data) {
        task.publishProgress(data);

    }
}
