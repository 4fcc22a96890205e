/*
 * Click listener that opens the AddCard screen, with the MyCards activity's own activity field as
 * the Intent context.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;

class AddCardClickListener2 implements View.OnClickListener {

    final MyCards activity;

    AddCardClickListener2(MyCards parent) {
        activity = parent;
    }

    @Override
    public void onClick(View button) {
        activity.startActivity(new Intent(activity.activity, AddCard.class));
    }
}
