/*
 * Forwards each progress string it receives to BillsXmlTask's publishProgress, so updates reach
 * that task's progress handler.
 */
package obsania.wallet;

class ProgressRelay4 implements ProgressListener {
    final BillsXmlTask task;

    ProgressRelay4(BillsXmlTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(String str) {
        task.publishProgress(str);
    }
}
