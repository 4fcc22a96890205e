/*
 * Forwards each progress string it receives, unchanged, to the IdentificationTask2's
 * publishProgress.
 */
package obsania.wallet;

class ProgressRelay5 implements ProgressListener {
    final IdentificationTask2 task;

    ProgressRelay5(IdentificationTask2 identificationTask2) {
        task = identificationTask2;
    }

    @Override
    public void onProgress(String str) {
        task.publishProgress(str);
    }
}
