/*
 * Forwards each progress message it receives to the owning CardPaymentTask through
 * publishProgress.
 */
package obsania.wallet;

class WalletProgressListener implements ProgressListener{

    final CardPaymentTask task;

    WalletProgressListener(CardPaymentTask task){
        super();

        this.task = task;

    }

    @Override
    public void onProgress(String message) {


        task.publishProgress(message);

    }
}
