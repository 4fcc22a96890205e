package obsania.wallet;

class ContactsResponseCallback implements ProgressListener {
    final AllContactsLoadTask task;

    // The task's own parameters come along with it; only the reply is passed on.
    ContactsResponseCallback(AllContactsLoadTask task, String[] params) {
        this.task = task;
    }

    @Override
    public void onProgress(String progress) {
        task.publishProgress(progress);
    }
}
