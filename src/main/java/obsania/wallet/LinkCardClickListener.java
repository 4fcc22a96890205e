package obsania.wallet;

import android.content.DialogInterface;
import android.content.Intent;

/** "Привязать карту" of the home tab's dialog when no balance could be had: opens the card linking screen. */
class LinkCardClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        WalletHomeFragment.hostActivity.startActivity(new Intent(WalletHomeFragment.hostActivity, AddCard.class));
    }
}
