/*
 * Passes each progress message received as a ProgressListener on to a QrDetailTask through its
 * publishProgress.
 */
package obsania.wallet;

class ProgressForwarder implements ProgressListener {
final QrDetailTask task;
ProgressForwarder(final QrDetailTask detailTask) {
    task=detailTask;
}

@Override public void onProgress(final String message) {
    task.publishProgress(message);
}
}
