package obsania.wallet;

import android.util.Log;

/** Loads a deposit's history: OCDED with the deposit's id, answered into DepositValueTask. */
class DepositValueRunnable implements Runnable {
    final WalletDepositValue depositValue;

    DepositValueRunnable(WalletDepositValue depositValue) {
        this.depositValue = depositValue;
    }

    @Override
    public void run() {
        try {
            depositValue.phoneValue = "OCDED" + depositValue.intent.getStringExtra("id") + "##";
            new DepositValueTask(depositValue).execute("");
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (depositValue.dataHelper == null) {
                depositValue.resultHelper.showError(depositValue.getResources().getString(R.string.errorconnect), "", depositValue);
                depositValue.progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("Error ", e.toString());
        }
    }
}
