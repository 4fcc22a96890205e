package obsania.wallet;

import android.graphics.Color;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final BillsSpamAdapter holder;
    final int position;

    DeleteClickListener(BillsSpamAdapter billsSpamAdapter, int n) {
        this.holder = billsSpamAdapter;
        this.position = n;
    }

    @Override
    public void onClick(View v) {
        androidx.appcompat.app.s dialog = new androidx.appcompat.app.r(holder.spam.hostActivity).a();
        dialog.setTitle("Удалить из нежелательных");
        dialog.h("Для удаления " + holder.spam.allSums.get(position).toString() + ", нажмите кнопку \"OK\".");
        dialog.g(-2, "Отмена", new NegativeListener(this));
        dialog.g(-3, "OK", new LoadingDialogListener(this));
        dialog.show();
        dialog.d(-2).setTextColor(Color.parseColor("#03418a"));
        dialog.d(-1).setTextColor(Color.parseColor("#03418a"));
        dialog.d(-3).setTextColor(Color.parseColor("#03418a"));
    }
}
