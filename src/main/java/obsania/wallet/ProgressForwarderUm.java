package obsania.wallet;

class ProgressForwarderUm implements ProgressListener {
    final QrListTask task;

    ProgressForwarderUm(QrListTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(String progress) {
        task.publishProgress(progress);
    }
}
