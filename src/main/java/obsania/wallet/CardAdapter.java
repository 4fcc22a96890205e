/*
 * Contract for adapters that supply CardView items by position, along with their base elevation.
 */
package obsania.wallet;

import android.support.v7.widget.CardView;

public interface CardAdapter {
    int MAX_ELEVATION_FACTOR = 2;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
