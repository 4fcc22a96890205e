package obsania.wallet;

import android.os.AsyncTask;
import com.android.tools.r8.GeneratedOutlineSupport;


public class WalletTabLoadTask extends AsyncTask<String, String, TcpClient> {
    final OperationsFragment operationsFragment;

    public WalletTabLoadTask(OperationsFragment operationsFragment) {
        this.operationsFragment = operationsFragment;
    }

    @Override
    protected TcpClient doInBackground(String... params) {
        if (this.operationsFragment.client != null) {
            this.operationsFragment.client.getClass();
        }

        this.operationsFragment.client = null;
        this.operationsFragment.client = new TcpClient(this.operationsFragment.preferences.getString("ipaddress", ""), Integer.parseInt(this.operationsFragment.preferences.getString("port", "")), this.operationsFragment.phone, new OperationsProgressForwarder(this));

        try {
            this.operationsFragment.client.sendRequest();
        } catch (Exception e) {
            this.operationsFragment.progressDialog.dismiss();
        }
        return null;
    }

    @Override // android.os.AsyncTask
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        String buffer = values[0].substring(6);
        if (buffer.startsWith("<result>10</result>")) {
            this.operationsFragment.articuls.clear();
            this.operationsFragment.articulNames.clear();
            this.operationsFragment.tranIds.clear();
            this.operationsFragment.codes.clear();
            this.operationsFragment.tps.clear();
            this.operationsFragment.sums.clear();
            this.operationsFragment.postSums.clear();
            this.operationsFragment.notes.clear();
            this.operationsFragment.statuses.clear();
            this.operationsFragment.inputDates.clear();
            this.operationsFragment.hardwareTypes.clear();
            String outTag = "h";
            String[] xmlItems = GeneratedOutlineSupport.splitFrom(buffer, GeneratedOutlineSupport.clearAndFind(this.operationsFragment.operationTypes, buffer, "<result>10</result>", 19), "@!@");
            TagExtractor extractor = new TagExtractor();
            String item;
            for (int j = 0; j < xmlItems.length; j = GeneratedOutlineSupport.addTagAndAdvance(extractor, outTag, item, "", this.operationsFragment.hardwareTypes, j, 1)) {
                item = xmlItems[j].toString();

                String articul = extractor.extractTag("ar", item, "");

                this.operationsFragment.articuls.add(articul);
                String articulType = extractor.extractTag("p", item, "");

                this.operationsFragment.operationTypes.add(articulType);

                String account = extractor.extractTag("a", item, "");

                this.operationsFragment.accountBills.add(account);
                String tran = extractor.extractTag("c", item, "");

                this.operationsFragment.tranIds.add(tran);
                String code = extractor.extractTag("t", item, "");

                this.operationsFragment.codes.add(code);
                String articul_name = extractor.extractTag("n", item, "");

                this.operationsFragment.articulNames.add(articul_name);
                String articulSum = extractor.extractTag("s", item, "");

                this.operationsFragment.sums.add(articulSum);
                String tpName = extractor.extractTag("tp", item, "");

                this.operationsFragment.tps.add(tpName);
                String postSum = extractor.extractTag("sp", item, "");

                this.operationsFragment.postSums.add(postSum);
                String note = extractor.extractTag("nt", item, "");

                this.operationsFragment.notes.add(note);
                String articulStatus = extractor.extractTag("st", item, "");

                this.operationsFragment.statuses.add(articulStatus);
                String dateInput = extractor.extractTag("i", item, "");

                this.operationsFragment.inputDates.add(dateInput);

            }

        } else {
            this.operationsFragment.articuls.clear();
            this.operationsFragment.articulNames.clear();
            this.operationsFragment.tranIds.clear();
            this.operationsFragment.codes.clear();
            this.operationsFragment.tps.clear();
            this.operationsFragment.sums.clear();
            this.operationsFragment.postSums.clear();
            this.operationsFragment.notes.clear();
            this.operationsFragment.statuses.clear();
            this.operationsFragment.inputDates.clear();
            this.operationsFragment.hardwareTypes.clear();
            this.operationsFragment.operationTypes.clear();
            String testMessage = buffer.toUpperCase();
            String tag = "coment".toUpperCase();
            int openTagIndex = GeneratedOutlineSupport.indexOfTag("<", tag, ">", testMessage);
            String xMsg = "";
            if (openTagIndex > -1) {
                int closeTagIndex = GeneratedOutlineSupport.indexOfTagFrom("</", tag, ">", testMessage, openTagIndex);
                if (closeTagIndex > -1) {
                    int eq = GeneratedOutlineSupport.tagContentLength(tag, openTagIndex, 2, closeTagIndex);
                    if (eq != 0) {
                        xMsg = GeneratedOutlineSupport.tagContent(tag, openTagIndex, 2, buffer, closeTagIndex);
                    }
                }
            }
            if (xMsg.length() < 1) xMsg = buffer;

            this.operationsFragment.articuls.add("error");
            this.operationsFragment.operationTypes.add("");
            this.operationsFragment.accountBills.add("");
            this.operationsFragment.tranIds.add("");
            this.operationsFragment.codes.add("");
            this.operationsFragment.articulNames.add("");
            this.operationsFragment.sums.add("");
            this.operationsFragment.tps.add("");
            this.operationsFragment.postSums.add("");
            this.operationsFragment.notes.add("");
            this.operationsFragment.statuses.add("");
            this.operationsFragment.inputDates.add(xMsg);
            this.operationsFragment.hardwareTypes.add("");
            this.operationsFragment.client.getClass();
        }

        this.operationsFragment.progressDialog.dismiss();
        this.operationsFragment.swipeRefresh.setRefreshing(false);
        this.operationsFragment.gridView.setAdapter(new OperationsAdapter(this.operationsFragment, this.operationsFragment.getContext()));
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
