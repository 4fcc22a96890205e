/*
 * Passes each progress message it receives to the owning TcpTask's publishProgress.
 */
package obsania.wallet;

class TransferProgressForwarder implements ProgressListener {
    final TcpTask task;

    @Override
    public void onProgress(String s) {
        task.publishProgress(s);
    }

    TransferProgressForwarder(TcpTask hostActivity) {
        task = hostActivity;
    }
}
