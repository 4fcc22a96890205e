package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class BillsIncomeRequestRunnable implements Runnable {
    final IncomeRefreshListener holder;

    BillsIncomeRequestRunnable(
            IncomeRefreshListener listener
    ) {
        this.holder = listener;
    }

    public void run() {
        try {
            WalletTabBillsIncome income = holder.income;
            income.query = "";
            income.query = "OCIBL" + income.preferences.getString("phone", "") + "$|$" + income.preferences.getString("pass", "") + "$|$" + income.preferences.getString("pincode", "") + "$|$" + income.preferences.getString("phone", "") + "##";
            new BillsIncomeTask(income).execute(new String[]{""});
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (income.listHelper == null) {
                Toast.makeText(
                        income.hostActivity,
                        R.string.errorconnect,
                        Toast.LENGTH_LONG
                ).show();
                income.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception ex) {
            Log.e("Error ", ex.toString());
        }
    }
}
