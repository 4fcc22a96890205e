/*
 * Passes each progress message it receives to the owning CardSyncTask's publishProgress.
 */
package obsania.wallet;

class BillProgressForwarder implements ProgressListener {
    final CardSyncTask task;

    @Override
    public void onProgress(String s) {
        task.publishProgress(s);
    }

    BillProgressForwarder(CardSyncTask hostActivity) {
        task = hostActivity;
    }
}
