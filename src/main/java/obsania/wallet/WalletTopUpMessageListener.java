package obsania.wallet;

import android.os.Message;

class WalletTopUpMessageListener implements b.f.c_2
{
    final WalletTopUp topUp;
    
    WalletTopUpMessageListener(final WalletTopUp topUp) {
        this.topUp = topUp;
    }
    
    @Override
    public void a(final String s) {
    }
    
    @Override
    public void b(final String s) {
        final Message message = new Message();
        message.obj = s;
        this.topUp.qr.sendMessage(message);
    }
}
