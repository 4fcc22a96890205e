package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;
import com.android.tools.r8.GeneratedOutlineSupport;


public class WalletOperationTcpTask extends AsyncTask {
    final WalletOperation operation;

    public WalletOperationTcpTask(final WalletOperation operation) {
        this.operation = operation;
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        final String[] args = (String[])params;
        if (this.operation.dataHelper != null) {
            this.operation.dataHelper.getClass();
        }
        this.operation.dataHelper = null;
        this.operation.dataHelper = new TcpClient(operation.prefs.getString("ipaddress", ""), Integer.parseInt(operation.prefs.getString("port", "")), operation.phoneValue, new SecondTaskProgressRelay(this));
        try {
            this.operation.dataHelper.sendRequest();
        }
        catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            this.operation.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(final Object[] values) {
        final String[] args = (String[])values;
        super.onProgressUpdate(args);
        final String arg = args[0].substring(6);
        if (arg.startsWith("<result>10</result>")) {
            this.operation.articuls.clear();
            this.operation.articulNames.clear();
            this.operation.tranIds.clear();
            this.operation.operationValues.clear();
            this.operation.tpValues.clear();
            this.operation.sums.clear();
            this.operation.postSums.clear();
            this.operation.notes.clear();
            this.operation.comments.clear();
            this.operation.statuses.clear();
            this.operation.inputDates.clear();
            this.operation.hardwareTypes.clear();
            final String[] rowTexts = GeneratedOutlineSupport.splitFrom(arg, GeneratedOutlineSupport.clearAndFind(this.operation.operationTypes, arg, "<result>10</result>", 19), "@!@");
            final TagExtractor tagExtractor = new TagExtractor();
            final String tagValue = "";
            final String rowTagName = "h";
            int i = 0;
            while (i < rowTexts.length) {
                final String rowContent = rowTexts[i].toString();
                this.operation.articuls.add(tagExtractor.extractTag("ar", rowContent, tagValue));
                this.operation.operationTypes.add(tagExtractor.extractTag("p", rowContent, tagValue));
                this.operation.accountBills.add(tagExtractor.extractTag("a", rowContent, tagValue));
                this.operation.tranIds.add(tagExtractor.extractTag("c", rowContent, tagValue));
                this.operation.operationValues.add(tagExtractor.extractTag("t", rowContent, tagValue));
                this.operation.articulNames.add(tagExtractor.extractTag("n", rowContent, tagValue));
                this.operation.sums.add(tagExtractor.extractTag("s", rowContent, tagValue));
                this.operation.tpValues.add(tagExtractor.extractTag("tp", rowContent, tagValue));
                this.operation.postSums.add(tagExtractor.extractTag("sp", rowContent, tagValue));
                this.operation.notes.add(tagExtractor.extractTag("nt", rowContent, tagValue));
                this.operation.comments.add(tagExtractor.extractTag("ct", rowContent, tagValue));
                this.operation.statuses.add(tagExtractor.extractTag("st", rowContent, tagValue));
                this.operation.inputDates.add(tagExtractor.extractTag("i", rowContent, tagValue));
                i = GeneratedOutlineSupport.addTagAndAdvance(tagExtractor, rowTagName, rowContent, tagValue, this.operation.hardwareTypes, i, 1);
            }
        }
        else {
            final String uppercase = arg.toUpperCase();
            final String tagName = "coment".toUpperCase();
            String s = "";
            final int indexOfTagStart = GeneratedOutlineSupport.indexOfTag("<", tagName, ">", uppercase);
            if (indexOfTagStart > -1) {
                final int endedIndex = GeneratedOutlineSupport.indexOfTagFrom("</", tagName, ">", uppercase, indexOfTagStart);
                if (endedIndex > -1 && GeneratedOutlineSupport.tagContentLength(tagName, indexOfTagStart, 2, endedIndex) != 0) {
                    s = GeneratedOutlineSupport.tagContent(tagName, indexOfTagStart, 2, arg, endedIndex);
                }
            }
            if (s.length() < 1) {
                s = arg;
            }
            this.operation.resultHelper.f(s, "", this.operation);
            this.operation.dataHelper.getClass();
        }
        this.operation.progressDialog.dismiss();
        this.operation.swipeRefresh.setRefreshing(false);
        this.operation.operationGrid.setAdapter(new OperationAdapter(this.operation, this.operation));
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
