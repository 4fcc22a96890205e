package obsania.wallet;

import android.view.View;

class WalletShablonDetailCloseListener implements View.OnClickListener
{
    final WalletShablonDetail detail;
    
    WalletShablonDetailCloseListener(final WalletShablonDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public void onClick(final View view) {
        this.detail.finish();
    }
}
