/*
 * Passes each ProgressListener progress string on to ProgressTask2's publishProgress unchanged.
 */
package obsania.wallet;

class ProgressRelay implements ProgressListener {
    final ProgressTask2 task;

    ProgressRelay(final ProgressTask2 task) {
        this.task = task;
    }

    @Override
    public void onProgress(final String s) {
        this.task.publishProgress(s);
    }
}
