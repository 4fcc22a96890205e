package obsania.wallet;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ContactsRecyclerTouchListener implements RecyclerView.OnItemTouchListener
{
    WalletMarker listener;
    GestureDetector detector;
    
    @Override
    public boolean onInterceptTouchEvent(final RecyclerView recyclerView, final MotionEvent motionEvent) {
        final View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (child != null && this.listener != null && this.detector.onTouchEvent(motionEvent)) {
            final int position = recyclerView.getChildAdapterPosition(child);
            final AllContactsListener contactsListener = (AllContactsListener)this.listener;
            // returns the tapped contact to the calling activity
            final Intent intent = new Intent();
            intent.putExtra("note", ((Contacts)contactsListener.activity.contacts.get(position)).note);
            intent.putExtra("name", ((Contacts)contactsListener.activity.contacts.get(position)).name);
            contactsListener.activity.setResult(-1, intent);
            contactsListener.activity.finish();
            return true;
        }
        return false;
    }
    
    @Override
    public void onTouchEvent(final RecyclerView recyclerView, final MotionEvent motionEvent) {
    }
    
    @Override
    public void onRequestDisallowInterceptTouchEvent(final boolean b) {
    }
    
    public ContactsRecyclerTouchListener(final Context context, final RecyclerView view, final WalletMarker listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, new ContactLongPressListener(this, view));
    }
}
