package obsania.wallet;

class ProgressForwarderUp implements ProgressListener {
    final NonPayLoadTask task;

    ProgressForwarderUp(NonPayLoadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(String progress) {
        task.publishProgress(progress);
    }
}
