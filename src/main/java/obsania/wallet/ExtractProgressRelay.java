/*
 * Passes each progress message from the request on to GetStateTask2, which publishes it as a
 * progress update.
 */
package obsania.wallet;

class ExtractProgressRelay implements ProgressListener {
    final GetStateTask2 task;
    ExtractProgressRelay(GetStateTask2 task) {
        this.task=task;
    }
    @Override
    public void onProgress(String message) {
        task.publishProgress(message);
    }
}
