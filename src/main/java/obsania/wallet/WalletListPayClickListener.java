package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class WalletListPayClickListener implements View.OnClickListener {
    final WalletQRList qrList;

    WalletListPayClickListener(WalletQRList walletqrlist) {
        qrList = walletqrlist;
    }

    public void onClick(View view) {
        SharedPreferences.Editor editor = qrList.prefs.edit();
        editor.putString("art", "CT01");
        editor.commit();
        qrList.startActivity(new Intent(qrList, WalletPayment.class));
    }
}
