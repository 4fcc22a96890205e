package obsania.wallet;

class ResponseProgressForwarder implements ProgressListener {
    final ServerResponseTask task;

    ResponseProgressForwarder(ServerResponseTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(String progress) {
        task.publishProgress(progress);
    }
}
