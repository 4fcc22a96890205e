/*
 * Passes each progress message it receives straight to the owning SmsConnectTask's
 * publishProgress.
 */
package obsania.wallet;

class CardProgressForwarder implements ProgressListener {
    final SmsConnectTask task;

    @Override
    public void onProgress(String s) {
        task.publishProgress(s);
    }

    CardProgressForwarder(SmsConnectTask hostActivity) {
        task = hostActivity;
    }
}
