/*
 * Runs off the UI thread to request a bill's details. It builds the request string from the
 * intent's bill extra into the activity's currentName and starts BillExtractTask. After waiting
 * half a second, if the activity still has no billAdapter, it shows a connection error and
 * dismisses the progress dialog.
 */
package obsania.wallet;

import android.util.Log;

class BillExtractRequestRunnable implements Runnable {
	final WalletBillExtract j;

  BillExtractRequestRunnable(WalletBillExtract j) {
	super();
	this.j = j;
  }

    @Override
    public void run() {

      try {
        j.currentName = "";
        String billId = j.intent.getStringExtra("bill");
        // With bill extra 42 the request reads OCVPB42##; a missing extra gives OCVPBnull##,
        // because Java string concatenation turns null into "null".
        j.currentName = "OCVPB" + billId + "##";
        new BillExtractTask(j).execute("");
        try {
          Thread.sleep(500);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        // A null adapter after the wait is the only failure signal checked; any exception from
        // these steps is only logged.
        if (j.billAdapter == null) {
          j.helper.showError(
              j.getResources().getString(R.string.errorconnect),
              "", j);
          j.progressDialog.dismiss();
          try {
            Thread.sleep(2000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      } catch (Exception e) {
        Log.e("Error ", e.toString());
      }
    }
}
