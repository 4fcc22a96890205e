/*
 * Forwards each progress string it receives to PinCodeTask's publishProgress, so updates reach
 * that task's progress handler.
 */
package obsania.wallet;

class ProgressRelay32 implements ProgressListener {
    final PinCodeTask task;

    ProgressRelay32(PinCodeTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(String str) {
        task.publishProgress(str);
    }
}
