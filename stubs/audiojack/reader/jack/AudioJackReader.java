// Stand-in for the audio-jack magnetic card reader SDK (reader.jack, not served): there is no
// reader device here, so it decodes nothing from the headset line. While started it hands a swipe
// delivered through swipe() to its listener, as the device does after reading a card's stripe.
package reader.jack;

import shared.callback.ResultCallback;

public class AudioJackReader {
    private ResultCallback listener;
    private boolean started;

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        if (listener != null) listener.onStatus("started");
    }

    public void stop() {
        started = false;
    }

    public void close() {
        started = false;
    }

    /** A card is swiped through the reader; its track data reaches the listener when the reader is started. */
    public boolean swipe(String trackData) {
        if (!started || listener == null) return false;
        listener.onResult(trackData);
        return true;
    }
}
