/*
 * Forwards each text progress report to publishProgress on the DepositListTask it was built with.
 */
package obsania.wallet;

class ProgressForwarder4 implements ProgressListener {
    @Override
    public void onProgress(String s) {
        task.publishProgress(s);
    }

    ProgressForwarder4(DepositListTask depositListTask) {
        this.task = depositListTask;
    }

    // field
    final DepositListTask task;
}
