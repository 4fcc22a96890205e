/*
 * ProgressListener that forwards each progress string to the given MyCardsLoadTask through its
 * publishProgress(String) overload.
 */
package obsania.wallet;

class ProgressPublisher3 implements ProgressListener {

    ProgressPublisher3(MyCardsLoadTask myCardsLoadTask) {
        task = myCardsLoadTask;
    }

    final MyCardsLoadTask task;

    @Override
    public void onProgress(String progress) {
        task.publishProgress(progress);
    }
}
