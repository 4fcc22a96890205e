/*
 * On click, shows a non-cancelable spinner on MyCards' activity and starts PaymentStatusRunnable
 * on a worker thread. It then schedules DialogCancelRunnable to run 15 seconds later.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

class ProgressRequestClickListener implements View.OnClickListener
{
    final MyCards cards;

    ProgressRequestClickListener(MyCards cards)
    {
        this.cards = cards;
    }

    public void onClick(View view) {
        cards.progressDialog = new ProgressDialog(cards.activity);
        cards.progressDialog.setMessage("Загрузка...");
        cards.progressDialog.setProgressStyle(0);
        cards.progressDialog.show();
        cards.progressDialog.setCancelable(false);
        new Thread(new PaymentStatusRunnable(this)).start();

        DialogCancelRunnable cancelDialog = new DialogCancelRunnable(this);
        // new Handler() binds to the calling thread's looper; onClick runs on the main thread, so
        // the delayed runnable runs there too.
        Handler handler = new Handler();
        handler.postDelayed(cancelDialog, 15000);

    }
}
