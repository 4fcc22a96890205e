/*
 * Worker-thread job for a QR payment. It builds a payment request from the stored login
 * preferences, owner.tag and the three constructor values, and stores it in
 * owner.owner.list.pendingValue. It then starts a QrListTask on that list. After 500 ms, if
 * listHelper is still null, it reports a connection error through utilHelper and closes the
 * progress dialog.
 */
package obsania.wallet;

import android.util.Log;

class QrRunnable implements Runnable {

    final AmountDialogListener owner;
    final String firstValue;
    final String secondValue;
    final String lastValue;

    QrRunnable(AmountDialogListener amountDialogListener, String first, String second, String last) {
        this.owner = amountDialogListener;
        this.firstValue = first;
        this.secondValue = second;
        this.lastValue = last;
    }

    @Override
    public void run() {
        try {
            owner.owner.list.pendingValue = "";
            // Phone "5", pass "a", pincode "1", tag "t" and values "x", "y", "z" give
            // "OCPAY5$|$a$|$1$|$t$|$$|$x$|$y$|$CT08$|$z##".
            StringBuilder sb = new StringBuilder();
            sb.append("OCPAY");
            sb.append(owner.owner.list.prefs.getString("phone", ""));
            sb.append("$|$");
            sb.append(owner.owner.list.prefs.getString("pass", ""));
            sb.append("$|$");
            sb.append(owner.owner.list.prefs.getString("pincode", ""));
            sb.append("$|$");
            sb.append(owner.tag);
            sb.append("$|$");
            // The empty field still takes a slot between separators, so the later fields keep
            // their positions.
            sb.append("");
            sb.append("$|$");
            sb.append(firstValue);
            sb.append("$|$");
            sb.append(secondValue);
            sb.append("$|$");
            sb.append("CT08");
            sb.append("$|$");
            sb.append(lastValue);
            sb.append("##");
            owner.owner.list.pendingValue = sb.toString();
            new QrListTask(owner.owner.list).execute("");
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A listHelper that is still null after the wait counts as a failed connection.
            if (owner.owner.list.listHelper == null) {
                owner.owner.list.utilHelper.showError(owner.owner.list.getResources().getString(R.string.errorconnect), "", owner.owner.list);
                owner.owner.list.progressDialog.dismiss();
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("Error ", e.toString());
        }
    }
}
