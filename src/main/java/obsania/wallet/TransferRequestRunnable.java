package obsania.wallet;

/** Asks the rate of the chosen transfer (OCCUR with its code); TransferResponseTask opens the instruction. */
class TransferRequestRunnable implements Runnable {
    final WalletTransfer transfer;

    TransferRequestRunnable(WalletTransfer transfer) {
        this.transfer = transfer;
    }

    public void run() {
        transfer.artCode = "OCCUR" + transfer.prefs.getString("phone", "") + "$|$" + transfer.prefs.getString("pass", "") + "$|$"
                + transfer.prefs.getString("pincode", "") + "$|$" + transfer.selectedCode + "##";
        new TransferResponseTask(transfer).execute("");
    }
}
