package obsania.wallet;

import android.content.Intent;
import android.view.View;

class NewQRCodeClickListener implements View.OnClickListener {
    final WalletQRList list;

    NewQRCodeClickListener(WalletQRList walletQRList) {
        list = walletQRList;
    }

    @Override
    public void onClick(View v) {
        list.startActivity(new Intent(list, NewQRCode.class));
    }
}
