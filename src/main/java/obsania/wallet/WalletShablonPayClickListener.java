package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

class WalletShablonPayClickListener implements View.OnClickListener {
    final WalletShablonDetail shablonDetail;
    final Intent intent;
    final EditText sum;

    WalletShablonPayClickListener(WalletShablonDetail walletshablondetail, Intent intent, EditText edittext) {
        shablonDetail = walletshablondetail;
        this.intent = intent;
        sum = edittext;
    }

    public void onClick(View view) {
        SharedPreferences.Editor editor = shablonDetail.preferences.edit();
        editor.putString("art", intent.getStringExtra("articul"));
        editor.putString("not", intent.getStringExtra("not"));
        editor.putString("summ", sum.getText().toString());
        editor.putString("artv", shablonDetail.getOperatorName(intent.getStringExtra("articul")));
        editor.commit();
        shablonDetail.startActivity(new Intent(shablonDetail, WalletPayment.class));
    }
}
