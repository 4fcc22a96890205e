package obsania.wallet;

import android.widget.Toast;

class OperationRequestRunnable implements Runnable {
    final BillsRefreshListener2 holder;

    OperationRequestRunnable(
            BillsRefreshListener2 listener
    ) {
        this.holder = listener;
    }

    public void run() {
        try {
            OperationsFragment host = holder.host;
            host.phone = "";
            host.phone = "OCOPR" + host.preferences.getString("phone", "") + "$|$" + host.preferences.getString("pass", "") + "$|$" + host.preferences.getString("pincode", "") + "$|$" + host.cardNumbers + "##";
            new WalletTabLoadTask(host).execute(new String[]{""});
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (host.client == null) {
                Toast.makeText(
                        host.getActivity(),
                        R.string.errorconnect,
                        Toast.LENGTH_LONG
                ).show();
                host.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
