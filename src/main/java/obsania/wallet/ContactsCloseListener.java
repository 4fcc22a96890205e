/*
 * Closes the AllContacts screen when the bound view is clicked; nothing is saved or returned
 * first.
 */
package obsania.wallet;

import android.view.View;

/**
 * Listener that finishes the activity.
 */
class ContactsCloseListener implements View.OnClickListener {
    final AllContacts activity;

    ContactsCloseListener(AllContacts activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
