/*
 * ResultCallback that wraps each result string in a new Message as its obj and sends it to
 * WalletTopUp's topUpHandler, which handles it on the handler's thread. Status calls are ignored.
 */
package obsania.wallet;

import android.os.Message;

import shared.callback.ResultCallback;

class TopUpCallback implements ResultCallback {

    TopUpCallback(WalletTopUp walletTopUp) {
        topUp = walletTopUp;
    }

    final WalletTopUp topUp;

    @Override
    public void onResult(String qrimage) {
        Message msg = new Message();
        msg.obj = qrimage;
        topUp.topUpHandler.sendMessage(msg);
    }

    @Override
    public void onStatus(String optional) {
    }

}
