/*
 * Passes each string received in onProgress straight to the BillsIncomeTask's publishProgress.
 */
package obsania.wallet;

class WalletProgressRelay implements ProgressListener {
    final BillsIncomeTask task;

    WalletProgressRelay(BillsIncomeTask billsIncomeProviderTask) {
        task = billsIncomeProviderTask;

    }

    public void onProgress(String progress) {
        task.publishProgress(progress);
    }
}
