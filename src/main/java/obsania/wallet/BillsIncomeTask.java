/*
 * Loads incoming bills over TCP and turns each reply into rows for the host's grid. doInBackground
 * replaces the host's listHelper with a new TcpClient built from the stored address, port and the
 * host's query, then sends it. Replies come back through publishProgress to onProgressUpdate on
 * the UI thread. The result tag chooses the branch: codes 3 and 5 show the comment as an error,
 * and 5 also clears the lists and starts a follow-up thread. Code 10 rebuilds the six parallel
 * lists from the records, and any other code leaves one error row.
 */
package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

public class BillsIncomeTask extends AsyncTask<String,String,String>

{
final WalletTabBillsIncome income;

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Removes the first six characters; every tag lookup below reads only the remainder.
        String response = values[0].substring(6);

        TagExtractor extractor = new TagExtractor();
        TagExtractor extractor2 = new TagExtractor();

        Log.e("RESPONSE", response);

        // The split runs on the whole reply before the result is checked, so the first piece still
        // holds the result header. For code 10, every piece, that one included, becomes a row.
        String[] stats = response.split("@!@");


        if (extractor.extractTag("result",response,"").equals("3"))
        {
            income.progressDialog.dismiss();
            income.helper.showError(extractor.extractTag("coment",response,""),"",income);

        } else
        if (extractor.extractTag("result",response,"").equals("5"))
        {
            income.progressDialog.dismiss();
            income.helper.showError(extractor.extractTag("coment",response,""),"",income);
            income.allArticuls.clear();
            income.allTypeCodes.clear();
            income.allSums.clear();
            income.allPhones.clear();
            income.articuls.clear();
            income.sums.clear();
            // The thread starts after the lists have been emptied, and the grid below is still
            // reset with those empty lists.
            Thread registerThread2 = new Thread(new IncomeRunnable(this));
            registerThread2.start();
        }
        else
        {
            if (extractor.extractTag("result",response,"").equals("10"))
            {

                income.allArticuls.clear();
                income.allTypeCodes.clear();
                income.allSums.clear();
                income.allPhones.clear();
                income.articuls.clear();
                income.sums.clear();


                for (int f = 0; f < stats.length; f++) {
                    String itemValue = stats[f].toString();

                    // Tags go to lists by code: i to allArticuls, a to allTypeCodes, p to allSums,
                    // c to allPhones, t to articuls and d to sums, so all six lists grow together.
                    String articul = extractor2.extractTag("i", itemValue, "");
                    String typecode = extractor2.extractTag("a", itemValue, "");
                    String sum = extractor2.extractTag("p", itemValue, "");
                    String phone = extractor2.extractTag("c", itemValue, "");
                    String descriptionstring = extractor2.extractTag("t", itemValue, "");
                    String datestring = extractor2.extractTag("d", itemValue, "");


                    income.allArticuls.add(articul);
                    income.allTypeCodes.add(typecode);
                    income.allSums.add(sum);
                    income.allPhones.add(phone);
                    income.articuls.add(descriptionstring);
                    income.sums.add(datestring);


                }
            }
            else
            {
                income.allArticuls.clear();
                income.allTypeCodes.clear();
                income.allSums.clear();
                income.allPhones.clear();
                income.articuls.clear();
                income.sums.clear();

                // The placeholder row keeps all six lists the same length. allSums holds "error",
                // and allTypeCodes holds the coment tag, or the whole reply when that tag is
                // empty.
                String shortHint = extractor.extractTag("coment",response,"");

                if (shortHint.length()>=1) response=shortHint;

                income.allArticuls.add("");
                income.allTypeCodes.add(response);
                income.allPhones.add("");
                income.articuls.add("");
                income.sums.add("");
                income.allSums.add("error");

            }

            // This dismissal covers code 10 and the fallback; codes 3 and 5 already dismissed the
            // dialog above.
            income.progressDialog.dismiss();
        }

        income.swipeRefresh.setRefreshing(false);

        // Every branch rebuilds the grid, so after code 3 it shows the lists unchanged.
        income.grid.setAdapter(new BillsAdapterHolder(income,income.hostActivity));

    }


    public BillsIncomeTask(WalletTabBillsIncome hostActivity){


        income = hostActivity;
    }



    @Override
    protected String doInBackground(String... fTypeName) {


        if (income.listHelper != null) {
            income.listHelper.stopClient();

        }
        income.listHelper = null;
        // The port must parse as an integer, and this call is outside the try. The listener's call
        // resolves to the one-argument publishProgress below.
        income.listHelper = new TcpClient(income.preferences.getString("ipaddress",""), Integer.parseInt(income.preferences.getString("port","")), income.query, new ProgressListener() {
            @Override
            public void onProgress(String text) {
                publishProgress(text);
            }
        });

        try {


            // Send failures are logged and the dialog dismissed. Null is always returned, so
            // results arrive only through onProgressUpdate.
            income.listHelper.sendRequest();

        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);

            income.progressDialog.dismiss();


        }


        return null;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
