/*
 * Saves a top-up page address that carries the stored phone as its note, plus a fixed title, in
 * preferences, then opens WalletCredit. commit writes synchronously, so both values are saved
 * before the new activity is started.
 */
package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class TopUpCardClickListener implements View.OnClickListener {
    final WalletTopUp topUp;

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor _ed = topUp.prefs.edit();
        _ed.putString("url","http://topup.wallet.example/?r=oplata&articul=124&operator=Express Wallet&note="+
        topUp.prefs.getString("phone",""));
        _ed.putString("title","Пополнение через VISA/Mastercard");
        _ed.commit();
        topUp.startActivity(new Intent(topUp, WalletCredit.class));
    }

    TopUpCardClickListener(WalletTopUp hostActivity) {
        topUp = hostActivity;
    }
}
