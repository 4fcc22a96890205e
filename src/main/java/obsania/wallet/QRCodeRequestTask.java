/*
 * Builds an OCPAY request in activity.emptyText and starts a QrRequestTask with the NewQRCode
 * activity. After half a second, a still-null paymentService counts as a failed connection: the
 * errorconnect text is shown and the progress dialog is dismissed. Any exception is logged.
 */
package obsania.wallet;

import android.util.Log;

class QRCodeRequestTask implements Runnable {

    final NewQRCode activity;
    final String amount;
    final String description;

    QRCodeRequestTask(NewQRCode parent, String amountStr, String desc) {
        this.activity = parent;
        this.amount = amountStr;
        this.description = desc;
    }

    @Override
    public void run() {
        try {
            activity.emptyText = "";
            // Field order: phone, pass, pincode, phone again, expiryDate, amount, description, the
            // literal CT07, then timestamp, separated by $|$ and ended with ##.
            activity.emptyText = "OCPAY" + activity.preferences.getString("phone", "") + "$|$" +
                    activity.preferences.getString("pass", "") + "$|$" +
                    activity.preferences.getString("pincode", "") + "$|$" +
                    activity.preferences.getString("phone", "") + "$|$" +
                    activity.expiryDate + "$|$" +  amount + "$|$" +
                    description  + "$|$" +
                    "CT07$|$" + activity.timestamp+ "##";

            // execute returns at once, so the 500 ms sleep below is the only wait before
            // paymentService is checked.
            new QrRequestTask(activity).execute(new String[]{""});

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (activity.paymentService == null) {
                // Реакция на не установленное соединения
                activity.messageDialog.showError(activity.getResources().getString(R.string.errorconnect), "", activity);
                activity.progressDialog.dismiss();
                try {
                    // Sleeps two more seconds after the error is reported, holding only this
                    // worker thread.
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
