package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import com.android.tools.r8.GeneratedOutlineSupport;


class WalletWithdrawClickListener implements View.OnClickListener {
    final CardPagerAdapter adapter;
    final WalletItem item;

    WalletWithdrawClickListener(CardPagerAdapter cardpageradapter, WalletItem walletitem) {
        adapter = cardpageradapter;
        item = walletitem;
    }

    public void onClick(View view) {
        if (item.getFlag().equals("0")) {
            AlertDialog builder = (new AlertDialog.Builder(adapter.context)).create();
            builder.setMessage("Возможно будет снята дополнительная плата Вашим банком. Подтверждаете?");
            builder.setButton(-1, "Да", new WithdrawConfirmListener(this));
            builder.setButton(-2, "Отмена", new WithdrawCancelListener(this, builder));
            builder.show();
            Button button = builder.getButton(DialogInterface.BUTTON_NEGATIVE);
            button = GeneratedOutlineSupport.tintButtonAndGet("#03418a", button, builder, DialogInterface.BUTTON_POSITIVE);
            button = GeneratedOutlineSupport.tintButtonAndGet("#03418a", button, builder, DialogInterface.BUTTON_NEUTRAL);
            button.setTextColor(Color.parseColor("#03418a"));
        } else {
            WalletHomeFragment.showLoadingDialog();
        }
    }
}
