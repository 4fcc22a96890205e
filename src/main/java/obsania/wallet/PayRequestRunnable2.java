/*
 * Background job that builds a request in PayState.note from stored credentials, the given
 * operation id and saved payment fields, then starts a PayStateTcpTask. Half a second later it
 * checks paymentService. If that is still null, it shows a connection-error toast and closes the
 * progress dialog.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class PayRequestRunnable2 implements Runnable
{
    final String operationId;
    final PayState payActivity;
   PayRequestRunnable2(PayState payState, String recipient)
   {
       payActivity = payState;
       operationId = recipient;
   }

    public void run() {

        try {
            payActivity.note = "";
            // Eight fields are joined by "$|$" and closed with "##": phone, pass, pincode, the id,
            // then summa, articul, inputdate2 and tipe from preferences. Any missing preference
            // becomes an empty field.
            payActivity.note = "OCFAV"+payActivity.preferences.getString("phone","")+"$|$"+payActivity.preferences.getString("pass","")+"$|$"+payActivity.preferences.getString("pincode","")+"$|$"+operationId+"$|$"+payActivity.preferences.getString("summa","")+"$|$"+payActivity.preferences.getString("articul","")+"$|$"+payActivity.preferences.getString("inputdate2","")+"$|$"+payActivity.preferences.getString("tipe","")+"##";


            new PayStateTcpTask(payActivity).execute(new String[]{""});
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A paymentService still null after the wait is taken as a failed connection.
            if (payActivity.paymentService == null )
            {

                Toast.makeText(payActivity,R.string.errorconnect, Toast.LENGTH_LONG).show();
                payActivity.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }  catch (Exception e) {
            // Any other exception is only logged, so no message reaches the user from this path.
            Log.e("Error " , e.toString());
        }

    }

}
