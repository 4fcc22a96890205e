/*
 * Forwards each onProgress string to TopUpTask2.publishProgress, turning a listener callback into
 * an AsyncTask progress update.
 */
package obsania.wallet;

class ProgressForwarder9 implements ProgressListener {
    final TopUpTask2 task2;

    ProgressForwarder9(TopUpTask2 task) {
        this.task2 = task;
    }

    @Override
    public void onProgress(String str) {
        this.task2.publishProgress(str);
    }
}
