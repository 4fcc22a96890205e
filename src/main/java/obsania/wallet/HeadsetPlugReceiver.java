/*
 * Reacts to headset-jack plug events for the top-up screen. On unplug, it shows the connect
 * animation and prompt and stops the card reader. On plug, it sets the call volume, hides
 * swipeCardLayout, shows the swipe animation and prompt, and restarts the reader.
 */
package obsania.wallet;

import android.media.AudioManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HeadsetPlugReceiver extends BroadcastReceiver {
    final WalletTopUp activity;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
            // The state extra is 0 for unplugged and 1 for plugged. When the extra is missing it
            // defaults to -1, and neither case runs.
            switch(intent.getIntExtra("state", -1)) {
                case 0:
                    this.activity.gifView.setResourceId(R.drawable.put_jack);
                    this.activity.gifView.setMovie(this.activity.gifView.getMovie());
                    this.activity.plugText.setText("Подключите карт-ридер");
                    // cardReader may be null, so each use of it is guarded.
                    if(this.activity.cardReader != null)
                        this.activity.cardReader.stop();
                    break;
                case 1:
                    // The voice call stream is set to index 20 with no flags, so no volume UI is
                    // shown.
                    this.activity.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 20, 0);
                    this.activity.swipeCardLayout.setVisibility(View.GONE);
                    this.activity.plugText.setText("Проведите карту.");
                    this.activity.gifView.setResourceId(R.drawable.swipe_card);
                    this.activity.gifView.setMovie(this.activity.gifView.getMovie());
                    if(this.activity.cardReader != null) {
                        // Stopping before starting restarts a reader that was already running.
                        this.activity.cardReader.stop();
                        this.activity.cardReader.start();
                    }
                    break;
            }
        }
    }

    HeadsetPlugReceiver(WalletTopUp walletTopUp, WalletTopUpMessageListener topUpEnumListener) {
        this.activity = walletTopUp;
    }
}
