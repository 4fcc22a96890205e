/*
 * Passes each progress message received as a ProgressListener on to a BillsRequestTask by calling
 * its publishProgress.
 */
package obsania.wallet;

    class ProgressForwarder2 implements ProgressListener {
       final BillsRequestTask task;
       ProgressForwarder2(final BillsRequestTask billsTask) {
           task=billsTask;
       }

       @Override public void onProgress(final String message) {
           task.publishProgress(message);
       }
}
