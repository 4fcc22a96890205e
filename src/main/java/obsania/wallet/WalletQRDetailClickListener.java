package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class WalletQRDetailClickListener implements View.OnClickListener {
    final WalletQRValue qrValue;
    final String misId;

    WalletQRDetailClickListener(WalletQRValue walletqrvalue, String s) {
        qrValue = walletqrvalue;
        misId = s;
    }

    public void onClick(View view) {
        SharedPreferences.Editor editor = qrValue.prefs.edit();
        editor.putString("id", misId);
        editor.commit();
        qrValue.startActivity(new Intent(qrValue, WalletQRdetail.class));
    }
}
