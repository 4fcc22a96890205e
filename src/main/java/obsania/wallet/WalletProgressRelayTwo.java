/*
 * Passes each string received in onProgress straight to the BillExtractTask's publishProgress.
 */
package obsania.wallet;

class WalletProgressRelayTwo implements ProgressListener {
    final BillExtractTask task;

    WalletProgressRelayTwo(BillExtractTask billExtractProviderTask) {
        task = billExtractProviderTask;

    }

    public void onProgress(String progress) {
        task.publishProgress(progress);
    }
}
