package obsania.wallet;

class MenuHomeProgressForwarder implements ProgressListener {
    final MenuHomeConnectTask task;

    MenuHomeProgressForwarder(MenuHomeConnectTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(String reply) {
        task.publishProgress(reply);
    }
}
