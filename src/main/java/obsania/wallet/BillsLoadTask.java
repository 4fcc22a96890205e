package obsania.wallet;

import android.util.Log;

/**
 * Deletes one issued bill (OCDBL with the bill's number); the reply is the list again.
 */
class BillsLoadTask implements Runnable {
    final WalletTabBills bills;
    final String articul;

    BillsLoadTask(WalletTabBills bills, String articul) {
        this.bills = bills;
        this.articul = articul;
    }

    @Override
    public void run() {
        try {
            bills.searchText = "OCDBL" + bills.preferences.getString("phone", "") + "$|$" + bills.preferences.getString("pass", "") + "$|$" + bills.preferences.getString("pincode", "") + "$|$" + articul + "##";
            new BillsTask(bills).execute("");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (bills.listHelper == null) {
                bills.helper.showError(bills.getResources().getString(R.string.errorconnect), "", bills.hostActivity);
                bills.progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("Error ", e.toString());
        }
    }
}
