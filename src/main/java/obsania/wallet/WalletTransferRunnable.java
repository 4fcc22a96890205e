package obsania.wallet;

class WalletTransferRunnable implements Runnable {
   final int index;
   final WalletTransfer transfer;

   WalletTransferRunnable(WalletTransfer transfer, int index) {
      this.transfer = transfer;
      this.index = index;
   }

   public void run() {
      try {
         this.transfer.artCode = "";
         this.transfer.artCode = "OCCUR" + this.transfer.prefs
                 .getString("phone", "") + "$|$" + this.transfer.prefs
                 .getString("pass", "") + "$|$" + this.transfer.prefs
                 .getString("pincode", "") + "$|$" +
                 this.transfer.codes.get(this.index).toString() +
                 "##";
         new TransferResponseTask(this.transfer).execute(new String[]{""});
      } catch (Exception e) {
      }

   }
}
