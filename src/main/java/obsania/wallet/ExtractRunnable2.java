/*
 * Sets the host's phoneValue to a request made of a fixed prefix, the stored phone and "##", and
 * starts an ExtractTask on the host. If dataHelper is still null half a second later, it shows a
 * connection-error toast, dismisses the progress dialog and pauses two seconds; exceptions are
 * logged.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class ExtractRunnable2 implements Runnable
{

    final WalletExtract extract;

    ExtractRunnable2(WalletExtract hostActivity)
    {
        extract = hostActivity;

    }

    @Override
    public void run()
    {
        try {
            extract.phoneValue="";

            extract.phoneValue="OCVPS"+extract.prefs.getString("phone","")+"##";
            new ExtractTask(extract).execute("");

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (extract.dataHelper == null) {
                Toast.makeText(extract, R.string.errorconnect, Toast.LENGTH_LONG).show();

                extract.progressDialog.dismiss();

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        catch (Exception E)
        {
            Log.e("Error ",E.toString());
        }

    }

}
