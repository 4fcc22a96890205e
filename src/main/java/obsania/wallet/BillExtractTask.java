/*
 * Fetches a bill statement over TCP and fills the host activity's parallel item lists from each
 * reply. doInBackground stops any client the host still holds, builds a new TcpClient from the
 * stored address and port with the host's currentName, and sends the request. Each reply the
 * client reports goes through publishProgress to onProgressUpdate on the UI thread. There it
 * becomes a comment dialog, a rebuilt record list or an error row. Every branch ends by giving the
 * list view a fresh BillExtractAdapter, and the host's lists, dialog and client are state that
 * every reply rewrites.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import com.android.tools.r8.GeneratedOutlineSupport;


public class BillExtractTask extends AsyncTask<String, String, String>

{
    final WalletBillExtract extract;
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Drops the first six characters of the reply, and every check below reads only the rest;
        // a reply shorter than six characters throws here.
        String response = values[0].substring(6);

        TagExtractor extractor = GeneratedOutlineSupport.parseResponse("result", response);

        // a reply beginning with result code 10 carries the records
        if (response.length() > 19 && response.substring(0, 19).equals("<result>10</result>"))

        {

            // When the host has set currentComment to "ok" or "no", the reply only carries a
            // message. It is shown from the coment tag and currentComment is reset, so the next
            // code-10 reply is read as records; the lists keep their old entries.
            if (extract.currentComment.equals("ok")||extract.currentComment.equals("no")) {

                extract.billAdapter.stopClient();
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(extract);
                final androidx.appcompat.app.AlertDialog timeDialog = dialogBuilder.create();

                timeDialog.setMessage(extractor.extractTag("coment", response, ""));

                timeDialog.setButton(-1, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface timeChooserDialog, int which) {
                        timeChooserDialog.dismiss();
                    }
                });
                timeDialog.show();
                // The buttons exist only once show() has run, so the colours are set after it.
                timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
                timeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
                timeDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
                extract.progressDialog.dismiss();
                extract.currentComment = "";
            } else {
                // Otherwise the five lists are emptied and refilled with one entry per record, so
                // the same index in each list refers to the same record.
                extract.billAdapter.stopClient();
                extract.pendingItems.clear();
                extract.historyItems.clear();
                extract.filteredItems.clear();
                extract.rowItems.clear();
                extract.cachedItems.clear();
                // The records are the pieces the helper splits on "@!@", taken from what
                // clearAndFind returns for sectionItems, the reply and the 19-character header.
                String[] stats = GeneratedOutlineSupport.splitFrom(response, GeneratedOutlineSupport.clearAndFind(extract.sectionItems, response, "<result>10</result>", 19), "@!@");

                TagExtractor extractor2 = new TagExtractor();
                String itemValue;
                // The update step is a helper call that receives the tag "t", the current record,
                // sectionItems and the index, and returns the next index; the loop runs until that
                // value reaches stats.length.
                for (int f = 0; f < stats.length; f = GeneratedOutlineSupport.addTagAndAdvance(extractor2, "t", itemValue, "", extract.sectionItems, f, 1)) {
                    itemValue = stats[f].toString();

                    // Tags go to lists by code, not by variable name: t to cachedItems, d to
                    // historyItems, a to pendingItems, c to rowItems and b to filteredItems.
                    String objectValue = extractor2.extractTag("t", itemValue, "");
                    String amountValue = extractor2.extractTag("d", itemValue, "");
                    String currencyValue = extractor2.extractTag("a", itemValue, "");
                    String phoneValue = extractor2.extractTag("c", itemValue, "");
                    String coment = extractor2.extractTag("b", itemValue, "");


                    extract.cachedItems.add(objectValue);
                    extract.historyItems.add(amountValue);
                    extract.pendingItems.add(currencyValue);
                    extract.rowItems.add(phoneValue);
                    extract.filteredItems.add(coment);


                }
            }
                extract.progressDialog.dismiss();


        }



        else
        {

            String shortHint = extractor.extractTag("coment", response, "");

            if(shortHint.length() >=1) response=shortHint;
            extract.billAdapter.stopClient();
            extract.progressDialog.dismiss();
            extract.pendingItems.clear();
            extract.historyItems.clear();
            extract.filteredItems.clear();
            extract.rowItems.clear();
            extract.cachedItems.clear();
            // After an error reply, rowItems holds the single entry "error" and the other lists,
            // sectionItems included, are empty.
            extract.rowItems.add("error");
            extract.sectionItems.clear();


        }

        // Every branch reaches this point, so the refresh spinner stops and the list is rebuilt,
        // even after a comment dialog that left the lists unchanged.
        extract.refreshLayout.setRefreshing(false);
        extract.operationList.setAdapter(new BillExtractAdapter(extract, extract));



    }


    public BillExtractTask(WalletBillExtract hostActivity){

        extract = hostActivity;
    }



    @Override
    protected String doInBackground(String... fTypeName) {


        // The earlier client is stopped before a new one is created, so the old connection is not
        // left running alongside it.
        if (extract.billAdapter != null) {
            extract.billAdapter.stopClient();

        }
        extract.billAdapter = null;
        // The port preference must parse as an integer, and this call sits outside the try, so a
        // NumberFormatException here is not caught. The listener's call resolves to the
        // one-argument publishProgress below.
        extract.billAdapter = new TcpClient(extract.prefs.getString("ipaddress", ""), Integer.parseInt(extract.prefs.getString("port", "")), extract.currentName, new ProgressListener() {
            @Override
            public void onProgress(String text) {
                publishProgress(text);
            }
        });

        try {


            // Send failures are logged and the dialog dismissed. Null is returned either way and
            // there is no onPostExecute, so all results arrive through onProgressUpdate.
            extract.billAdapter.sendRequest();

        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);

            extract.progressDialog.dismiss();


        }


        return null;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
