/*
 * Passes each progress message from the request on to AddCardTask2, which publishes it as a
 * progress update.
 */
package obsania.wallet;

class LoadProgressRelay implements ProgressListener {
    final AddCardTask2 task;
    LoadProgressRelay(AddCardTask2 task) {
        this.task=task;
    }
    @Override
    public void onProgress(String message) {
        task.publishProgress(message);
    }
}
