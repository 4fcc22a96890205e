/*
 * Gesture callbacks for a RecyclerView. A long press finds the row under the touch point and
 * passes that view and its adapter position to the listener held by ContactsRecyclerTouchListener.
 */
package obsania.wallet;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ContactLongPressListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true tells GestureDetector that the single tap was consumed, so its
        // onTouchEvent returns true for it.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
      View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
      // Nothing happens when the press falls between rows or no listener is set.
      if (child != null && adapter.listener != null) {
          adapter.listener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
      }
    }

  final ContactsRecyclerTouchListener adapter;
  final RecyclerView recyclerView;

  ContactLongPressListener(ContactsRecyclerTouchListener adapter, RecyclerView recyclerView) {
    super();
    this.adapter =adapter;
    this.recyclerView =recyclerView;
  }


}
