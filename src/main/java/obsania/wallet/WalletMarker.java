/*
 * Callback interface for a long press on a list item, given the pressed view and its position.
 */
package obsania.wallet;

import android.view.View;

public interface WalletMarker {
    void onLongItemClick(View view, int position);
}
