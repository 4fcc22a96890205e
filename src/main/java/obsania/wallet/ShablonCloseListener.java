package obsania.wallet;

import android.view.View;

class ShablonCloseListener implements View.OnClickListener {
    final WalletShablon target;

    ShablonCloseListener(WalletShablon shablon) {
        this.target = shablon;
    }

    public void onClick(View view) {
        target.finish();
    }
}
