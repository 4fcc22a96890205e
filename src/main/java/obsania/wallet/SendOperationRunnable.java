/*
 * Sends an operation request for the detail screen reached through the host listener. It builds a
 * message from four saved preferences and starts a TcpTask. After 500 ms, if operationHelper is
 * still null, it shows a connection error, dismisses the progress dialog and pauses 2 seconds.
 */
package obsania.wallet;

import android.util.Log;

class SendOperationRunnable implements Runnable
{

    final LoadDetailClickListener host;

    SendOperationRunnable(LoadDetailClickListener e)
    {
        host = e;
    }

    public void run()
    {

            try
            {
                host.detail.statusText = "";
                // The phone, pass, pincode and tranid preferences follow "OCJCL", are joined by
                // "$|$" and end with "##". With values "1", "2", "3" and "4" this gives
                // "OCJCL1$|$2$|$3$|$4##".
                host.detail.statusText = "OCJCL" + host.detail.prefs.getString("phone", "") + "$|$" + host.detail.prefs.getString("pass", "") + "$|$" + host.detail.prefs.getString("pincode", "") + "$|$" + host.detail.prefs.getString("tranid", "") + "##";
                new TcpTask(host.detail).execute(new String[]{""});

                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                if (host.detail.operationHelper == null)
                {
                    host.detail.walletHelper.showError(host.detail.getResources().getString(R.string.errorconnect), "", host.detail.activityRef);
                    host.detail.progressDialog.dismiss();
                    try
                    {
                        Thread.sleep(2000);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e)
            {
                Log.e("Error ", e.toString());
            }
        }
    }
