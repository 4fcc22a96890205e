/*
 * Adapts a ProgressListener to LoginTask by passing each received message to the task's
 * publishProgress.
 */
package obsania.wallet;

class ForwardingProgressCallback implements ProgressListener {
    final LoginTask task;

    ForwardingProgressCallback(LoginTask task) {
        this.task = task;
    }

    public void onProgress(String message) {
        task.publishProgress(message);
    }
}
