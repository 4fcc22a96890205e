/*
 * Passes every progress string on, unchanged, to the ExpressCardTask's publishProgress.
 */
package obsania.wallet;

class TaskProgressRelay2 implements ProgressListener {
    final ExpressCardTask task;

    TaskProgressRelay2(ExpressCardTask cardTask) {
        task = cardTask;
    }

    @Override
    public void onProgress(String str) {
        task.publishProgress(str);
    }
}
