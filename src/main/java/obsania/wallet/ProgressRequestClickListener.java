package obsania.wallet;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

class ProgressRequestClickListener implements View.OnClickListener
{
    final MyCards myCards;

    ProgressRequestClickListener(MyCards cards)
    {
        myCards = cards;
    }

    public void onClick(View view) {
        myCards.progressDialog = new ProgressDialog(myCards.activity);
        myCards.progressDialog.setMessage("Загрузка...");
        myCards.progressDialog.setProgressStyle(0);
        myCards.progressDialog.show();
        myCards.progressDialog.setCancelable(false);
        new Thread(new PaymentStatusRunnable(this)).start();

        DialogCancelRunnable passCancel = new DialogCancelRunnable(this);
        Handler handPassDiler = new Handler();
        handPassDiler.postDelayed(passCancel, 15000);

    }
}
