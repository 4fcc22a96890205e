/*
 * Adapts ProgressListener to ProgressTask by passing each progress string straight to
 * task.publishProgress.
 */
package obsania.wallet;

class ProgressForwarder6 implements ProgressListener {
    final ProgressTask task;

    ProgressForwarder6(final ProgressTask progressTask) {
        this.task = progressTask;
    }

    @Override
    public void onProgress(final String s) {
        this.task.publishProgress(s);
    }
}
