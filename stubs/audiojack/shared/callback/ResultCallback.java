// Stand-in for the audio-jack card reader SDK's listener (the SDK is not served): the reader reports
// its state and the data of a swiped card through it.
package shared.callback;

public interface ResultCallback {
    /** A swiped card's data, as "PAN=YYMM..." track text. */
    void onResult(String data);

    /** A state message of the reader. */
    void onStatus(String status);
}
