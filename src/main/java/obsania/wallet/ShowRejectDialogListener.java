package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Asks before closing a deposit from the list; OK sends the close through DepositRequestRunnable. */
class ShowRejectDialogListener implements View.OnClickListener {
    final DepositListAdapter adapter;
    final int position;

    ShowRejectDialogListener(DepositListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final WalletDepositList list = adapter.owner;
        final String id = list.depositIds.get(position).toString();
        final String amount = list.depositAmounts.get(position).toString();
        AlertDialog alertDialog = new AlertDialog.Builder(list).create();
        alertDialog.setTitle("Закрытие депозита.");
        alertDialog.setMessage("Вы можете не получить свою выгоду!\nДля закрытия депозита " + id + ", нажмите кнопку \"OK\".");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Отмена", (dialog, which) -> dialog.dismiss());
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", (dialog, which) -> {
            list.cardValue = "no";
            list.progressDialog = new ProgressDialog(list);
            list.progressDialog.setMessage("Загрузка...");
            list.progressDialog.show();
            list.progressDialog.setCancelable(false);
            new Thread(new DepositRequestRunnable(adapter, id, amount)).start();
        });
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
    }
}
