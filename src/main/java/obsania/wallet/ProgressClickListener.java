/*
 * Click listener that shows a spinner tied to the clicked view's context and stores it in the
 * static WalletInCards.progressDialog. It then starts an InCardsRequestTask on a new thread, with
 * this listener as its input.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;

class ProgressClickListener implements View.OnClickListener {

    final ResponseParser parent;
    final String[] items;
    final int index;

    /**
     * Keeps the parser, the item array and the index for later use; the CreditCardsSheet argument
     * is not stored.
     */
    ProgressClickListener(CreditCardsSheet sheet, ResponseParser parser, String[] items,  int index) {
        this.parent = parser;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String sessionClock=WalletInCards.timeStamp;
        WalletInCards.progressDialog = new ProgressDialog(v.getContext());
        WalletInCards.progressDialog.setMessage("Загрузка...");
        WalletInCards.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        WalletInCards.progressDialog.show();
        // Non-cancelable, so the user cannot close the spinner while the worker runs.
        WalletInCards.progressDialog.setCancelable(false);
        InCardsRequestTask worker = new InCardsRequestTask(this);
        new Thread(worker).start();
    }
}
