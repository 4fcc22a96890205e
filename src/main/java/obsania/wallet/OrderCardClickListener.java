/*
 * On click, saves into MyCards' preferences a card-order page address that carries the stored
 * phone as a query parameter, along with a fixed title. It writes them with commit, so they are
 * stored before WalletCredit is started from the MyCards activity.
 */
package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import com.android.tools.r8.GeneratedOutlineSupport;


class OrderCardClickListener implements View.OnClickListener {
    private final MyCards cards;

    OrderCardClickListener(MyCards cards) {
        this.cards = cards;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = cards.prefs.edit();
        editor.putString("url", GeneratedOutlineSupport.newBuilder("https://z.bank.example/?phone=").append(cards.prefs.getString("phone", "")).toString());
        editor.putString("title", "Заказ карты");
        editor.commit();
        cards.startActivity(new Intent(cards.activity, WalletCredit.class));
    }
}
