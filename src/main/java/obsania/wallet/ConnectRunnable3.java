/*
 * Sends a phone-based request through WalletOperationTcpTask for the operation screen. If no data
 * helper has appeared half a second later, it reports a connection error.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class ConnectRunnable3 implements Runnable {

    final WalletOperationRefreshListener host;


    ConnectRunnable3(WalletOperationRefreshListener host){
        super();

        this.host = host;

    }






    public void run() {
        try {

            host.operation.phoneValue = "";

            // The command is the fixed prefix, then the saved phone (empty if none saved), then a
            // closing "##". It is stored on the screen object that the task receives.
            host.operation.phoneValue = "OCOPR"+host.operation.prefs.getString("phone","")+"##";


            WalletOperationTcpTask operationtask = new WalletOperationTcpTask(host.operation);

            operationtask.execute(new String[]{""});

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A null dataHelper after the 500 ms pause counts as a failed connection: an error
            // toast is shown, the progress dialog is closed and the thread pauses for 2 s.
            if(host.operation.dataHelper == null)

            {
                Toast.makeText(host.operation,R.string.errorconnect,Toast.LENGTH_LONG).show();
                host.operation.progressDialog.dismiss();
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
