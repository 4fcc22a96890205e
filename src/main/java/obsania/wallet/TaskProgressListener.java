/*
 * ProgressListener that passes each message to its PinCodeTask2 through that task's
 * publishProgress.
 */
package obsania.wallet;

class TaskProgressListener implements ProgressListener {

    final PinCodeTask2 task;

    TaskProgressListener(PinCodeTask2 parentTask) {
        task = parentTask;
    }

    @Override
    public void onProgress(String message) {
        task.publishProgress(message);
    }
}
