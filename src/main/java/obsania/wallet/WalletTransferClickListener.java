package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import com.android.tools.r8.GeneratedOutlineSupport;


class WalletTransferClickListener implements View.OnClickListener {
    final BillsAdapterHolder holder;
    final int position;

    WalletTransferClickListener(BillsAdapterHolder billsadapterholder, int i) {
        holder = billsadapterholder;
        position = i;
    }

    public void onClick(View view) {
        AlertDialog builder = (new AlertDialog.Builder(holder.tab.hostActivity)).create();
        builder.setTitle("Отправить счет в нежелательные");
        builder.setMessage((new StringBuilder()).append("Для перемещения счета от ").append(holder.tab.allSums.get(position).toString()).append(" - ").append(holder.tab.allPhones.get(position).toString()).append(" в нежелательные, нажмите кнопку \"OK\".").toString());
        builder.setButton(-2, "Отмена", new WalletDismissDialogListener8(this));
        builder.setButton(-3, "OK", new WalletTabBillsIncomeClickListener(this));
        builder.show();
        Button button = builder.getButton(DialogInterface.BUTTON_NEGATIVE);
        button = GeneratedOutlineSupport.tintButtonAndGet("#03418a", button, builder, DialogInterface.BUTTON_POSITIVE);
        button = GeneratedOutlineSupport.tintButtonAndGet("#03418a", button, builder, DialogInterface.BUTTON_NEUTRAL);
        button.setTextColor(Color.parseColor("#03418a"));
    }
}
