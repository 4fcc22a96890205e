package obsania.wallet;

import android.os.Message;
import shared.callback.ResultCallback;

class WalletTopUpMessageListener implements ResultCallback
{
    final WalletTopUp topUp;
    
    WalletTopUpMessageListener(final WalletTopUp topUp) {
        this.topUp = topUp;
    }
    
    @Override
    public void onStatus(final String s) {
    }
    
    @Override
    public void onResult(final String s) {
        final Message message = new Message();
        message.obj = s;
        this.topUp.topUpHandler.sendMessage(message);
    }
}
