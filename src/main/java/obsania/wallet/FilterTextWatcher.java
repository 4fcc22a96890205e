/*
 * Re-filters the WalletShablon list on every keystroke and rebuilds the grid adapter from the
 * screen's state.
 */
package obsania.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

/**
 * Filters the list and refreshes the grid as the search text changes.
 */
class FilterTextWatcher implements TextWatcher {
    final WalletShablon screen;

    FilterTextWatcher(WalletShablon shablon) {
        this.screen = shablon;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // Reads the whole field rather than using s; in onTextChanged the field already holds the
        // new text, so both are the same.
        String text = screen.searchInput.getText().toString();
        try{
            screen.filterSearch(text);
        }catch(Exception e){
            Log.e("Error ", e.getMessage());
        }
        // A fresh ShablonAdapter is set even when filterSearch throws, so the grid shows whatever
        // state filtering left.
        screen.grid.setAdapter(new ShablonAdapter(screen, screen));
    }
}
