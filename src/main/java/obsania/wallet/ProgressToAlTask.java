package obsania.wallet;

class ProgressToAlTask implements ProgressListener {
    final ContactsLoadTask task;

    ProgressToAlTask(ContactsLoadTask  contactsloadtask) {
        task = contactsloadtask;
    }

    @Override
    public void onProgress(String s) {
        task.publishProgress(s);
    }
}
