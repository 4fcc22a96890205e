/*
 * Requests a bill list for the income bills tab, using the saved phone, password and pin plus an
 * extra value. If the tab still has no list helper half a second after BillsIncomeTask starts, it
 * reports a connection error.
 */
package obsania.wallet;

import android.util.Log;

class IncomeBillRequestRunnable implements Runnable{

    final WalletTabBillsIncome income;

    final String extra;

    /**
     * Chooses between the two request prefixes. Because it is a boxed Boolean, a null value throws
     * on unboxing and ends in the logging catch.
     */
    final Boolean bankFlag;



    IncomeBillRequestRunnable(WalletTabBillsIncome income,Boolean bankFlag,String extra){
        super();

        this.income = income;

        this.bankFlag = bankFlag;

        this.extra = extra;


    }

    @Override
    public void run() {
        try {

            income.query = "";

            if(bankFlag) income.query = "OCFBL"+income.preferences.getString("phone","")+"$|$"+
                    income.preferences.getString("pass","")+"$|$"+income.preferences.getString("pincode","")+"$|$"+extra+"##";
            else income.query = "OCDBL"+income.preferences.getString("phone","")+"$|$"+
                    income.preferences.getString("pass","")+"$|$"+income.preferences.getString("pincode","")+"$|$"+extra+"##";



            BillsIncomeTask dataTask = new BillsIncomeTask(income);

            dataTask.execute("");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A listHelper that is still null counts as a failed connection: the message is shown,
            // the progress dialog is dismissed and the thread pauses for 2 s.
            if(income.listHelper == null)

            {

                income.helper.showMessage(income.getResources().getString(R.string.errorconnect),"",income.hostActivity);

                income.progressDialog.dismiss();

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }





        } catch (Exception e) {


            Log.e("Error rrrr", e.toString());


        }


    }
}
