package obsania.wallet;

import android.view.View;

class AllContactsListener implements WalletMarker {

    final AllContacts activity;

    AllContactsListener(AllContacts contacts) {
        this.activity = contacts;
    }

    // a long press picks nothing: a tap returns the contact
    @Override
    public void onLongItemClick(View view, int position) {
    }
}
