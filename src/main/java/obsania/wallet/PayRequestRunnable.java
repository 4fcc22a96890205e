package obsania.wallet;

import android.util.Log;

class PayRequestRunnable implements Runnable {
final PinDialogClickListener holder;
PayRequestRunnable(PinDialogClickListener listenerRef) {
    holder=listenerRef;
}

@Override
public void run() {
     try {
                    holder.holder.topUp.requestData = "";
                    holder.holder.topUp.requestData = "OCPAY"
                            + holder.holder.topUp.prefs.getString("phone", "")
                            + "$|$" + holder.holder.topUp.prefs.getString("pass", "")
                            + "$|$" + holder.holder.topUp.prefs.getString("pincode", "")
                            + "$|$" + holder.holder.topUp.prefs.getString("phone", "") + "$|$$" + "|$"
                            + holder.input.getText().toString() + "$|$VISA, Master Card, MIR$|$"
                            + "124$|$"
                            + holder.holder.topUp.transactionDate+"##";
                    new TopUpTask2(holder.holder.topUp).execute("");
             try { //Wait answer from server
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (holder.holder.topUp.serverConnection == null) {
            holder.holder.topUp.dialogHelper.showError(holder.holder.topUp.getResources().getString(R.string.errorconnect), "",holder.holder.topUp.activity);
            holder.holder.topUp.progressDialog.dismiss();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        }catch(Exception ex){
            Log.e("Error ",""+ex.toString());
        }
}

}
