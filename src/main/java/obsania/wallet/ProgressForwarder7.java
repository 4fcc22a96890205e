/*
 * ProgressListener that hands each message to its BillsTask through that task's publishProgress.
 */
package obsania.wallet;

class ProgressForwarder7 implements ProgressListener {

    final BillsTask task;

    ProgressForwarder7(BillsTask parentTask) {
        task = parentTask;
    }

    @Override
    public void onProgress(String message) {
        task.publishProgress(message);
    }
}
