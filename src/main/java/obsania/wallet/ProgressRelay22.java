/*
 * Forwards each progress string it receives to QrRequestTask's publishProgress, so updates reach
 * that task's progress handler.
 */
package obsania.wallet;

class ProgressRelay22 implements ProgressListener {
    final QrRequestTask task;

    ProgressRelay22(QrRequestTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(String str) {
        task.publishProgress(str);
    }
}
