package obsania.wallet;

import android.util.Log;

/**
 * Deletes one template on the server (OCSHD); the reply carries the remaining templates, which
 * ShablonTask stores and shows as it does for OCSHB.
 */
class ShablonRequestRunnable implements Runnable {
    final WalletShablon shablon;
    final String articul;
    final String phone;

    ShablonRequestRunnable(WalletShablon walletShablon, String articul, String phone) {
        this.shablon = walletShablon;
        this.articul = articul;
        this.phone = phone;
    }

    public void run() {
        try {
            shablon.searchText = "OCSHD" + shablon.preferences.getString("phone", "") + "$|$"
                    + shablon.preferences.getString("pass", "") + "$|$"
                    + shablon.preferences.getString("pincode", "") + "$|$" + articul + "$|$" + phone + "##";
            new ShablonTask(shablon).execute("");
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (shablon.listHelper == null && shablon.progressDialog != null) {
                shablon.progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("Error ", e.toString());
        }
    }
}
