/*
 * Forwards each progress message it receives to the owning PaymentStatusTask2 through
 * publishProgress.
 */
package obsania.wallet;

class SecondaryProgressListener implements ProgressListener{

    final PaymentStatusTask2 task;

    SecondaryProgressListener(PaymentStatusTask2 task){
        super();

        this.task = task;

    }

    @Override
    public void onProgress(String message) {


        task.publishProgress(message);

    }
}
