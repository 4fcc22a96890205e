package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

/** "ДА" of the block-card question: blocks the card text (its PAN) with PhoneRequestRunnable under a progress dialog. */
class LoadingDialogClickListener implements DialogInterface.OnClickListener {
    final MyCards owner;
    final String text;

    LoadingDialogClickListener(MyCards owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.progressDialog = new ProgressDialog(owner.activity);
        owner.progressDialog.setMessage("Загрузка...");
        owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        owner.progressDialog.show();
        owner.progressDialog.setCancelable(false);
        new Thread(new PhoneRequestRunnable(this)).start();
        new Handler().postDelayed(new CancelDialogRunnable3(this), 15000);
    }
}
