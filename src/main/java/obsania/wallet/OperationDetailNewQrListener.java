package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class OperationDetailNewQrListener implements View.OnClickListener {
    final WalletOperationDetail detail;

    OperationDetailNewQrListener(WalletOperationDetail walletoperationdetail) {
        detail = walletoperationdetail;
    }

    public void onClick(View view) {
        if (detail.prefs.getString("tp", "").equals("p")) {
            SharedPreferences.Editor editor = detail.prefs.edit();
            editor.putString("summ", detail.prefs.getString("summa", ""));
            editor.commit();
            detail.startActivity(new Intent(detail, NewQRCode.class));
        }
    }
}
