package obsania.wallet;

import android.view.View;

class WalletQRValueCloseListener implements View.OnClickListener
{
    final WalletQRValue activity;
    
    WalletQRValueCloseListener(final WalletQRValue activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
