/*
 * Passes each reported reply to PinCodeTask3's publishProgress.
 */
package obsania.wallet;

class ReplyProgressRelay implements ProgressListener {

    final PinCodeTask3 task;

    ReplyProgressRelay(PinCodeTask3 task) {
        this.task = task;
    }

    @Override
    public void onProgress(String data) {
        task.publishProgress(data);

    }
}
