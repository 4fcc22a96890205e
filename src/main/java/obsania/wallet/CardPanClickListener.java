/*
 * Confirms a card dialog for MyCards. It rejects a PAN shorter than 16 characters with a message.
 * Otherwise it shows a non-cancelable spinner, starts a CardsRequest thread with the PAN and the
 * typed card name, and schedules a MyCardsCancelRunnable 15 seconds later.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.EditText;

class CardPanClickListener implements DialogInterface.OnClickListener {
    private final MyCards cards;
    private final EditText panInput;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The PAN comes from the static list on WalletHomeFragment at cards.selectedIndex, so that
        // list must hold an entry at that index. The text typed into panInput becomes the card
        // name.
        String pan = WalletHomeFragment.pendingItemsFourth.get(cards.selectedIndex).toString();
        String cardName = panInput.getText().toString();
        cards.getClass();
        if (pan.length() < 16) {
            cards.messageHelper.showMessage("Неверный формат PAN карты", "", cards.activity);
            return;
        }

        cards.progressDialog = new ProgressDialog(cards.activity);
        cards.progressDialog.setMessage("Загрузка...");
        cards.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        cards.progressDialog.show();
        cards.progressDialog.setCancelable(false);

        Thread request = new Thread(new CardsRequest(cards, pan, cardName));
        request.start();

        MyCardsCancelRunnable cancel = new MyCardsCancelRunnable(cards);
        Handler cancelHandler = new Handler();
        // The no-argument Handler posts to the thread running onClick. This listener never removes
        // the runnable, so it fires 15000 ms later even if the request has already finished.
        cancelHandler.postDelayed(cancel, 15000);
    }

    CardPanClickListener(MyCards cards, EditText panInput) {
        this.cards = cards;
        this.panInput = panInput;
    }
}
