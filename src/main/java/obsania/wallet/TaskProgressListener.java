package obsania.wallet;

class TaskProgressListener implements ProgressListener {

    final PinSubmitTask task;

    TaskProgressListener(PinSubmitTask parentTask) {
        task = parentTask;
    }

    @Override
    public void onProgress(String message) {
        task.publishProgress(message);
    }
}
